package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_prisec_list_title, the title row of the primary/secondary list: its two
 * column groups.
 */
public abstract class LineLayoutBindingBase extends ViewDataBinding {
    public final LinearLayout lineMainTH;
    public final LinearLayout lineMainTS;

    public LineLayoutBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout lineMainTH,
            LinearLayout lineMainTS) {
        super(bindingComponent, root, localFieldCount);
        this.lineMainTH = lineMainTH;
        this.lineMainTS = lineMainTS;
    }
}
