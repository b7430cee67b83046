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
 * Binding of layout_photo_appbar_dr_details. The included header gets this binding's detail and
 * presenter. Dirty bits: 0x1 detail set, 0x2 presenter set, 0x4 full rebind.
 */
public class LayoutPhotoAppbarDrDetailsBindingImpl extends PhotoDocDetailsBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        // The header is the root's included nav_header_photo_doctor_list, bound into slot 4.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"nav_header_photo_doctor_list"}, new int[]{4},
                new int[]{R.layout.nav_header_photo_doctor_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsingToolbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public LayoutPhotoAppbarDrDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutPhotoAppbarDrDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CollapsingToolbarLayout) bindings[1], (Toolbar) bindings[2],
                (ViewDataBindingBase) bindings[4], (RecyclerView) bindings[3]);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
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
