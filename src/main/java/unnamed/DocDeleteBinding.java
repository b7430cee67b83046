/*
 * Binds one delete-request row, made of a presenter, a row position and a DocDeleteModel, to an
 * image, a row layout and three text views. Each setter stores its value, sets one dirty bit under
 * the lock, notifies its variable id and asks for a rebind. executeBindings() takes and clears the
 * bits, then recomputes and writes only the views whose masks hit the snapshot. The status line
 * comes from chrStatus: "a" gives the approved text, "p" the pending text, and anything else, null
 * included, the rejected text, each joined with the requested date.
 */
package unnamed;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.docmodel.DocDeleteModel;

/**
 * Dirty bits are 0x1 presenter, 0x2 position, 0x4 model and 0x8 full rebind. Bits 0x10 to 0x80
 * exist only in the local copy inside executeBindings().
 */
public class DocDeleteBinding extends DocDeleteItemBinding {

    // Views included from other layouts
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the untagged linearLayout slot 5, so the six-slot array that mapBindings fills covers
     * slots 0 to 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * invalidateAll() overwrites this in the constructor, so the first pass starts from 0x8.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.linearLayout, 5);
    }

    /**
     * One listener is created the first time a non-null presenter is bound and is reused on later
     * passes; only its presenter field is replaced.
     */
    public PresenterClickListener clickHandler;

    public DocDeleteBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count of 6 must match the highest slot used by the private constructor's casts
        // plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DocDeleteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here means no observable fields are registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
        );
        // Clearing the tags mapBindings used to find the views frees them; executeBindings later
        // puts the row position into the image and row layout tags.
        this.imageView.setTag(null);
        this.layoutRow.setTag(null);
        this.textPrimary.setTag(null);
        this.textSecondary.setTag(null);
        this.textTertiary.setTag(null);
        // Stores this binding on the root view under the dataBinding key, so it can be found again
        // from the view.
        root.setTag(ResIdConstants.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for an unknown id so the caller knows the value was not taken; 172 is the
        // presenter, 197 the position and 169 the model.
        boolean variableSet = true;
        if (172 == variableId) {
            setPresenter((DocDeletePresenter) variable);
        } else if (197 == variableId) {
            // The cast unboxes an Integer, so passing null for id 197 throws NullPointerException.
            setPosition((int) variable);
        } else if (169 == variableId) {
            setModel((DocDeleteModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPosition(int position) {
        this.index = position;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(197);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the bits together under the lock means a setter that runs during this
        // pass sets bits for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DocDeletePresenter presenter = this.actionHandler;
        int index = this.index;
        DocDeleteModel model = this.deleteModel;
        boolean isPending = false;
        PresenterClickListener clickListener;
        String chrStatus;
        String drName;
        boolean isApproved;
        Spannable doctorPrimary;

        // 0xd is presenter, model or full rebind, the inputs of the primary text and the status
        // values.
        if ((dirtyFlags & 0xdL) != 0) {
            // When only the model changed, clickListener ends up null here, but it is not applied
            // because the later 0x9 check fails.
            if ((dirtyFlags & 0x9L) != 0 && presenter != null) {
                clickListener = clickHandler;
                if (clickListener == null) {
                    clickListener = new PresenterClickListener();
                    clickHandler = clickListener;
                }
                clickListener.presenter = presenter;
            } else {
                clickListener = null;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (model != null) {
                    chrStatus = model.chrStatus;
                    drName = model.varDrName;
                } else {
                    chrStatus = null;
                    drName = null;
                }
                // equalsIgnoreCase means "A" also counts as approved.
                isApproved = chrStatus != null && chrStatus.equalsIgnoreCase("a");
                // 0x20 selects the approved text, 0x10 asks for the pending / rejected check
                if (isApproved) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            } else {
                isApproved = false;
                chrStatus = null;
                drName = null;
            }
            doctorPrimary = (presenter != null) ? presenter.getPrimaryText(model) : null;
        } else {
            isApproved = false;
            doctorPrimary = null;
            clickListener = null;
            chrStatus = null;
            drName = null;
        }

        // 0x10 is only set just above, when the model part is dirty and the status is not
        // approved.
        if ((dirtyFlags & 0x10L) != 0) {
            if (chrStatus != null) {
                isPending = chrStatus.equalsIgnoreCase("p");
            }
            // 0x80 selects the pending text, 0x40 the rejected text
            if (isPending) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
        }

        String requestedDate;
        String approved;
        if ((dirtyFlags & 0x20L) != 0) {
            requestedDate = (model != null) ? model.dtRequestedDate : null;
            approved = StringUtils2.concat("Approved : ", requestedDate);
        } else {
            requestedDate = null;
            approved = null;
        }

        String pending;
        String reject;
        // requestedDate is read again here because it stays null when the approved branch did not
        // run.
        if ((dirtyFlags & 0xc0L) != 0) {
            if (model != null) {
                requestedDate = model.dtRequestedDate;
            }
            pending = (dirtyFlags & 0x80L) != 0 ? StringUtils2.concat("Pending : ", requestedDate) : null;
            reject = (dirtyFlags & 0x40L) != 0 ? StringUtils2.concat("Rejected : ", requestedDate) : null;
        } else {
            reject = null;
            pending = null;
        }

        // For a pending row the rejected slot takes the pending text, so reject holds whichever
        // non-approved text applies.
        if ((dirtyFlags & 0x10L) != 0) {
            if (isPending) {
                reject = pending;
            }
        } else {
            reject = null;
        }

        // Example: chrStatus "p" sets 0x10 and then 0x80, pending becomes "Pending : " joined with
        // dtRequestedDate, reject takes it, and that is the status text; a null chrStatus ends
        // with the rejected text.
        String statusText = (dirtyFlags & 0xcL) != 0 ? (isApproved ? approved : reject) : null;

        // A null presenter gives a null listener here, which removes the click handling from both
        // views.
        if ((dirtyFlags & 0x9L) != 0) {
            this.imageView.setOnClickListener(clickListener);
            this.layoutRow.setOnClickListener(clickListener);
        }

        // 0xa is position or full rebind; both clickable views carry the position as their tag.
        if ((dirtyFlags & 0xaL) != 0) {
            this.imageView.setTag(index);
            this.layoutRow.setTag(index);
        }

        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.textPrimary, doctorPrimary);
        }

        // The secondary and tertiary texts depend only on the model, so a presenter or position
        // change leaves them alone.
        if (((dirtyFlags & 0xcL) != 0)) {
            TextViewBindingAdapter.setText(this.textSecondary, statusText);
            TextViewBindingAdapter.setText(this.textTertiary, drName);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including a bit set by a setter after the last pass.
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
            // 0x8 is in every mask used by executeBindings(), so the next pass refreshes all views.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public void setPresenter(DocDeletePresenter presenter) {
        this.actionHandler = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(172);
        super.requestRebind();
    }

    /**
     * The model is not registered for change callbacks, so edits to its fields show only after
     * setModel or invalidateAll is called again.
     */
    public void setModel(DocDeleteModel model) {
        this.deleteModel = model;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Forwards clicks to whatever presenter executeBindings last gave it.
     */
    public static class PresenterClickListener implements View.OnClickListener {
        public DocDeletePresenter presenter;

        @Override
        public void onClick(View arg0) {
            // executeBindings attaches this listener only when the presenter is non-null and
            // detaches it once the presenter becomes null.
            this.presenter.onRowSelected(arg0);
        }
    }
}
