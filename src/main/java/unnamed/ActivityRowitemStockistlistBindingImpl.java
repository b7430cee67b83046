package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.StockistModel;

/**
 * Binding of activity_rowitem_stockistlist. Dirty bits: 0x1 model replaced or changed, 0x2 position, 0x4 clickable,
 * 0x8 adapter, 0x10 full rebind. The icon shows whether the row is visited and can be tapped only
 * when clickable; both the icon and the row carry the position as tag and hand taps to the
 * adapter.
 */
public class ActivityRowitemStockistlistBindingImpl extends ActivityRowitemStockistlistBinding {
    public final LinearLayout mboundView0;
    public final TextView mboundView3;
    public final TextView mboundView4;
    public ClickListener clickListener;
    public long mDirtyFlags = -1;

    public ActivityRowitemStockistlistBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ActivityRowitemStockistlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The model is observed as local field 0.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (LinearLayout) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imgVisit.setTag(null);
        this.linearLayoutStockistListItem.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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
            setModel((StockistModel) variable);
        } else if (197 == variableId) {
            setPosition((Integer) variable);
        } else if (201 == variableId) {
            setClickable((Boolean) variable);
        } else if (184 == variableId) {
            setAdapter((StockistAdapter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setModel(StockistModel model) {
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(169);
        requestRebind();
    }

    @Override
    public void setPosition(Integer position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(197);
        requestRebind();
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(201);
        requestRebind();
    }

    @Override
    public void setAdapter(StockistAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(184);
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
        final StockistModel model = this.model;
        final StockistAdapter adapter = this.adapter;
        if ((dirtyFlags & 0x18L) != 0) {
            ClickListener listener = null;
            if (adapter != null) {
                listener = clickListener;
                if (listener == null) {
                    listener = new ClickListener();
                    clickListener = listener;
                }
                listener.adapter = adapter;
            }
            this.imgVisit.setOnClickListener(listener);
            this.linearLayoutStockistListItem.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.imgVisit.setTag(position);
            this.linearLayoutStockistListItem.setTag(position);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.imgVisit.setEnabled(clickable);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            boolean visited = model != null && model.isVisited();
            this.imgVisit.setImageDrawable(getDrawableFromResource(this.imgVisit, visited ? R.drawable.v_red : R.drawable.v_blue));
            TextViewBindingAdapter.setText(this.mboundView3, model != null ? model.getStockistName() : null);
            TextViewBindingAdapter.setText(this.mboundView4, model != null ? model.getStockistCode() + " | " + model.getStockistPlace() : null);
        }
    }

    /** Hands a tap on the icon or the row to the adapter; reused across rebinds. */
    public static class ClickListener implements View.OnClickListener {
        public StockistAdapter adapter;

        @Override
        public void onClick(View view) {
            adapter.onItemClick(view);
        }
    }
}
