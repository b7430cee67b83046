package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_day_wise_pri_sales1, a layout that binds no variable.
 */
public abstract class ActivityDayWisePriSales1Binding extends ViewDataBinding {
    public ActivityDayWisePriSales1Binding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
