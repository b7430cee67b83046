package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelPhotoDocDetail;
import com.quatezo.ecp.databind.PhotoCaptureDrListPresenter;

/**
 * Binding of layout_photo_appbar_dr_details. The included header is bound first, so its views
 * stay out of this binding's slots, and it gets this binding's detail and presenter. Dirty bits:
 * 0x1 detail set, 0x2 presenter set, 0x4 full rebind.
 */
public class LayoutPhotoAppbarDrDetailsBindingImpl extends PhotoDocDetailsBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsingToolbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public LayoutPhotoAppbarDrDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapWithHeader(bindingComponent, root));
    }

    private LayoutPhotoAppbarDrDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CollapsingToolbarLayout) bindings[1], (Toolbar) bindings[2],
                (ViewDataBindingBase) bindings[4], (RecyclerView) bindings[3]);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static Object[] mapWithHeader(DataBindingComponent bindingComponent, View root) {
        ViewDataBindingBase header = new PhotoDocDetailBindingImpl(bindingComponent, root.findViewById(R.id.headerLayout));
        Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        bindings[4] = header;
        return bindings;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 52) {
            setDetail((ModelPhotoDocDetail) variable);
        } else if (variableId == 184) {
            setPresenter((PhotoCaptureDrListPresenter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setDetail(ModelPhotoDocDetail detail) {
        this.detail = detail;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(52);
        requestRebind();
    }

    @Override
    public void setPresenter(PhotoCaptureDrListPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(184);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4;
        }
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return headerLayout.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x5) != 0) {
            headerLayout.setPhotoDocDetail(detail);
        }
        if ((dirtyFlags & 0x6) != 0) {
            headerLayout.setPresenter(presenter);
        }
        headerLayout.executePendingBindings();
    }
}
