package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.databind.ModelPrimarySecReport;

/**
 * Binding of layout_frag_rep_primary_sec, the primary vs secondary report: the month, the totals
 * (each opens the target report), the included chart panel and list header, the list with its
 * empty view, and the report whose totals they show.
 */
public abstract class PrimarySecondaryBinding extends ViewDataBinding {
    public final PrisecChartBinding chartLayout;
    public final LineLayoutBindingBase listHeader;
    public final LinearLayout layoutNoData;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView txtAchievement;
    public final TextView txtClosing;
    public final TextView txtMonth;
    public final TextView txtPrimary;
    public final TextView txtSecondary;
    public final TextView txtTarget;

    public ModelPrimarySecReport report;

    public PrimarySecondaryBinding(Object bindingComponent, View root, int localFieldCount,
            PrisecChartBinding chartLayout, LineLayoutBindingBase listHeader, LinearLayout layoutNoData,
            RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, TextView txtAchievement, TextView txtClosing,
            TextView txtMonth, TextView txtPrimary, TextView txtSecondary, TextView txtTarget) {
        super(bindingComponent, root, localFieldCount);
        this.chartLayout = chartLayout;
        this.listHeader = listHeader;
        this.layoutNoData = layoutNoData;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.txtAchievement = txtAchievement;
        this.txtClosing = txtClosing;
        this.txtMonth = txtMonth;
        this.txtPrimary = txtPrimary;
        this.txtSecondary = txtSecondary;
        this.txtTarget = txtTarget;
    }

    public abstract void setReport(ModelPrimarySecReport report);
}
