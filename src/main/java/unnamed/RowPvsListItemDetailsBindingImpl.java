package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.LstclsTargetSalesProductWise;

/**
 * Binding of row_pvs_list_item_details. Dirty bits: 0x1 product replaced or changed, 0x2 full rebind.
 */
public class RowPvsListItemDetailsBindingImpl extends ProductRowBinding {
    public final TextView[] mboundViews = new TextView[6];
    public long mDirtyFlags = -1;

    public RowPvsListItemDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private RowPvsListItemDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The product is observed as local field 0.
        super(bindingComponent, root, 1, (LinearLayout) bindings[0]);
        this.rowLayout.setTag(null);
        for (int i = 1; i <= 6; i++) {
            mboundViews[i - 1] = (TextView) bindings[i];
            mboundViews[i - 1].setTag(null);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (169 == variableId) {
            setProduct((LstclsTargetSalesProductWise) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setProduct(LstclsTargetSalesProductWise product) {
        updateRegistration(0, product);
        this.product = product;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(169);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final LstclsTargetSalesProductWise product = this.product;
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(mboundViews[0], product != null ? product.getVarProductName() : null);
            TextViewBindingAdapter.setText(mboundViews[1], product != null ? product.getDecTargetValue() : null);
            TextViewBindingAdapter.setText(mboundViews[2], product != null ? product.getDecPrimaryValue() : null);
            TextViewBindingAdapter.setText(mboundViews[3], product != null ? product.getDecAchievement() : null);
            TextViewBindingAdapter.setText(mboundViews[4], product != null ? product.getDecSecondaryValue() : null);
            TextViewBindingAdapter.setText(mboundViews[5], product != null ? product.getDecClosingValue() : null);
        }
    }
}
