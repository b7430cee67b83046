package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of raw_outstanding_cfa_report, a layout that binds no variable.
 */
public abstract class RawOutstandingCfaReportBinding extends ViewDataBinding {
    public RawOutstandingCfaReportBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
