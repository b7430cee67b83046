package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.databind.ModelPhotoCaptureDrList;
import com.quatezo.ecp.databind.PhotoCaptureDrListPresenter;
import com.quatezo.ecp.fscroll.RecyclerViewFastScroller;

/**
 * Binding of activity_photo_doctor_list, the photo capture list: its title, the search bar with
 * its clear button, the list with its fast scroller, and the empty text. model holds the list's
 * state, presenter receives the search and clear taps.
 */
public abstract class ActivityPhotoDoctorListBinding extends ViewDataBinding {
    public ModelPhotoCaptureDrList model;
    public PhotoCaptureDrListPresenter presenter;

    public final TextView txtTitle;
    public final ImageView imgbtnSearch;
    public final LinearLayout searchLayout;
    public final EditText editSearch;
    public final ImageView imgSearchClear;
    public final LinearLayout listLayout;
    public final RecyclerView recyclerView;
    public final RecyclerViewFastScroller fastScroller;
    public final TextView emptyView;

    public ActivityPhotoDoctorListBinding(Object bindingComponent, View root, int localFieldCount,
                                          TextView txtTitle, ImageView imgbtnSearch, LinearLayout searchLayout,
                                          EditText editSearch, ImageView imgSearchClear, LinearLayout listLayout,
                                          RecyclerView recyclerView, RecyclerViewFastScroller fastScroller,
                                          TextView emptyView) {
        super(bindingComponent, root, localFieldCount);
        this.txtTitle = txtTitle;
        this.imgbtnSearch = imgbtnSearch;
        this.searchLayout = searchLayout;
        this.editSearch = editSearch;
        this.imgSearchClear = imgSearchClear;
        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
        this.fastScroller = fastScroller;
        this.emptyView = emptyView;
    }

    public abstract void setModel(ModelPhotoCaptureDrList model);

    public abstract void setPresenter(PhotoCaptureDrListPresenter presenter);
}
