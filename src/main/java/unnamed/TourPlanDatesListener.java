package unnamed;

import com.quatezo.ecplibrary.models.TPLeaveObject;

/** Host of the tour plan day screens, told of a new date range or a new leave selection. */
public interface TourPlanDatesListener {

    void forwardDateChange(String fromDate, String toDate);

    void onLeaveDatesChanged(int month, TPLeaveObject leave);
}
