package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.POBProductsModel;

/**
 * Binding of raw_pob_ana_report_prod_wise. Dirty bits: 0x1 product replaced or changed, 0x2
 * level, 0x4 adapter, 0x8 full rebind. The row shows the product's name, quantity, free quantity
 * and value.
 */
public class RawPobAnaReportProdWiseBindingImpl extends ProductItemBinding {
    public final LinearLayout mboundView0;
    public final TextView mboundView1;
    public final TextView mboundView2;
    public final TextView mboundView4;
    public long mDirtyFlags = -1;

    public RawPobAnaReportProdWiseBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private RawPobAnaReportProdWiseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The product is observed as local field 0.
        super(bindingComponent, root, 1, (TextView) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.extraView.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
            setProduct((POBProductsModel) variable);
        } else if (197 == variableId) {
            setLevel((Integer) variable);
        } else if (184 == variableId) {
            setAdapter((ProductListAdapter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setProduct(POBProductsModel product) {
        updateRegistration(0, product);
        this.product = product;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(169);
        requestRebind();
    }

    @Override
    public void setLevel(Integer level) {
        this.level = level;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(197);
        requestRebind();
    }

    @Override
    public void setAdapter(ProductListAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(184);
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
        final POBProductsModel product = this.product;
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, product != null ? product.getName() : null);
            TextViewBindingAdapter.setText(this.mboundView2, product != null ? product.getQty() : null);
            TextViewBindingAdapter.setText(this.extraView, product != null ? product.getFreeQty() : null);
            TextViewBindingAdapter.setText(this.mboundView4, product != null ? product.getVal() : null);
        }
    }
}
