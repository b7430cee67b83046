package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_daypunch, a layout that binds no variable.
 */
public abstract class LayoutDaypunchBinding extends ViewDataBinding {
    public LayoutDaypunchBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
