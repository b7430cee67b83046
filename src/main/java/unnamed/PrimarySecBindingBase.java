package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.databind.ModelPrimarySecReport;

/**
 * Binding of layout_frag_rep_primary_sec_details, the primary/secondary sales of one division:
 * the column headers and totals with and without target, the included chart panel, the product
 * list, and the report whose totals they show.
 */
public abstract class PrimarySecBindingBase extends ViewDataBinding {
    public final CardView layoutHeaderA;
    public final CardView layoutHeaderB;
    public final CardView layoutFooterB;
    public final CardView layoutFooterA;
    public final TextView amountLabel;
    public final TextView inclExclView;
    public final PrisecChartBinding chartPanel;
    public final LinearLayout lineMainTH;
    public final LinearLayout lineMainTS;
    public final RecyclerView productRecyclerView;
    public final TextView monthNameView;
    public final TextView noData;
    public final NestedScrollView scrollView;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView titleName;
    public final TextView titleName1;
    public final TextView titleName2;
    public final TextView titleName3;
    public final TextView achValueView;
    public final TextView primaryValueView;
    public final TextView secondaryValueView;
    public final TextView targetValueView;

    public ModelPrimarySecReport report;

    public PrimarySecBindingBase(Object bindingComponent, View root, int localFieldCount, CardView layoutHeaderA,
            CardView layoutHeaderB, CardView layoutFooterB, CardView layoutFooterA, TextView amountLabel,
            TextView inclExclView, PrisecChartBinding chartPanel, LinearLayout lineMainTH, LinearLayout lineMainTS,
            RecyclerView productRecyclerView, TextView monthNameView, TextView noData, NestedScrollView scrollView,
            SwipeRefreshLayout swipeRefresh, TextView titleName, TextView titleName1, TextView titleName2,
            TextView titleName3, TextView achValueView, TextView primaryValueView, TextView secondaryValueView,
            TextView targetValueView) {
        super(bindingComponent, root, localFieldCount);
        this.layoutHeaderA = layoutHeaderA;
        this.layoutHeaderB = layoutHeaderB;
        this.layoutFooterB = layoutFooterB;
        this.layoutFooterA = layoutFooterA;
        this.amountLabel = amountLabel;
        this.inclExclView = inclExclView;
        this.chartPanel = chartPanel;
        this.lineMainTH = lineMainTH;
        this.lineMainTS = lineMainTS;
        this.productRecyclerView = productRecyclerView;
        this.monthNameView = monthNameView;
        this.noData = noData;
        this.scrollView = scrollView;
        this.swipeRefresh = swipeRefresh;
        this.titleName = titleName;
        this.titleName1 = titleName1;
        this.titleName2 = titleName2;
        this.titleName3 = titleName3;
        this.achValueView = achValueView;
        this.primaryValueView = primaryValueView;
        this.secondaryValueView = secondaryValueView;
        this.targetValueView = targetValueView;
    }

    public abstract void setReport(ModelPrimarySecReport report);
}
