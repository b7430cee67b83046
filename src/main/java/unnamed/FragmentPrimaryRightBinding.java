package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_frag_primary_right, the division drawer of the primary vs secondary report: its header and the divisions.
 */
public abstract class FragmentPrimaryRightBinding extends ViewDataBinding {
    public final LinearLayout headerLayout;
    public final ListView listView;

    public FragmentPrimaryRightBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout headerLayout, ListView listView) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.listView = listView;
    }
}
