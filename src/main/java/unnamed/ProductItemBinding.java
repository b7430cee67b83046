package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quatezo.ecp.databind.POBProductsModel;

/**
 * Binding of raw_pob_ana_report_prod_wise, one product of the product-wise POB analysis: its
 * free quantity column (shown only where the app shows the extra column), and the row's
 * variables (product, level, adapter).
 */
public abstract class ProductItemBinding extends ViewDataBinding {
    public final TextView extraView;

    public POBProductsModel product;
    public Integer level;
    public ProductListAdapter adapter;

    public ProductItemBinding(Object bindingComponent, View root, int localFieldCount, TextView extraView) {
        super(bindingComponent, root, localFieldCount);
        this.extraView = extraView;
    }

    public abstract void setProduct(POBProductsModel product);

    public abstract void setLevel(Integer level);

    public abstract void setAdapter(ProductListAdapter adapter);
}
