package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelPhotoCaptureDrList;
import com.quatezo.ecp.databind.PhotoCaptureDrListPresenter;
import com.quatezo.ecp.fscroll.RecyclerViewFastScroller;

/**
 * Binding of activity_photo_doctor_list. Dirty bits: 0x1 model replaced or changed, 0x2
 * presenter set, 0x4 full rebind. The title shows the model's screen title, the search field its
 * hint, and the clear button is shown only while a search text is typed.
 */
public class ActivityPhotoDoctorListBindingImpl extends ActivityPhotoDoctorListBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtTitle, 1);
        sViewsWithIds.put(R.id.imgbtnSearch, 2);
        sViewsWithIds.put(R.id.searchLayout, 3);
        sViewsWithIds.put(R.id.editSearch, 4);
        sViewsWithIds.put(R.id.imgSearchClear, 5);
        sViewsWithIds.put(R.id.listLayout, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.fastScroller, 8);
        sViewsWithIds.put(R.id.emptyView, 9);
    }

    public ActivityPhotoDoctorListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ActivityPhotoDoctorListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the model is observed, as local field 0.
        super(bindingComponent, root, 1, (TextView) bindings[1], (ImageView) bindings[2],
                (LinearLayout) bindings[3], (EditText) bindings[4], (ImageView) bindings[5],
                (LinearLayout) bindings[6], (RecyclerView) bindings[7],
                (RecyclerViewFastScroller) bindings[8], (TextView) bindings[9]);
        root.setTag(R.id.dataBinding, this);
        // The taps read the presenter when they happen, so a tap before setPresenter does nothing.
        imgbtnSearch.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onSearch();
            }
        });
        imgSearchClear.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onClearSearchText();
            }
        });
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 58) {
            setModel((ModelPhotoCaptureDrList) variable);
        } else if (variableId == 184) {
            setPresenter((PhotoCaptureDrListPresenter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setModel(ModelPhotoCaptureDrList model) {
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(58);
        requestRebind();
    }

    @Override
    public void setPresenter(PhotoCaptureDrListPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(184);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4;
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
        // Title (168), hint (203) and searching (131) are the bound properties of the model.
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
        final ModelPhotoCaptureDrList model = this.model;
        if ((dirtyFlags & 0x5) != 0 && model != null) {
            TextViewBindingAdapter.setText(txtTitle, model.getScreenTitle());
            editSearch.setHint(model.getEditHint());
            imgSearchClear.setVisibility(model.isSeaching() ? View.VISIBLE : View.GONE);
        }
    }
}
