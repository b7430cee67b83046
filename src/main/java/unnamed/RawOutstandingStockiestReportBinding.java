package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of raw_outstanding_stockiest_report, a layout that binds no variable.
 */
public abstract class RawOutstandingStockiestReportBinding extends ViewDataBinding {
    public RawOutstandingStockiestReportBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
