package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelRcpaMapChemist;

/**
 * Binding of layout_rcpa_map_chemist. Dirty bits: 0x1 model replaced or changed, 0x2 full
 * rebind. The type, city and stockist choices follow the model's enabled flag.
 */
public class LayoutRcpaMapChemistBindingImpl extends RcpaMapChemistBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtDrName, 1);
        sViewsWithIds.put(R.id.txtDetails, 2);
        sViewsWithIds.put(R.id.sprChemist, 3);
        sViewsWithIds.put(R.id.spinType, 4);
        sViewsWithIds.put(R.id.spinCity, 5);
        sViewsWithIds.put(R.id.spinAssociated, 6);
        sViewsWithIds.put(R.id.btnClear, 7);
        sViewsWithIds.put(R.id.btnSave, 8);
        sViewsWithIds.put(R.id.swipeRefresh, 9);
    }

    public LayoutRcpaMapChemistBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private LayoutRcpaMapChemistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the model is observed, as local field 0.
        super(bindingComponent, root, 1, (TextView) bindings[1], (TextView) bindings[2],
                (AppCompatSpinner) bindings[3], (AppCompatSpinner) bindings[4], (AppCompatSpinner) bindings[5],
                (AppCompatSpinner) bindings[6], (Button) bindings[7], (Button) bindings[8],
                (SwipeRefreshLayout) bindings[9]);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 58) {
            setModel((ModelRcpaMapChemist) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(ModelRcpaMapChemist model) {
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
        final ModelRcpaMapChemist model = this.model;
        if ((dirtyFlags & 0x3) != 0 && model != null) {
            TextViewBindingAdapter.setText(txtDrName, model.getDrName());
            TextViewBindingAdapter.setText(txtDetails, model.getDrDetails());
            boolean enabled = model.isFieldsEnable();
            spinType.setEnabled(enabled);
            spinCity.setEnabled(enabled);
            spinAssociated.setEnabled(enabled);
        }
    }
}
