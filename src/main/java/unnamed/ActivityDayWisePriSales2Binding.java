package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of activity_day_wise_pri_sales2, the CFA- or stockist-wise list of the day-wise primary
 * sales report: the drawer with the C/S filter, the period, the search icon and bar, the list with
 * its refresh and the empty text. The layout binds no variable.
 */
public abstract class ActivityDayWisePriSales2Binding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final TextView periodText;
    public final ImageView searchIcon;
    public final LinearLayout searchLayout;
    public final EditText searchEdit;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final TextView noData;

    public ActivityDayWisePriSales2Binding(Object bindingComponent, View root, int localFieldCount, DrawerLayout drawerLayout,
            TextView periodText, ImageView searchIcon, LinearLayout searchLayout, EditText searchEdit,
            SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView, TextView noData) {
        super(bindingComponent, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.periodText = periodText;
        this.searchIcon = searchIcon;
        this.searchLayout = searchLayout;
        this.searchEdit = searchEdit;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.noData = noData;
    }
}
