package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelPrimarySecReport;

/**
 * Binding of layout_frag_rep_primary_sec. Dirty bits: 0x1 report replaced or changed, 0x2 full
 * rebind. The chart panel and the list header are the included layouts' own bindings, run on
 * every pass.
 */
public class LayoutFragRepPrimarySecBindingImpl extends PrimarySecondaryBinding {
    public static final IncludedLayouts sIncludes = new IncludedLayouts(13);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout mboundView0;
    public final TextView mboundView2;
    public long mDirtyFlags = -1;

    static {
        sIncludes.setIncludes(0, new String[]{"layout_prisec_chart", "layout_prisec_list_title"}, new int[]{8, 9},
                new int[]{R.layout.layout_prisec_chart, R.layout.layout_prisec_list_title});
        sViewsWithIds.put(R.id.layoutNoData, 10);
        sViewsWithIds.put(R.id.swipeRefresh, 11);
        sViewsWithIds.put(R.id.recyclerView, 12);
    }

    public LayoutFragRepPrimarySecBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private LayoutFragRepPrimarySecBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The report is observed as local field 0.
        super(bindingComponent, root, 1, (PrisecChartBinding) bindings[8], (LineLayoutBindingBase) bindings[9],
                (LinearLayout) bindings[10], (RecyclerView) bindings[12], (SwipeRefreshLayout) bindings[11],
                (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[1], (TextView) bindings[4],
                (TextView) bindings[6], (TextView) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.txtAchievement.setTag(null);
        this.txtClosing.setTag(null);
        this.txtMonth.setTag(null);
        this.txtPrimary.setTag(null);
        this.txtSecondary.setTag(null);
        this.txtTarget.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        chartLayout.invalidateAll();
        listHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return chartLayout.hasPendingBindings() || listHeader.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (58 == variableId) {
            setReport((ModelPrimarySecReport) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setReport(ModelPrimarySecReport report) {
        updateRegistration(0, report);
        this.report = report;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ModelPrimarySecReport report = this.report;
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.txtMonth, report != null ? report.getMonthName() : null);
            TextViewBindingAdapter.setText(this.mboundView2, report != null ? report.getDivisionTitle() : null);
            TextViewBindingAdapter.setText(this.txtTarget, report != null ? report.getTagetValue() : null);
            TextViewBindingAdapter.setText(this.txtPrimary, report != null ? report.getPrimaryValue() : null);
            TextViewBindingAdapter.setText(this.txtAchievement, report != null ? report.getAchValue() : null);
            TextViewBindingAdapter.setText(this.txtSecondary, report != null ? report.getSecondaryValue() : null);
            TextViewBindingAdapter.setText(this.txtClosing, report != null ? report.getDecClosingValue() : null);
        }
        chartLayout.executePendingBindings();
        listHeader.executePendingBindings();
    }
}
