package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quatezo.ecp.databind.rcpa_report.LstRCPARepDWDoctorDetail;

/**
 * Binding of list_item_rcpa_report_dr, one doctor of the RCPA report: the item it shows.
 */
public abstract class ListItemRcpaReportDrBinding extends ViewDataBinding {
    public LstRCPARepDWDoctorDetail item;

    public ListItemRcpaReportDrBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(LstRCPARepDWDoctorDetail item);
}
