package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_day_wise_pri_sales2, a layout that binds no variable.
 */
public abstract class ActivityDayWisePriSales2Binding extends ViewDataBinding {
    public ActivityDayWisePriSales2Binding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
