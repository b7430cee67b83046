package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_whatsnew, a layout that binds no variable.
 */
public abstract class LayoutWhatsnewBinding extends ViewDataBinding {
    public LayoutWhatsnewBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
