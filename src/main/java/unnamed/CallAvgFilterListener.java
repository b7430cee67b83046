package unnamed;

/**
 * Host of the call average filter: told the chosen period and designation.
 */
public interface CallAvgFilterListener {
    void onFilterSelected(String months, int designation);
}
