package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of raw_day_wise_pri_sales1, a layout that binds no variable.
 */
public abstract class RawDayWisePriSales1Binding extends ViewDataBinding {
    public RawDayWisePriSales1Binding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
