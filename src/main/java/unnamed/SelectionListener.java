package unnamed;

/**
 * Host of the POB analysis filter drawer: told the chosen product type and employee.
 */
public interface SelectionListener {
    void onSelection(String productType, int empGlCode);
}
