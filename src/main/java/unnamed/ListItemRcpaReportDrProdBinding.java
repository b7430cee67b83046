package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quatezo.ecp.databind.rcpa_report.LstRCPARepDWProductDetail;

/**
 * Binding of list_item_rcpa_report_dr_prod, one product of a doctor's RCPA report: the item it shows.
 */
public abstract class ListItemRcpaReportDrProdBinding extends ViewDataBinding {
    public LstRCPARepDWProductDetail item;

    public ListItemRcpaReportDrProdBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(LstRCPARepDWProductDetail item);
}
