package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.databind.ReportDPS_SalesModel;

/**
 * Binding of activity_day_wise_pri_sales3, a stockist's day-wise primary sales: the search bar,
 * the product list with its empty text, the period line, and the variables model (the stockist's
 * summary), highlighted (the customer view) and period.
 */
public abstract class ReportBinding extends ViewDataBinding {
    public final EditText etSearch;
    public final ImageView ivClearSearch;
    public final LinearLayout llHeaders;
    public final TextView tvNoData;
    public final RecyclerView rvProducts;
    public final RelativeLayout layoutData;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView periodLabel;

    public ReportDPS_SalesModel model;
    public boolean highlighted;
    public String period;

    public ReportBinding(Object bindingComponent, View root, int localFieldCount, EditText etSearch,
            ImageView ivClearSearch, LinearLayout llHeaders, TextView tvNoData, RecyclerView rvProducts,
            RelativeLayout layoutData, SwipeRefreshLayout swipeRefresh, TextView periodLabel) {
        super(bindingComponent, root, localFieldCount);
        this.etSearch = etSearch;
        this.ivClearSearch = ivClearSearch;
        this.llHeaders = llHeaders;
        this.tvNoData = tvNoData;
        this.rvProducts = rvProducts;
        this.layoutData = layoutData;
        this.swipeRefresh = swipeRefresh;
        this.periodLabel = periodLabel;
    }

    public abstract void setModel(ReportDPS_SalesModel model);

    public abstract void setHighlighted(boolean highlighted);

    public abstract void setPeriod(String period);
}
