package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing this also serializes items, so every ProductItem must be serializable as well.
 */
public class ProductListResponse implements Serializable {
    public Boolean success;

	public String message;

	public ArrayList<ProductItem> items = null;

	/**
	 * May return null when the response carried no success value.
	 */
	public Boolean getSuccess() {
		return success;
	}
}
