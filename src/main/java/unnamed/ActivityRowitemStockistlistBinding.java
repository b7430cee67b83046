package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.quatezo.ecp.databind.StockistModel;

/**
 * Binding of activity_rowitem_stockistlist, one stockist of the stockist list: the visit icon and the row, and the row's variables (model,
 * position, clickable, adapter).
 */
public abstract class ActivityRowitemStockistlistBinding extends ViewDataBinding {
    public final ImageView imgVisit;
    public final LinearLayout linearLayoutStockistListItem;

    public StockistModel model;
    public Integer position;
    public boolean clickable;
    public StockistAdapter adapter;

    public ActivityRowitemStockistlistBinding(Object bindingComponent, View root, int localFieldCount, ImageView imgVisit,
            LinearLayout linearLayoutStockistListItem) {
        super(bindingComponent, root, localFieldCount);
        this.imgVisit = imgVisit;
        this.linearLayoutStockistListItem = linearLayoutStockistListItem;
    }

    public abstract void setModel(StockistModel model);

    public abstract void setPosition(Integer position);

    public abstract void setClickable(boolean clickable);

    public abstract void setAdapter(StockistAdapter adapter);
}
