/*
 * Binds a ModelPrimarySecReport to the text views of a sales report card. The report is registered
 * as observable local field 0, and onFieldChange turns each changed field id into its own dirty
 * bit. setReport sets 0x1 and invalidateAll sets 0x200, and both bits are in every mask, so either
 * one rebinds everything. executeBindings takes and clears the bits, calls only the getters whose
 * mask is hit, and writes the results. The primary, secondary and closing values each go to two
 * views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelPrimarySecReport;
import com.quatezo.ecp.viewsnew.PrimarySecondaryProductReportActivity;

public class LayoutTargetSalesProductBindingImpl extends LayoutTargetSalesProductBinding {

    // Views included from other layouts
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 11 to 25 are views that have no binding expression, added to the tagged slots 0 to 10
     * for 26 slots in all.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    public final TextView decClosingView;
    public final TextView primaryValueView;
    public final TextView secondaryValueView;
    /**
     * invalidateAll() overwrites this in the constructor, so the first pass starts from 0x200.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.card_details1, 11);
        sViewsWithIds.put(R.id.detailsOption, 12);
        sViewsWithIds.put(R.id.card_details2, 13);
        sViewsWithIds.put(R.id.title_name, 14);
        sViewsWithIds.put(R.id.title_name1, 15);
        sViewsWithIds.put(R.id.title_name2, 16);
        sViewsWithIds.put(R.id.title_name3, 17);
        sViewsWithIds.put(R.id.title_name4, 18);
        sViewsWithIds.put(R.id.card_details5, 19);
        sViewsWithIds.put(R.id.cardGraphLine, 20);
        sViewsWithIds.put(R.id.content_frame1, 21);
        sViewsWithIds.put(R.id.cardGraphBar1, 22);
        sViewsWithIds.put(R.id.content_frame2, 23);
        sViewsWithIds.put(R.id.cardGraphBar2, 24);
        sViewsWithIds.put(R.id.content_frame3, 25);
    }

    public LayoutTargetSalesProductBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The slot count of 26 is the highest slot in sViewsWithIds, 25, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private LayoutTargetSalesProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable field, the report registered under local id 0.
        super(bindingComponent, root, 1
                , (CardView) bindings[11]
                , (CardView) bindings[13]
                , (CardView) bindings[19]
                , (CardView) bindings[22]
                , (CardView) bindings[24]
                , (CardView) bindings[20]
                , (FrameLayout) bindings[21]
                , (FrameLayout) bindings[23]
                , (FrameLayout) bindings[25]
                , (TextView) bindings[12]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (SwipeRefreshLayout) bindings[0]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
        );
        // Clears the layout tags that mapBindings used to find the bound views.
        this.divisionTitleText.setTag(null);
        this.decClosingView = (TextView) bindings[10];
        this.decClosingView.setTag(null);
        this.primaryValueView = (TextView) bindings[8];
        this.primaryValueView.setTag(null);
        this.secondaryValueView = (TextView) bindings[9];
        this.secondaryValueView.setTag(null);
        this.monthNameText.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.targetValueText.setTag(null);
        this.primaryValueText.setTag(null);
        this.achValueText.setTag(null);
        this.secondaryValueText.setTag(null);
        this.decClosingValueText.setTag(null);
        // Stores this binding on the root view under the dataBinding key, so it can be found again
        // from the view.
        root.setTag(ResIdConstants.dataBinding, this);
        // Sets 0x200 and asks for the first full pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (220 == variableId) {
            // The activity variable is only type-checked; no binding expression uses it
            PrimarySecondaryProductReportActivity activity = (PrimarySecondaryProductReportActivity) variable;
        } else if (58 == variableId) {
            setReport((ModelPrimarySecReport) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the report registered in setReport; callbacks from any other id cause no
        // rebind.
        switch (localFieldId) {
            case 0:
                ModelPrimarySecReport report = (ModelPrimarySecReport) object;
                return ecpPrimarySecReport(fieldId);
        }
        return false;
    }

    /**
     * Maps a changed report field to one dirty bit: 0 to 0x1, which covers the whole object, 183
     * to 0x4 division title, 186 to 0x8 month name, 144 to 0x10 target, 167 to 0x20 primary, 118
     * to 0x40 achievement, 216 to 0x80 secondary and 194 to 0x100 closing. Any other id returns
     * false, so no rebind is scheduled.
     */
    public final boolean ecpPrimarySecReport(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 183) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 186) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 144) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 167) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 118) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 216) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 194) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits together under the lock means a change made during this pass
        // is kept for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String divisionTitle = null;
        String decClosingValue = null;
        String primaryValue = null;
        String secondaryValue = null;
        String monthName = null;
        String tagetValue = null;
        String achValue = null;
        ModelPrimarySecReport report = this.report;
        // 0x3fd is the union of every mask below, so with none of those bits set no getter is
        // called.
        if ((dirtyFlags & 0x3fdL) != 0) {

            // Each mask is that field's own bit plus 0x1 for a new report and 0x200 for a full
            // rebind; a change to field 186 sets only 0x8, so only the month name is read and
            // written.
            if ((dirtyFlags & 0x209L) != 0) {
                // With a null report the value stays null and the view's text is cleared.
                if (report != null) {
                    // read report.getMonthName()
                    monthName = report.getMonthName();
                }
            }
            if ((dirtyFlags & 0x221L) != 0) {
                if (report != null) {
                    // read report.getPrimaryValue()
                    primaryValue = report.getPrimaryValue();
                }
            }
            if ((dirtyFlags & 0x205L) != 0) {
                if (report != null) {
                    // read report.getDivisionTitle()
                    divisionTitle = report.getDivisionTitle();
                }
            }
            if ((dirtyFlags & 0x241L) != 0) {
                if (report != null) {
                    // read report.getAchValue()
                    achValue = report.getAchValue();
                }
            }
            if ((dirtyFlags & 0x211L) != 0) {
                if (report != null) {
                    // read report.getTagetValue()
                    tagetValue = report.getTagetValue();
                }
            }
            if ((dirtyFlags & 0x281L) != 0) {
                if (report != null) {
                    // read report.getSecondaryValue()
                    secondaryValue = report.getSecondaryValue();
                }
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (report != null) {
                    // read report.getDecClosingValue()
                    decClosingValue = report.getDecClosingValue();
                }
            }
        }
        if ((dirtyFlags & 0x205L) != 0) {

            TextViewBindingAdapter.setText(this.divisionTitleText, divisionTitle);
        }
        // The closing value goes to both decClosingView and decClosingValueText.
        if ((dirtyFlags & 0x301L) != 0) {

            TextViewBindingAdapter.setText(this.decClosingView, decClosingValue);
            TextViewBindingAdapter.setText(decClosingValueText, decClosingValue);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            TextViewBindingAdapter.setText(this.primaryValueView, primaryValue);
            TextViewBindingAdapter.setText(primaryValueText, primaryValue);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            TextViewBindingAdapter.setText(this.secondaryValueView, secondaryValue);
            TextViewBindingAdapter.setText(secondaryValueText, secondaryValue);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            TextViewBindingAdapter.setText(this.monthNameText, monthName);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            TextViewBindingAdapter.setText(targetValueText, tagetValue);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            TextViewBindingAdapter.setText(achValueText, achValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is in every mask that executeBindings checks, so the next pass rewrites every
            // bound view.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Sets bit 0x1, which rebinds every view, and notifies id 58, the same id that setVariable routes
     * here.
     */
    @Override
    public void setReport(ModelPrimarySecReport report) {
        // updateRegistration replaces any listener on the previous report, so field callbacks
        // arrive under local id 0 for the new one only.
        updateRegistration(0, report);
        this.report = report;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
}
