package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_prisec_list_title, the header of the primary/secondary list: its content and
 * its loading row.
 */
public abstract class LineLayoutBindingBase extends ViewDataBinding {
    public final LinearLayout layoutContent;
    public final LinearLayout layoutLoading;

    public LineLayoutBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout layoutContent,
            LinearLayout layoutLoading) {
        super(bindingComponent, root, localFieldCount);
        this.layoutContent = layoutContent;
        this.layoutLoading = layoutLoading;
    }
}
