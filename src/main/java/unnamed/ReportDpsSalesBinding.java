/*
 * Binds a sales report layout to three variables: a ReportDPS_SalesModel, a highlighted flag and a
 * period string. These drive label texts, view visibility, and text size and color. Setters and
 * model property callbacks only set bits in dirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose mask they touch. Bit 0x1 means the
 * whole model, 0x2 highlighted, 0x4 period, and 0x8 through 0x1000 single model properties. Bit
 * 0x2000 is set by invalidateAll and is part of every mask, so it refreshes everything.
 */
package unnamed;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ReportDPS_SalesModel;

public class ReportDpsSalesBinding extends ReportBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 8 to 14 of the 15-entry bindings array, and those views are handed to
     * the superclass constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The invalidateAll call in the constructor then replaces it with
     * 0x2000.
     */
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;
    public final LinearLayout headerLayout;
    public final TextView cfaLabel;
    public final TextView stkLabel;
    public final TextView hierarchyLabel;
    public final TextView productSalesLabel;
    public final TextView salesLabel;

    static {
        sViewsWithIds.put(R.id.searchLayout, 8);
        sViewsWithIds.put(R.id.etSearch, 9);
        sViewsWithIds.put(R.id.imgSearchClear, 10);
        sViewsWithIds.put(R.id.llHeaders, 11);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 12);
        sViewsWithIds.put(R.id.recyclerView, 13);
        sViewsWithIds.put(R.id.noData, 14);
    }

    public ReportDpsSalesBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ReportDpsSalesBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: only the model, registered under local id 0 in
        // setModel. bindings[1] becomes the inherited periodLabel.
        super(dataBindingComponent, root, 1, (EditText) bindings[9], (ImageView) bindings[10], (LinearLayout) bindings[11], (TextView) bindings[14], (RecyclerView) bindings[13], (RelativeLayout) bindings[8], (SwipeRefreshLayout) bindings[12], (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerLayout = (LinearLayout) bindings[2];
        this.headerLayout.setTag(null);
        this.cfaLabel = (TextView) bindings[3];
        this.cfaLabel.setTag(null);
        this.stkLabel = (TextView) bindings[4];
        this.stkLabel.setTag(null);
        this.hierarchyLabel = (TextView) bindings[5];
        this.hierarchyLabel.setTag(null);
        this.productSalesLabel = (TextView) bindings[6];
        this.productSalesLabel.setTag(null);
        this.salesLabel = (TextView) bindings[7];
        this.salesLabel.setTag(null);
        this.periodLabel.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        // invalidateAll then schedules the first full bind.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id leaves the binding untouched and returns false.
        boolean variableSet = true;
        if (169 == variableId) {
            setModel((ReportDPS_SalesModel) variable);
        } else if (105 == variableId) {
            // The variable must be a non-null Boolean, since unboxing null throws.
            setHighlighted(((Boolean) variable).booleanValue());
        } else if (108 == variableId) {
            setPeriod((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(ReportDPS_SalesModel model) {
        // Moves the change registration at local id 0 to the new model, so that model's property
        // changes reach onFieldChange.
        updateRegistration(0, model);
        this.model = model;
        // The flags are changed under the object lock because executeBindings reads and clears
        // them under the same lock.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }

    @Override
    public void setPeriod(String period) {
        this.period = period;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than ORing into them. 0x2000 is in every mask in
            // executeBindings, so every view is rewritten.
            dirtyFlags = 0x2000L;
        }
        requestRebind();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the model, is observed, so any other id reports no change.
        if (localFieldId != 0) {
            return false;
        }
        ReportDPS_SalesModel model = (ReportDPS_SalesModel) object;
        return onChangeModel(fieldId);
    }

    public final boolean onChangeModel(int fieldId) {
        // Field 0 marks the whole model changed (bit 0x1), and each other listed field sets its
        // own bit. Unknown field ids return false and leave the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 122) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 146) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 211) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 115) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 173) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 176) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 199) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 217) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 99) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 140) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so changes that arrive during this pass
        // set bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ReportDPS_SalesModel model = this.model;
        boolean highlighted = this.highlighted;
        String period = this.period;
        String hierarchyText;
        String cfaText;
        String productSalesText;
        String stkText;
        int headerVisibility;
        String salesText;
        // 0x3FF9 is every model bit plus 0x2000. If none of them is set, the model-derived values
        // get placeholders that the guards below never apply.
        if ((dirtyFlags & 0x3FF9L) != 0) {
            // Hierarchy text depends on 0x1, the four property bits 0x80 to 0x400, and 0x2000. It
            // puts div, zone, region and HQ in that order with " > " between them.
            if ((dirtyFlags & 0x2781L) != 0) {
                String zone;
                String region;
                String div;
                String hq;
                if (model != null) {
                    zone = model.getZone();
                    region = model.getRegion();
                    div = model.getDiv();
                    hq = model.getHQ();
                } else {
                    zone = null;
                    region = null;
                    div = null;
                    hq = null;
                }
                hierarchyText = StringUtils2.concat(StringUtils2.concat(StringUtils2.concat(StringUtils2.concat(StringUtils2.concat(StringUtils2.concat(div, " > "), zone), " > "), region), " > "), hq);
            } else {
                hierarchyText = null;
            }
            // CFA text is name, then " - ", then code, and is rebuilt when bit 0x8 or 0x10 is set.
            if ((dirtyFlags & 0x2019L) != 0) {
                String cfaCode;
                String cfaName;
                if (model != null) {
                    cfaCode = model.getCFACode();
                    cfaName = model.getCFAName();
                } else {
                    cfaCode = null;
                    cfaName = null;
                }
                cfaText = StringUtils2.concat(StringUtils2.concat(cfaName, " - "), cfaCode);
            } else {
                cfaText = null;
            }
            // A null model passes null as the count, and this text is rebuilt only for bits 0x800,
            // 0x1 or 0x2000.
            productSalesText = (dirtyFlags & 0x2801L) != 0 ? StringUtils2.concat("Product Sales : ", model != null ? model.getPrdCount() : null) : null;
            // STK text follows the same name " - " code pattern, driven by bits 0x20 and 0x40.
            if ((dirtyFlags & 0x2061L) != 0) {
                String stkName;
                String stkCode;
                if (model != null) {
                    stkName = model.getSTKName();
                    stkCode = model.getSTKCode();
                } else {
                    stkName = null;
                    stkCode = null;
                }
                stkText = StringUtils2.concat(StringUtils2.concat(stkName, " - "), stkCode);
            } else {
                stkText = null;
            }
            long modelFlags = dirtyFlags & 0x2001L;
            if (modelFlags != 0) {
                boolean modelIsNull = model == null;
                if (modelFlags != 0) {
                    if (modelIsNull) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                // A missing model hides the header with INVISIBLE, which keeps its space, rather
                // than GONE.
                if (modelIsNull) {
                    headerVisibility = View.INVISIBLE;
                } else {
                    headerVisibility = View.VISIBLE;
                }
            } else {
                headerVisibility = View.VISIBLE;
            }
            // Sales text is rebuilt only for bits 0x1000, 0x1 or 0x2000.
            salesText = (dirtyFlags & 0x3001L) != 0 ? StringUtils2.concat("Sales : ", model != null ? model.getSalesAmount() : null) : null;
        } else {
            headerVisibility = View.VISIBLE;
            salesText = null;
            cfaText = null;
            productSalesText = null;
            stkText = null;
            hierarchyText = null;
        }
        int labelVisibility;
        float l_size;
        int l_string_ForColor;
        // When highlighted, cfaLabel is shown and stkLabel gets font_normal_size and darkslate.
        // Otherwise cfaLabel is GONE and stkLabel gets font_normal_size_small_1 and colorPrimary.
        if ((dirtyFlags & 0x2002L) != 0) {
            if ((dirtyFlags & 0x2002L) != 0) {
                if (highlighted) {
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x40000L;
                }
            }

            if(highlighted){
                labelVisibility = View.VISIBLE;
            }else{
                labelVisibility = View.GONE;
            }

            if (highlighted)
            {
                // getDimension returns pixels, matching the pixel unit in setTextSize below.
                l_size = this.stkLabel.getResources().getDimension(R.dimen.font_normal_size);
            }else {
                l_size = this.stkLabel.getResources().getDimension(R.dimen.font_normal_size_small_1);
            }
            if(highlighted) {
                l_string_ForColor = getColorFromResource(this.stkLabel, R.color.darkslate);
            }
            else {
                l_string_ForColor = getColorFromResource(this.stkLabel, R.color.colorPrimary);
            }
        } else {
            // These are placeholders that the 0x2002 guard below keeps from reaching the views.
            l_size = 0.0F;
            l_string_ForColor = 0;
            labelVisibility = View.VISIBLE;
        }
        long periodFlags = dirtyFlags & 0x2004L;
        // Period text is rebuilt and written only when bit 0x4 or 0x2000 is set.
        String periodText = periodFlags != 0 ? StringUtils2.concat("Period : ", period) : null;
        // Each view is written only when a bit in its own mask is set, using the same masks that
        // chose which values to compute above.
        if ((dirtyFlags & 0x2001L) != 0) {
            this.headerLayout.setVisibility(headerVisibility);
        }

        if ((dirtyFlags & 0x2019L) != 0) {
            TextViewBindingAdapter.setText(cfaLabel, cfaText);
        }
        if ((dirtyFlags & 0x2002L) != 0) {
            this.cfaLabel.setVisibility(labelVisibility);
            this.stkLabel.setTextColor(l_string_ForColor);
            this.stkLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, l_size);
        }
        if ((dirtyFlags & 0x2061L) != 0) {
            TextViewBindingAdapter.setText(stkLabel, stkText);
        }
        if ((dirtyFlags & 0x2781L) != 0) {
            TextViewBindingAdapter.setText(hierarchyLabel, hierarchyText);
        }
        if ((dirtyFlags & 0x2801L) != 0) {
            TextViewBindingAdapter.setText(productSalesLabel, productSalesText);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            TextViewBindingAdapter.setText(salesLabel, salesText);
        }
        if (periodFlags != 0) {
            TextViewBindingAdapter.setText(periodLabel, periodText);
        }
    }

}
