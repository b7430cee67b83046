package unnamed;

/**
 * Host of the category drawer of the doctor visit report.
 */
public interface CategorySelectionListener {
    void onCategorySelected(String days, String type, String categories, int employee);
}
