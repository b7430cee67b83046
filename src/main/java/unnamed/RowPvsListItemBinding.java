package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.quatezo.ecp.databind.PrimaryVsSecondayModel;

/**
 * Binding of row_pvs_list_item, one geography row of the primary vs secondary report: the row and the model it shows.
 */
public abstract class RowPvsListItemBinding extends ViewDataBinding {
    public final LinearLayout layoutRow;

    public PrimaryVsSecondayModel model;

    public RowPvsListItemBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout layoutRow) {
        super(bindingComponent, root, localFieldCount);
        this.layoutRow = layoutRow;
    }

    public abstract void setModel(PrimaryVsSecondayModel model);
}
