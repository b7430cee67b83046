package unnamed;

import com.quatezo.ecp.databind.LstclsTargetSalesProductWise;

/**
 * Told when a product row of the sales analysis is tapped.
 */
public interface ProductClickListener {
    void onProductClick(LstclsTargetSalesProductWise product, int type);
}
