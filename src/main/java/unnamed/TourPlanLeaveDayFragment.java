package unnamed;

/**
 * The final tour plan's leave day of one date: the leave reasons, with the one planned that day
 * checked. Same screen as the non-working days view (TourPlanLeaveFragment2), on leave reasons.
 */
public class TourPlanLeaveDayFragment extends TourPlanLeaveFragment2 {

    public TourPlanLeaveDayFragment() {
        leaveReasons = true;
    }
}
