package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.quatezo.ecp.databind.ChemistModel;

/**
 * Binding of activity_rowitem_chemistlist, one chemist of the chemist list: the visit icon and the row, and the row's variables (model,
 * position, clickable, adapter).
 */
public abstract class ChemistRowBinding extends ViewDataBinding {
    public final ImageView imgVisit;
    public final LinearLayout linearLayoutChemistListItem;

    public ChemistModel model;
    public Integer position;
    public boolean clickable;
    public ChemistListAdapter adapter;

    public ChemistRowBinding(Object bindingComponent, View root, int localFieldCount, ImageView imgVisit,
            LinearLayout linearLayoutChemistListItem) {
        super(bindingComponent, root, localFieldCount);
        this.imgVisit = imgVisit;
        this.linearLayoutChemistListItem = linearLayoutChemistListItem;
    }

    public abstract void setModel(ChemistModel model);

    public abstract void setPosition(Integer position);

    public abstract void setClickable(boolean clickable);

    public abstract void setAdapter(ChemistListAdapter adapter);
}
