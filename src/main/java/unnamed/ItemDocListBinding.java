package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_doc_list, a layout that binds no variable.
 */
public abstract class ItemDocListBinding extends ViewDataBinding {
    public ItemDocListBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
