/*
 * Abstract data-binding holder for a doctor row that has approve and reject icons. The constructor
 * passes the binding component, root view and local field count to ViewDataBinding and keeps
 * references to the row's views. The public fields below hold the values bound into those views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quatezo.ecp.databind.DoctorListModel;

public abstract class ActivityDrrowitemNew2Binding extends ViewDataBinding {

    public final ImageView approveIcon;

    public final ImageView rejectIcon;

    public final LinearLayout itemLayout;

    public final TextView titleView;

    public final TextView subtitleView;

    /**
     * These variables are bound into the row. Until set, they hold Java defaults: null, 0 or
     * false.
     */
    public DoctorListAdapter searchState;
    public DoctorListModel doctor;
    public int index;
    public boolean clickable;
    public int leftVisibility;
    public int rightVisibility;


    public ActivityDrrowitemNew2Binding(Object bindingComponent, View rootView, int localFieldCount,
                                     ImageView approveIcon, ImageView rejectIcon, LinearLayout contentLayout,
                                     LinearLayout itemLayout, TextView titleView,
                                     TextView subtitleView) {
        super(bindingComponent, rootView, localFieldCount);
        this.approveIcon = approveIcon;
        this.rejectIcon = rejectIcon;
        this.itemLayout = itemLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

}
