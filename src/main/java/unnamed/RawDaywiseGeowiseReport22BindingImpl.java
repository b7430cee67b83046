package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.DataBindUtils;
import com.quatezo.ecp.databind.ReportOutstandingGeoModel;

/**
 * Binding of raw_daywise_geowise_report2_2. Dirty bits: 0x1 model, 0x2 position, 0x4 flag, 0x8
 * adapter, 0x10 geoNameWithSpace, 0x20 OSValue, 0x40 full rebind. The row's background follows
 * its geography level, its tag holds its position, and a tap goes to the adapter.
 */
public class RawDaywiseGeowiseReport22BindingImpl extends GeoReportRowBinding {
    public ItemClickListener clickListener;
    public long mDirtyFlags = -1;

    public RawDaywiseGeowiseReport22BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private RawDaywiseGeowiseReport22BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (LinearLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[2]);
        this.itemLayout.setTag(null);
        this.geoNameLabel.setTag(null);
        this.valueLabel.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (169 == variableId) {
            setModel((ReportOutstandingGeoModel) variable);
        } else if (197 == variableId) {
            setPosition((Integer) variable);
        } else if (127 == variableId) {
            setFlag((Integer) variable);
        } else if (184 == variableId) {
            setAdapter((GeoReportAdapter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setModel(ReportOutstandingGeoModel model) {
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(169);
        requestRebind();
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(197);
        requestRebind();
    }

    @Override
    public void setFlag(int flag) {
        this.flag = flag;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(127);
        requestRebind();
    }

    @Override
    public void setAdapter(GeoReportAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(184);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        long bit;
        if (fieldId == 0) {
            bit = 0x1L;
        } else if (fieldId == 218) {
            bit = 0x10L;
        } else if (fieldId == 137) {
            bit = 0x20L;
        } else {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= bit;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ReportOutstandingGeoModel model = this.model;
        final GeoReportAdapter adapter = this.adapter;
        if ((dirtyFlags & 0x44L) != 0) {
            this.itemLayout.setBackground(DataBindUtils.convertColorToDrawable(DataBindUtils.getPrimaryColor(flag)));
        }
        if ((dirtyFlags & 0x48L) != 0) {
            ItemClickListener listener = null;
            if (adapter != null) {
                listener = clickListener;
                if (listener == null) {
                    listener = new ItemClickListener();
                    clickListener = listener;
                }
                listener.adapter = adapter;
            }
            this.itemLayout.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.itemLayout.setTag(Integer.valueOf(position));
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.geoNameLabel, model != null ? model.getGeoNameWithSpace() : null);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.valueLabel, model != null ? model.getOSValue() : null);
        }
    }

    /** Hands a row's tap to the adapter; reused across rebinds, only the adapter is swapped. */
    public static class ItemClickListener implements View.OnClickListener {
        public GeoReportAdapter adapter;

        @Override
        public void onClick(View view) {
            adapter.onItemClick(view);
        }
    }
}
