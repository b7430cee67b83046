package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of raw_outstanding_report1, a layout that binds no variable.
 */
public abstract class RawOutstandingReport1Binding extends ViewDataBinding {
    public RawOutstandingReport1Binding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
