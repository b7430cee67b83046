/*
 * Binds a ModelPrimarySecReport to a report layout: seven report strings go into text views, and
 * an included chart layout is bound as chartPanel. Changes arrive through setReport or
 * onFieldChange, which record them as bits of mDirtyFlags under a lock; requestRebind later runs
 * executeBindings, which reads only the getters whose bits are set and writes only the matching
 * views. Bit 0x1 means the report itself changed, 0x2 the chart binding, 0x8 to 0x200 one property
 * each, and 0x400 a full invalidate.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelPrimarySecReport;

public class PrimarySecReportBinding extends PrimarySecBindingBase {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    public static final SparseIntArray sViewsWithIds;
    @androidx.annotation.NonNull
    public final TextView mboundView3;
    @androidx.annotation.NonNull
    public final LinearLayout mboundView4;
    @androidx.annotation.NonNull
    public final TextView mboundView5;
    @androidx.annotation.NonNull
    public final TextView mboundView6;
    @androidx.annotation.NonNull
    public final TextView mboundView7;
    /**
     * The -1 start value is replaced by 0x400 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        // 27 slots in all: slots 0 to 11 are tagged views, the LinearLayout in slot 11 includes
        // layout_prisec_chart whose binding goes in slot 12, and slots 13 to 26 are views found by
        // id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes
                .setIncludes(11, new String[]{"layout_prisec_chart"}, new int[]{12}, new int[]{R.layout.layout_prisec_chart});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_details1, 13);
        sViewsWithIds.put(R.id.detailsOption, 14);
        sViewsWithIds.put(R.id.card_details2, 15);
        sViewsWithIds.put(R.id.title_name, 16);
        sViewsWithIds.put(R.id.title_name1, 17);
        sViewsWithIds.put(R.id.title_name2, 18);
        sViewsWithIds.put(R.id.title_name3, 19);
        sViewsWithIds.put(R.id.card_details5, 20);
        sViewsWithIds.put(R.id.scrollView, 21);
        sViewsWithIds.put(R.id.card_details4, 22);
        sViewsWithIds.put(R.id.line_main_t_s, 23);
        sViewsWithIds.put(R.id.line_main_t_h, 24);
        sViewsWithIds.put(R.id.listReport, 25);
        sViewsWithIds.put(R.id.noData, 26);
    }

    public PrimarySecReportBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private PrimarySecReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: 0 for the report and 1 for the chart
        // binding, matching onFieldChange.
        super(bindingComponent, root, 2, (CardView) bindings[13], (CardView) bindings[15], (CardView) bindings[22],
                (CardView) bindings[20], (TextView) bindings[14], (TextView) bindings[1],
                (PrisecChartBinding) bindings[12], (LinearLayout) bindings[24], (LinearLayout) bindings[23],
                (RecyclerView) bindings[25], (TextView) bindings[2], (TextView) bindings[26],
                (NestedScrollView) bindings[21], (SwipeRefreshLayout) bindings[0], (TextView) bindings[16],
                (TextView) bindings[17], (TextView) bindings[18], (TextView) bindings[19], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        // Clearing each tag removes the binding tag mapBindings used to find the view; the
        // mboundView names do not follow slot numbers, for example mboundView3 is slot 10 and
        // mboundView5 slot 7.
        this.inclExclView.setTag(null);
        this.mboundView3 = (TextView) bindings[10];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[11];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[7];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[8];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[9];
        this.mboundView7.setTag(null);
        this.monthNameView.setTag(null);
        this.swipeRefresh.setTag(null);
        this.targetValueView.setTag(null);
        this.primaryValueView.setTag(null);
        this.achValueView.setTag(null);
        this.secondaryValueView.setTag(null);
        // Storing this binding on the root lets it be retrieved from that view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Id 58 routes to setReport; any id other than 220 and 58 returns false so the caller
        // knows it was not handled.
        boolean variableSet = true;
        if (220 == variableId) {
            SalesAnalysisFragment viewModel = (SalesAnalysisFragment) variable;
        } else if (58 == variableId) {
            setReport((ModelPrimarySecReport) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeLayoutSecChartReport(int index) {
        // Index 0 is a whole-object notification and sets the same bit as setReport.
        if (index == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Turns a report change notification into a dirty bit; an id not listed here returns false and
     * causes no rebind.
     */
    public final boolean onChangeReport(int index) {
        if (index == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (index == 183) {
            // divisionTitle
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (index == 186) {
            // monthName
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (index == 144) {
            // tagetValue
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (index == 167) {
            // primaryValue
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (index == 118) {
            // achValue
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (index == 216) {
            // secondaryValue
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (index == 194) {
            // decClosingValue
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means a change arriving while binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ModelPrimarySecReport report = this.report;
        String monthName = null;
        String primaryValue = null;
        String divisionTitle = null;
        String achValue = null;
        String tagetValue = null;
        String secondaryValue = null;
        String decClosingValue = null;

        // 0x7f9 is every bit that feeds a text, 0x1 and 0x8 through 0x400; a change only to the
        // chart (0x2) skips all reads.
        if ((dirtyFlags & 0x7f9L) != 0) {
            // Each mask is one property bit plus 0x1 and 0x400; for example a primaryValue change
            // sets 0x40, which matches 0x441 but not 0x411, so only the primary value views are
            // rewritten and the month name is left alone.
            if ((dirtyFlags & 0x411L) != 0) {
                // With a null report the strings stay null, so dirty views are set to null text.
                if (report != null) {
                    // read report.monthName
                    monthName = report.getMonthName();
                }
            }
            if ((dirtyFlags & 0x441L) != 0) {
                if (report != null) {
                    // read report.primaryValue
                    primaryValue = report.getPrimaryValue();
                }
            }
            if ((dirtyFlags & 0x409L) != 0) {
                if (report != null) {
                    // read report.divisionTitle
                    divisionTitle = report.getDivisionTitle();
                }
            }
            if ((dirtyFlags & 0x481L) != 0) {
                if (report != null) {
                    // read report.achValue
                    achValue = report.getAchValue();
                }
            }
            if ((dirtyFlags & 0x421L) != 0) {
                if (report != null) {
                    // read report.tagetValue
                    tagetValue = report.getTagetValue();
                }
            }
            if ((dirtyFlags & 0x501L) != 0) {
                if (report != null) {
                    // read report.secondaryValue
                    secondaryValue = report.getSecondaryValue();
                }
            }
            if ((dirtyFlags & 0x601L) != 0) {
                if (report != null) {
                    // read report.decClosingValue
                    decClosingValue = report.getDecClosingValue();
                }
            }
        }

        if ((dirtyFlags & 0x409L) != 0) {
            TextViewBindingAdapter.setText(this.inclExclView, divisionTitle);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // decClosingValue is shown in two views, slots 10 and 7.
            TextViewBindingAdapter.setText(this.mboundView3, decClosingValue);
            TextViewBindingAdapter.setText(this.mboundView5, decClosingValue);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, primaryValue);
            TextViewBindingAdapter.setText(this.primaryValueView, primaryValue);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, secondaryValue);
            TextViewBindingAdapter.setText(this.secondaryValueView, secondaryValue);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            TextViewBindingAdapter.setText(this.monthNameView, monthName);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            TextViewBindingAdapter.setText(this.targetValueView, tagetValue);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            TextViewBindingAdapter.setText(this.achValueView, achValue);
        }
        // Runs the included chart binding on every pass, whichever bits were set.
        this.chartPanel.executePendingBindings();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work also counts when only the included chart binding is dirty.
        if (chartPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x400 rather than OR-ing because that bit alone matches every mask in
            // executeBindings.
            mDirtyFlags = 0x400L;
        }
        // The included chart binding is invalidated too so both rebind.
        chartPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the report registered in setReport and 1 the chart binding; fieldId is
        // the changed property id.
        switch (localFieldId) {
            case 0:
                ModelPrimarySecReport report = (ModelPrimarySecReport) object;
                return onChangeReport(fieldId);
            case 1:
                PrisecChartBinding chartBinding = (PrisecChartBinding) object;
                return onChangeLayoutSecChartReport(fieldId);
        }
        return false;
    }

    @Override
    public void setReport(@androidx.annotation.Nullable ModelPrimarySecReport report) {
        // Registering under local id 0 makes later property changes on this report arrive in
        // onFieldChange; a new report replaces the previous registration.
        updateRegistration(0, report);
        this.report = report;
        synchronized (this) {
            // Bit 0x1 alone refreshes all seven texts, since every read mask includes it.
            mDirtyFlags |= 0x1L;
        }
        // 58 is the same id setVariable accepts for the report.
        notifyPropertyChanged(58);
        super.requestRebind();
    }
}
