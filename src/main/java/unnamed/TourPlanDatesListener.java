package unnamed;

import com.quatezo.ecplibrary.models.TPLeaveObject;

/** Host of the tour plan day screens, told of a new leave selection. */
public interface TourPlanDatesListener {

    void onLeaveDatesChanged(int month, TPLeaveObject leave);
}
