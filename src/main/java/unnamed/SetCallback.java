package unnamed;

/**
 * Told when a tour plan set was submitted, so the set list is loaded again.
 */
public interface SetCallback {
    void refreshSets(int month, int year, String code);

    default void onSetSubmitted(int month, int year, String code) {
        refreshSets(month, year, code);
    }
}
