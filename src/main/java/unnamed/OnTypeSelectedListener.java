package unnamed;

/**
 * Host of a filter drawer: the drawer hands its two selected values (codes or names) to the
 * activity, which reloads its content with them.
 */
public interface OnTypeSelectedListener {
    void onTypeSelected(String first, String second);

    default void onSelectionChanged(String first, String second) {
        onTypeSelected(first, second);
    }

    default void onFilterApplied(String first, String second) {
        onTypeSelected(first, second);
    }
}
