package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Binding of activity_day_wise_pri_sales1, the period and stockist-code step of the day-wise
 * primary sales report: the drawer with the division filter, the two dates, the code box with its
 * clear icon and the go button. The layout binds no variable.
 */
public abstract class ActivityDayWisePriSales1Binding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final TextView fromDateText;
    public final TextView toDateText;
    public final EditText searchEdit;
    public final ImageView deleteIcon;
    public final Button goButton;

    public ActivityDayWisePriSales1Binding(Object bindingComponent, View root, int localFieldCount, DrawerLayout drawerLayout,
            TextView fromDateText, TextView toDateText, EditText searchEdit, ImageView deleteIcon, Button goButton) {
        super(bindingComponent, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.fromDateText = fromDateText;
        this.toDateText = toDateText;
        this.searchEdit = searchEdit;
        this.deleteIcon = deleteIcon;
        this.goButton = goButton;
    }
}
