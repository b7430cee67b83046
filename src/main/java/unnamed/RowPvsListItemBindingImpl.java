package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.PrimaryVsSecondayModel;

/**
 * Binding of row_pvs_list_item. Dirty bits: 0x1 model replaced or changed, 0x2 full rebind.
 */
public class RowPvsListItemBindingImpl extends RowPvsListItemBinding {
    public final TextView[] mboundViews = new TextView[6];
    public long mDirtyFlags = -1;

    public RowPvsListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private RowPvsListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The model is observed as local field 0.
        super(bindingComponent, root, 1, (LinearLayout) bindings[0]);
        this.layoutRow.setTag(null);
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
            setModel((PrimaryVsSecondayModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(PrimaryVsSecondayModel model) {
        updateRegistration(0, model);
        this.model = model;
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
        final PrimaryVsSecondayModel model = this.model;
        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutRow.setBackground(model != null ? model.getBackColor() : null);
            TextViewBindingAdapter.setText(mboundViews[0], model != null ? model.getVarName() : null);
            TextViewBindingAdapter.setText(mboundViews[1], model != null ? model.getDecTargetValue() : null);
            TextViewBindingAdapter.setText(mboundViews[2], model != null ? model.getDecPrimaryValue() : null);
            TextViewBindingAdapter.setText(mboundViews[3], model != null ? model.getDecAchievement() : null);
            TextViewBindingAdapter.setText(mboundViews[4], model != null ? model.getDecSecondaryValue() : null);
            TextViewBindingAdapter.setText(mboundViews[5], model != null ? model.getDecClosingValue() : null);
        }
    }
}
