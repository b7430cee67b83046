package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.databind.ModelPrimarySecReport;

/**
 * Binding of layout_target_sales_product, the product's primary/secondary report: the header and
 * totals cards with and without target, the three chart cards with their frames, and the report
 * whose totals they show.
 */
public abstract class LayoutTargetSalesProductBinding extends ViewDataBinding {
    public final CardView noTargetLayout;
    public final CardView targetLayout;
    public final CardView targetValueLayout;
    public final CardView cardGraphBar1;
    public final CardView chartLayout;
    public final CardView targetChartLayout;
    public final FrameLayout contentFrame1;
    public final FrameLayout contentFrame2;
    public final FrameLayout contentFrame3;
    public final TextView detailsOption;
    public final TextView divisionTitleText;
    public final TextView monthNameText;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView titleName;
    public final TextView titleName1;
    public final TextView titleName2;
    public final TextView titleName3;
    public final TextView titleName4;
    public final TextView achValueText;
    public final TextView decClosingValueText;
    public final TextView primaryValueText;
    public final TextView secondaryValueText;
    public final TextView targetValueText;

    public ModelPrimarySecReport report;

    public LayoutTargetSalesProductBinding(Object bindingComponent, View root, int localFieldCount,
            CardView noTargetLayout, CardView targetLayout, CardView targetValueLayout, CardView cardGraphBar1,
            CardView chartLayout, CardView targetChartLayout, FrameLayout contentFrame1, FrameLayout contentFrame2,
            FrameLayout contentFrame3, TextView detailsOption, TextView divisionTitleText, TextView monthNameText,
            SwipeRefreshLayout swipeRefreshLayout, TextView titleName, TextView titleName1, TextView titleName2,
            TextView titleName3, TextView titleName4, TextView achValueText, TextView decClosingValueText,
            TextView primaryValueText, TextView secondaryValueText, TextView targetValueText) {
        super(bindingComponent, root, localFieldCount);
        this.noTargetLayout = noTargetLayout;
        this.targetLayout = targetLayout;
        this.targetValueLayout = targetValueLayout;
        this.cardGraphBar1 = cardGraphBar1;
        this.chartLayout = chartLayout;
        this.targetChartLayout = targetChartLayout;
        this.contentFrame1 = contentFrame1;
        this.contentFrame2 = contentFrame2;
        this.contentFrame3 = contentFrame3;
        this.detailsOption = detailsOption;
        this.divisionTitleText = divisionTitleText;
        this.monthNameText = monthNameText;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.titleName = titleName;
        this.titleName1 = titleName1;
        this.titleName2 = titleName2;
        this.titleName3 = titleName3;
        this.titleName4 = titleName4;
        this.achValueText = achValueText;
        this.decClosingValueText = decClosingValueText;
        this.primaryValueText = primaryValueText;
        this.secondaryValueText = secondaryValueText;
        this.targetValueText = targetValueText;
    }

    public abstract void setReport(ModelPrimarySecReport report);
}
