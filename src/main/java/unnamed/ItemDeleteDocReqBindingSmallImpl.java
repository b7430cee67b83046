/*
 * Data-binding implementation for a delete-request row, with three variables: presenter, position
 * and delete model. Each setter stores its value, sets its dirty bit, notifies the property and
 * requests a rebind. executeBindings then takes and clears the bits and updates only the views
 * those bits affect. The presenter supplies the title and receives clicks on the icon and the row
 * through a shared ClickHandler; the views' tags carry the position. The model's status letter
 * chooses the Approved, Pending or Rejected text, each followed by the requested date, and the
 * model's name fills the last text view.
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

public class ItemDeleteDocReqBindingSmallImpl extends DocDeleteItemBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The view with this id goes into slot 5 of the bindings array that the private
        // constructor unpacks.
        sViewsWithIds.put(R.id.linearLayout, 5);
    }

    /**
     * Created on first need and then reused, so a rebind swaps the presenter inside it rather than
     * replacing the listener object.
     */
    public ClickHandler clickHandler;
    // dirty flags: 0x1 presenter, 0x2 index, 0x4 deleteModel, 0x8 everything
    public long mDirtyFlags = -1L;

    public ItemDeleteDocReqBindingSmallImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a six-slot array with the layout's views, and the private constructor
        // casts each one by its slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemDeleteDocReqBindingSmallImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (LinearLayout) bindings[5],
                (LinearLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[1]);
        // Tags are cleared after mapping. Later, only imageView and layoutRow get a tag, holding
        // the row index.
        this.imageView.setTag(null);
        this.layoutRow.setTag(null);
        this.textPrimary.setTag(null);
        this.textSecondary.setTag(null);
        this.textTertiary.setTag(null);
        // Lets this binding be found again from its root view.
        root.setTag(R.id.dataBinding, this);
        // Marks everything dirty so that the first executeBindings sets every view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false, so the caller knows the variable was not handled. A null
        // position fails when the Integer is unboxed.
        if (172 == variableId) {
            setPresenter((DocDeletePresenter) variable);
        } else if (197 == variableId) {
            setPosition((Integer) variable);
        } else if (169 == variableId) {
            setDeleteModel((DocDeleteModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPosition(int position) {
        this.index = position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(197);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits in one locked step. A setter that runs meanwhile leaves its
        // bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DocDeletePresenter presenter = this.actionHandler;
        int index = this.index;
        DocDeleteModel deleteModel = this.deleteModel;
        boolean isPending = false;
        ClickHandler presenterOnClick;
        String chrStatus;
        String varDrName;
        boolean isApproved;
        Spannable primaryText;
        // 0xd covers presenter, model and everything; the title depends on the first two.
        if ((dirtyFlags & 0xdL) != 0L) {
            // 0x9 means presenter or everything. With no presenter the listener is null, which
            // clears clicks on both views.
            if ((dirtyFlags & 0x9L) != 0L && presenter != null) {
                presenterOnClick = clickHandler;
                if (presenterOnClick == null) {
                    presenterOnClick = new ClickHandler();
                    clickHandler = presenterOnClick;
                }
                // The reused handler now points at the current presenter.
                presenterOnClick.value = presenter;
            } else {
                presenterOnClick = null;
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                if (deleteModel != null) {
                    chrStatus = deleteModel.chrStatus;
                    varDrName = deleteModel.varDrName;
                } else {
                    chrStatus = null;
                    varDrName = null;
                }
                // A status of "a" in either case counts as approved. The extra bits 0x20
                // (approved) and 0x10 (not approved) exist only in this local copy and steer the
                // steps below.
                isApproved = chrStatus != null && chrStatus.equalsIgnoreCase("a");
                if (isApproved) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            } else {
                isApproved = false;
                chrStatus = null;
                varDrName = null;
            }
            // The title is rebuilt by the presenter from the model; with no presenter it is null.
            primaryText = presenter != null ? presenter.buildTitle(deleteModel) : null;
        } else {
            isApproved = false;
            primaryText = null;
            presenterOnClick = null;
            chrStatus = null;
            varDrName = null;
        }
        // Among non-approved rows, "p" means pending and sets 0x80. Any other status, including
        // null, takes the rejected branch and sets 0x40.
        if ((dirtyFlags & 0x10L) != 0L) {
            if (chrStatus != null) {
                isPending = chrStatus.equalsIgnoreCase("p");
            }
            if (isPending) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
        }
        String requestedDate;
        String approvedText;
        if ((dirtyFlags & 0x20L) != 0L) {
            requestedDate = deleteModel != null ? deleteModel.dtRequestedDate : null;
            approvedText = StringUtils.concat("Approved : ", requestedDate);
        } else {
            requestedDate = null;
            approvedText = null;
        }
        String pendingText;
        String otherStatusText;
        // The pending or rejected text also uses the requested date, and only the branch chosen
        // above is built.
        if ((dirtyFlags & 0xc0L) != 0L) {
            if (deleteModel != null) {
                requestedDate = deleteModel.dtRequestedDate;
            }
            pendingText = (dirtyFlags & 0x80L) != 0L ? StringUtils.concat("Pending : ", requestedDate) : null;
            otherStatusText = (dirtyFlags & 0x40L) != 0L ? StringUtils.concat("Rejected : ", requestedDate) : null;
        } else {
            otherStatusText = null;
            pendingText = null;
        }
        // For a non-approved row, the pending text replaces the rejected one when the status is
        // pending. For example, status "P" sets 0x10 and then 0x80, so the row shows the Pending
        // text.
        if ((dirtyFlags & 0x10L) != 0L) {
            if (isPending) {
                otherStatusText = pendingText;
            }
        } else {
            otherStatusText = null;
        }
        long modelFlags = dirtyFlags & 0xcL;
        // The status text is set only when the model or everything is dirty.
        String statusText = modelFlags != 0L ? (isApproved ? approvedText : otherStatusText) : null;
        if ((dirtyFlags & 0x9L) != 0L) {
            this.imageView.setOnClickListener(presenterOnClick);
            this.layoutRow.setOnClickListener(presenterOnClick);
        }
        // 0xa means position or everything. The position goes into both tags because the listener
        // receives only the clicked view.
        if ((dirtyFlags & 0xaL) != 0L) {
            this.imageView.setTag(Integer.valueOf(index));
            this.layoutRow.setTag(Integer.valueOf(index));
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            TextViewBindingAdapter.setText(this.textPrimary, primaryText);
        }
        if (modelFlags != 0L) {
            TextViewBindingAdapter.setText(this.textSecondary, statusText);
            TextViewBindingAdapter.setText(this.textTertiary, varDrName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit is set.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 replaces the other bits because it stands for all of them.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public void setPresenter(DocDeletePresenter presenter) {
        this.actionHandler = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(172);
        super.requestRebind();
    }

    public void setDeleteModel(DocDeleteModel DeleteModel) {
        this.deleteModel = DeleteModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }

    /**
     * No observable fields are watched, since the super call passes zero local fields, so a field
     * change never triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Forwards each click to the presenter held in value. executeBindings sets value before it
     * attaches the handler.
     */
    public static class ClickHandler implements View.OnClickListener {
        public DocDeletePresenter value;

        @Override
        public void onClick(View arg0) {
            this.value.onItemClick(arg0);
        }
    }
}
