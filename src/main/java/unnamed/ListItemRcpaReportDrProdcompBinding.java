package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quatezo.ecp.databind.rcpa_report.LstRCPARepDWCompetitorProductDetail;

/**
 * Binding of list_item_rcpa_report_dr_prodcomp, one competitor product of a doctor's RCPA report: the item it shows.
 */
public abstract class ListItemRcpaReportDrProdcompBinding extends ViewDataBinding {
    public LstRCPARepDWCompetitorProductDetail item;

    public ListItemRcpaReportDrProdcompBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(LstRCPARepDWCompetitorProductDetail item);
}
