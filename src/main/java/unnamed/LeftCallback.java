package unnamed;

/**
 * Host of a left drawer of the tour plan screens: the drawer hands it the chosen days or section,
 * and the host shows the matching content.
 */
public interface LeftCallback {
    void onDaysSelected(String selection);
}
