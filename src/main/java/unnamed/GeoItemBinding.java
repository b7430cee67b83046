/*
 * Binds one outstanding-geo list row: a row layout and two labels are filled from a geo model, a
 * colour flag, a position and an adapter. Each setter stores its value, sets its own dirty bit and
 * requests a rebind. executeBindings then takes and clears the bits under the lock and updates
 * only the views whose inputs changed. The model is also observed, so changes to its fields set
 * further bits through onFieldChange. Bit 64 from invalidateAll is part of every mask, which
 * forces a full refresh.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatezo.ecp.databind.DataBindUtils;
import com.quatezo.ecp.databind.ReportOutstandingGeoModel;

public class GeoItemBinding extends ViewBindingWrapper {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public ItemClickListener clickListener;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 64; bits are 1 model, 2
     * index, 4 flag, 8 adapter, 16 and 32 model fields, 64 full refresh.
     */
    public long dirtyFlags = -1L;

    public GeoItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // The three-slot array holds the row layout and the two labels, found in the inflated view
        // tree.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private GeoItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 1 reserves one observed-object slot, which updateRegistration(0, ...) uses for the
        // geo model.
        super(dataBindingComponent, view, 1, (LinearLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[2]);
        this.itemLayout.setTag(null);
        this.geoNameLabel.setTag(null);
        this.outstandingLabel.setTag(null);
        view.setTag(ResIdConstants.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Unknown variable ids return false so the caller knows this binding does not use them; a
        // null value for ids 197 or 127 fails when unboxed.
        if (197 == variableId) {
            setIndex(((Integer) value).intValue());
        } else if (127 == variableId) {
            setFlag((Integer) value);
        } else if (184 == variableId) {
            setAdapter((OutstandingGeoAdapter) value);
        } else if (169 != variableId) {
            return false;
        } else {
            setGeoModel((ReportOutstandingGeoModel) value);
        }
        return true;
    }

    @Override
    public void setIndex(int position) {
        this.index = position;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(197);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the geo model, is observed; changes from anything else are ignored.
        if (localFieldId != 0) {
            return false;
        }
        ReportOutstandingGeoModel reportOutstandingGeoModel = (ReportOutstandingGeoModel) object;
        return updateDirtyFlags(fieldId);
    }

    @Override
    public void executeBindings() {
        long dirty;
        // Reading and zeroing the flags in one locked step means a setter that runs during the
        // bind marks a fresh pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int position = this.index;
        int flag = this.flag;
        OutstandingGeoAdapter outstandingGeoAdapter = this.adapter;
        int primaryColor = 0;
        ReportOutstandingGeoModel reportOutstandingGeoModel = this.mGeoModel;
        // Each mask pairs the input's own bit with 64, e.g. 66 = 2 | 64 for the index, 68 = 4 | 64
        // for the flag and 72 = 8 | 64 for the adapter.
        long indexDirty = dirty & 66;
        long flagDirty = dirty & 68;
        if (flagDirty != 0) {
            primaryColor = DataBindUtils.getPrimaryColor(flag);
        }
        long adapterDirty = dirty & 72;
        ItemClickListener listener;
        // One listener object is reused across rebinds and only its adapter is swapped; with a
        // null adapter the row gets a null click listener.
        if (adapterDirty != 0 && outstandingGeoAdapter != null) {
            listener = this.clickListener;
            if (listener == null) {
                listener = new ItemClickListener();
                this.clickListener = listener;
            }
            listener.adapter = outstandingGeoAdapter;
        } else {
            listener = null;
        }
        String geoName;
        String osValue;
        // 113 = 1 | 16 | 32 | 64; the name also follows field 218 (bit 16) and the outstanding
        // value follows field 137 (bit 32), so a change to one field rewrites only its own label.
        // A null model clears both labels.
        if ((dirty & 113) != 0) {
            geoName = (dirty & 81) != 0 && reportOutstandingGeoModel != null ? reportOutstandingGeoModel.getGeoNameWithSpace() : null;
            if ((dirty & 97) != 0 && reportOutstandingGeoModel != null) {
                osValue = reportOutstandingGeoModel.getOSValue();
            } else {
                osValue = null;
            }
        } else {
            geoName = null;
            osValue = null;
        }
        if (flagDirty != 0) {
            View layout = this.itemLayout;
            ColorDrawable drawable = DataBindUtils.convertColorToDrawable(primaryColor);
            int sdkVersion = Build.VERSION.SDK_INT;
            layout.setBackground(drawable);
        }
        if (adapterDirty != 0) {
            this.itemLayout.setOnClickListener(listener);
        }
        if (indexDirty != 0) {
            // The row's tag holds its position, and this same view is what the click listener
            // passes to the adapter.
            this.itemLayout.setTag(Integer.valueOf(position));
        }
        if ((dirty & 81) != 0) {
            TextViewBindingAdapter.setText(this.geoNameLabel, geoName);
        }
        if ((dirty & 97) != 0) {
            TextViewBindingAdapter.setText(this.outstandingLabel, osValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs: 64 alone is enough because every mask in
            // executeBindings includes it.
            this.dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public void setFlag(int flag) {
        this.flag = flag;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }

    @Override
    public void setAdapter(OutstandingGeoAdapter outstandingGeoAdapter) {
        this.adapter = outstandingGeoAdapter;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    @Override
    public void setGeoModel(ReportOutstandingGeoModel reportOutstandingGeoModel) {
        // Registering first moves observation to the new model, so field changes on the previous
        // model stop reaching onFieldChange.
        updateRegistration(0, reportOutstandingGeoModel);
        this.mGeoModel = reportOutstandingGeoModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }

    /**
     * Maps an observed field id to a dirty bit: 0 (the whole model) to 1, 218 to 16, 137 to 32.
     * Any other id changes nothing and returns false, so no rebind is requested.
     */
    public final boolean updateDirtyFlags(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 218) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        } else if (fieldId != 137) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
    }

    public static class ItemClickListener implements View.OnClickListener {
        public OutstandingGeoAdapter adapter;

        @Override
        public void onClick(View view) {
            // Throws if no adapter was set; executeBindings attaches this listener only after
            // assigning one.
            this.adapter.onItemClick(view);
        }
    }
}
