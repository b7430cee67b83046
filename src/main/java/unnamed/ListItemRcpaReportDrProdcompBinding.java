package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of list_item_rcpa_report_dr_prodcomp, a layout that binds no variable.
 */
public abstract class ListItemRcpaReportDrProdcompBinding extends ViewDataBinding {
    public ListItemRcpaReportDrProdcompBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
