package unnamed;

import java.io.Serializable;

/**
 * One product line read from a stockist's secondary sales sheet: the product name and its
 * opening, received, secondary and closing quantities; locked lines are not edited.
 */
public class ProductItem implements Serializable {
    public String productName;
    public double opening;
    public double received;
    public double secondary;
    public double closing;
    public boolean locked;
    public boolean nameLocked;

    /** False while no product of the list is chosen for the line. */
    public boolean hasValidName() {
        return productName != null && productName.trim().length() > 0 && !productName.equalsIgnoreCase("Skip");
    }
}
