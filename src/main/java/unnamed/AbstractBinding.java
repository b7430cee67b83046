package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of activity_day_wise_pri_sales2_2, the period list: the views with ids, and the period
 * shown in its header.
 */
public abstract class AbstractBinding extends ViewDataBinding {
    public final ImageButton imgBtnSearch;
    public final LinearLayout llHeaders;
    public final LinearLayout rootLayout;
    public final TextView noData;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public String period;

    public AbstractBinding(Object bindingComponent, View root, int localFieldCount, ImageButton imgBtnSearch,
            LinearLayout llHeaders, LinearLayout rootLayout, TextView noData, RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.imgBtnSearch = imgBtnSearch;
        this.llHeaders = llHeaders;
        this.rootLayout = rootLayout;
        this.noData = noData;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public abstract void setPeriod(String period);
}
