package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelPhotoCapture;

/**
 * Binding of layout_activity_photocapture. Dirty bits: 0x1 model replaced or changed, 0x2 full
 * rebind.
 */
public class LayoutActivityPhotocaptureBindingImpl extends ActivityPhotoCaptureBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 1);
        sViewsWithIds.put(R.id.textName, 2);
        sViewsWithIds.put(R.id.txtDetails, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.saveButton, 5);
    }

    public LayoutActivityPhotocaptureBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private LayoutActivityPhotocaptureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the model is observed, as local field 0.
        super(bindingComponent, root, 1, (LinearLayout) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3], (RecyclerView) bindings[4], (Button) bindings[5]);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 58) {
            setModel((ModelPhotoCapture) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(ModelPhotoCapture model) {
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(58);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The name (106) and the details (202) are the model's only notifying properties.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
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
        final ModelPhotoCapture model = this.model;
        if ((dirtyFlags & 0x3) != 0 && model != null) {
            TextViewBindingAdapter.setText(textName, model.getDrName());
            TextViewBindingAdapter.setText(txtDetails, model.getDrDetails());
        }
    }
}
