package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.quatezo.ecp.databind.LstclsTargetSalesProductWise;

/**
 * Binding of row_pvs_list_item_details, one product row of the primary/secondary report of a division: the row and the product it shows.
 */
public abstract class ProductRowBinding extends ViewDataBinding {
    public final LinearLayout rowLayout;

    public LstclsTargetSalesProductWise product;

    public ProductRowBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rowLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rowLayout = rowLayout;
    }

    public abstract void setProduct(LstclsTargetSalesProductWise product);
}
