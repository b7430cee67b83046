package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quatezo.ecp.databind.ReportDPS_ProductModel;

/**
 * Binding of raw_day_wise_pri_sales2, one product row of the day-wise primary sales: the product
 * it shows.
 */
public abstract class ProductBindingBase extends ViewDataBinding {
    public ReportDPS_ProductModel mProduct;

    public ProductBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
