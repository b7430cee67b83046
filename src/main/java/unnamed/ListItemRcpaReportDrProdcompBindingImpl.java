package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.rcpa_report.LstRCPARepDWCompetitorProductDetail;

/**
 * Binding of list_item_rcpa_report_dr_prodcomp. Dirty bits: 0x1 item replaced or changed, 0x2 full rebind.
 */
public class ListItemRcpaReportDrProdcompBindingImpl extends ListItemRcpaReportDrProdcompBinding {
    public final LinearLayout mboundView0;
    public final TextView[] mboundViews = new TextView[3];
    public long mDirtyFlags = -1;

    public ListItemRcpaReportDrProdcompBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ListItemRcpaReportDrProdcompBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The item is observed as local field 0.
        super(bindingComponent, root, 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        for (int i = 1; i <= 3; i++) {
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
        if (129 == variableId) {
            setItem((LstRCPARepDWCompetitorProductDetail) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(LstRCPARepDWCompetitorProductDetail item) {
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(129);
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
        final LstRCPARepDWCompetitorProductDetail item = this.item;
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(mboundViews[0], item != null ? item.getVarCompProName() : null);
            TextViewBindingAdapter.setText(mboundViews[1], item != null ? item.getVarCompetitorName() : null);
            TextViewBindingAdapter.setText(mboundViews[2], item != null ? "Qty : " + item.getIntQty_Comp() : null);
        }
    }
}
