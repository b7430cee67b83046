package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of activity_outstanding_report1, the outstanding summary: the drawer with the filter,
 * the search bar, the list with its empty text, and the variables mode and totalOutstanding (the
 * total shown above the list).
 */
public abstract class OutstandingReport1Binding extends ViewDataBinding {
    public final View clearSearch;
    public final DrawerLayout drawerLayout;
    public final TextView emptyView;
    public final RecyclerView reportList;
    public final LinearLayout searchLayout;
    public final EditText searchText;
    public final SwipeRefreshLayout swipeRefresh;

    public int mode;
    public String totalOutstanding;

    public OutstandingReport1Binding(Object bindingComponent, View root, int localFieldCount, View clearSearch,
            DrawerLayout drawerLayout, TextView emptyView, RecyclerView reportList, LinearLayout searchLayout,
            EditText searchText, SwipeRefreshLayout swipeRefresh) {
        super(bindingComponent, root, localFieldCount);
        this.clearSearch = clearSearch;
        this.drawerLayout = drawerLayout;
        this.emptyView = emptyView;
        this.reportList = reportList;
        this.searchLayout = searchLayout;
        this.searchText = searchText;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setMode(int mode);

    public abstract void setTotalOutstanding(String totalOutstanding);
}
