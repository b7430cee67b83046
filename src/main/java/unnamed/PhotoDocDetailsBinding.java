package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quatezo.ecp.databind.ModelPhotoDocDetail;
import com.quatezo.ecp.databind.PhotoCaptureDrListPresenter;

/**
 * Binding of layout_photo_appbar_dr_details, the photo details screen: its collapsing tool bar,
 * the included header (nav_header_photo_doctor_list) and the rows of photo types. detail is the
 * entity shown, presenter is handed on to the header.
 */
public abstract class PhotoDocDetailsBinding extends ViewDataBinding {
    public ModelPhotoDocDetail detail;
    public PhotoCaptureDrListPresenter presenter;

    public final CollapsingToolbarLayout collapsingToolbar;
    public final Toolbar toolbar;
    public final ViewDataBindingBase headerLayout;
    public final RecyclerView recyclerView;

    public PhotoDocDetailsBinding(Object bindingComponent, View root, int localFieldCount,
                                  CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar,
                                  ViewDataBindingBase headerLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
    }

    public abstract void setDetail(ModelPhotoDocDetail detail);

    public abstract void setPresenter(PhotoCaptureDrListPresenter presenter);
}
