package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing this also serializes products, so every ProductItem must be serializable as well.
 */
public class ProductListResponse implements Serializable {
    public Boolean status;

	public String message;

	public ArrayList<ProductItem> products = null;

	/**
	 * May return null when the response carried no status value.
	 */
	public Boolean isStatus() {
		return status;
	}
}
