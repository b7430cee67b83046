package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.quatezo.ecp.R;
import com.quatezo.ecp.nearbycustomer.NearByCustomerActivity;

/**
 * Keeps the route sheet's arrow pointing the way the sheet will move: down while it is expanded,
 * up while it is collapsed.
 */
public class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
    public final NearByCustomerActivity activity;

    public BottomSheetStateListener(NearByCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            activity.routeArrow.setImageResource(R.drawable.ic_down_arrow);
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            activity.routeArrow.setImageResource(R.drawable.ic_up_arrow);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
