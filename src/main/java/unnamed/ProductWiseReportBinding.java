package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of fragment_pob_analysis_report_productwise, the product-wise POB analysis: the month, the search bar, the list with its empty text.
 */
public abstract class ProductWiseReportBinding extends ViewDataBinding {
    public final TextView dateText;
    public final ImageButton searchButton;
    public final View stockistView;
    public final LinearLayout searchLayout;
    public final EditText searchEdit;
    public final ImageView clearSearchButton;
    public final TextView noDataView;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView productList;

    public ProductWiseReportBinding(Object bindingComponent, View root, int localFieldCount, TextView dateText, ImageButton searchButton, View stockistView, LinearLayout searchLayout, EditText searchEdit, ImageView clearSearchButton, TextView noDataView, SwipeRefreshLayout swipeRefresh, RecyclerView productList) {
        super(bindingComponent, root, localFieldCount);
        this.dateText = dateText;
        this.searchButton = searchButton;
        this.stockistView = stockistView;
        this.searchLayout = searchLayout;
        this.searchEdit = searchEdit;
        this.clearSearchButton = clearSearchButton;
        this.noDataView = noDataView;
        this.swipeRefresh = swipeRefresh;
        this.productList = productList;
    }
}
