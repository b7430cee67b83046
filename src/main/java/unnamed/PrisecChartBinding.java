package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Binding of layout_prisec_chart, the chart panel of the primary/secondary reports: the pager of
 * charts and the label of their unit.
 */
public abstract class PrisecChartBinding extends ViewDataBinding {
    public final LinearLayout layoutChart;
    public final ViewPager viewPager;
    public final TextView txtUnit;

    public PrisecChartBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout layoutChart,
            ViewPager viewPager, TextView txtUnit) {
        super(bindingComponent, root, localFieldCount);
        this.layoutChart = layoutChart;
        this.viewPager = viewPager;
        this.txtUnit = txtUnit;
    }
}
