package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelPhotoCaptureList;

/**
 * Binding of list_item. Dirty bits: 0x1 item replaced or changed, 0x2 full rebind.
 */
public class ListItemBindingImpl extends ListItemBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rowLayout, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.textName, 3);
        sViewsWithIds.put(R.id.txtDetails, 4);
        sViewsWithIds.put(R.id.addButton, 5);
        sViewsWithIds.put(R.id.viewButton, 6);
        sViewsWithIds.put(R.id.extraView, 7);
    }

    public ListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the item is observed, as local field 0.
        super(bindingComponent, root, 1, (LinearLayout) bindings[0], (ImageView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (Button) bindings[5],
                (Button) bindings[6], (View) bindings[7]);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 129) {
            setItem((ModelPhotoCaptureList) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(ModelPhotoCaptureList item) {
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(129);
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
        // Any property of the item (name 33, image count 82, image 181, code name 145) redraws
        // the row.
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
        final ModelPhotoCaptureList item = this.item;
        if ((dirtyFlags & 0x3) != 0 && item != null) {
            TextViewBindingAdapter.setText(textName, item.getName());
            // Shown as "photos taken / photos allowed", for example "1/3".
            String count = item.getCurrentCount() == null ? "0" : item.getCurrentCount();
            TextViewBindingAdapter.setText(txtDetails, count + "/" + item.getMaxCount());
            if (item.getImage() != 0) {
                imageView.setImageResource(item.getImage());
            }
        }
    }
}
