/*
 * Data-binding class that shows a ModelPhotoDocDetail's drName and drDetails in two text views.
 * Setting the model, or a property change reported by it, sets bits in dirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under a lock and updates only the views
 * whose bits are set. The presenter and activity variables are accepted but have no effect.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelPhotoDocDetail;
import com.quatezo.ecp.databind.PhotoCaptureDrListPresenter;
import com.quatezo.ecp.photoCapture.PhotoDocDetailsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class PhotoDocDetailBindingImpl extends  ViewDataBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The profile image has no binding expression, so it is found by id and lands in slot 3 of
        // the bindings array.
        sViewsWithIds.put(R.id.profile_image, 3);
    }
    // views
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView textName;
    /**
     * Bits: 0x1 for the model replaced or changed as a whole, 0x8 for property 106, 0x10 for
     * property 202 and 0x20 for a full refresh; the starting value is overwritten by invalidateAll
     * in the constructor.
     */
    public  long dirtyFlags = -1L;
    public PhotoDocDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array that mapBindings fills: container, name, details and
        // profile image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PhotoDocDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (CircleImageView) bindings[3], (TextView) bindings[2]);

        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.textName = (TextView) bindings[1];
        this.textName.setTag(null);
        this.textDetails.setTag(null);

        // Tags root with this binding under R.id.dataBinding so the binding can be looked up from
        // the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means bits set while this pass runs are kept for the
        // next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Field References
        final ModelPhotoDocDetail photoDocDetail = this.photoDocDetail;
        String photoDocDetailDrDetails = null; // photoDocDetail.drDetails
        String photoDocDetailDrName = null;

        // 0x39 unites the two masks below: 0x31 (details) is 0x20|0x10|0x1 and 0x29 (name) is
        // 0x20|0x8|0x1. If only property 106 changed, the flags are 0x8, so the name is read and
        // set while textDetails is left untouched.
        if ((dirtyFlags & 0x39L) != 0) {
            // photoDocDetail.drDetails
            photoDocDetailDrDetails = (dirtyFlags & 0x31L) != 0 && photoDocDetail != null ? photoDocDetail.getDrDetails() : null;

            if ((dirtyFlags & 0x29L) != 0 && photoDocDetail != null)
                photoDocDetailDrName = photoDocDetail.getDrName();
        }

        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.textName, photoDocDetailDrName);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.textDetails, photoDocDetailDrDetails);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, so the caller knows the variable was not taken.
        if (184 == variableId) {
            setPresenter((PhotoCaptureDrListPresenter) variable);
        }
        else if (58 == variableId) {
            setPhotoDocDetail((ModelPhotoDocDetail) variable);
        }
        else if (42 == variableId) {
            setActivity((PhotoDocDetailsActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPhotoDocDetail(@Nullable ModelPhotoDocDetail photoDocDetail) {
        // Registers this binding as listener on the model under local field 0, which is how the
        // model's changes reach onFieldChange.
        updateRegistration(0, photoDocDetail);
        this.photoDocDetail = photoDocDetail;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Uses id 58, the same one setVariable maps to this model.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                ModelPhotoDocDetail photoDocDetail = (ModelPhotoDocDetail) object;
                return onChangeField0(fieldId);
        }
        return false;
    }
    public final boolean onChangeField0(int fieldId) {
        // Returning true marks the binding dirty so a rebind follows; field ids other than 0, 106
        // and 202 are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 106) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 202) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than OR-ed; 0x20 is in every mask, so the next pass refreshes both
            // text views.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public void setPresenter(PhotoCaptureDrListPresenter presenter) {
    }

    @Override
    public void setActivity(PhotoDocDetailsActivity activity) {
    }
}
