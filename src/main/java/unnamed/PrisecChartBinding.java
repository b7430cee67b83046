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
    public final LinearLayout chartLayout;
    public final ViewPager chartPager;
    public final TextView chartUnitLabel;

    public PrisecChartBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout chartLayout,
            ViewPager chartPager, TextView chartUnitLabel) {
        super(bindingComponent, root, localFieldCount);
        this.chartLayout = chartLayout;
        this.chartPager = chartPager;
        this.chartUnitLabel = chartUnitLabel;
    }
}
