package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of raw_pob_ana_report_dr_prod_wise1, a layout that binds no variable.
 */
public abstract class RawPobAnaReportDrProdWise1Binding extends ViewDataBinding {
    public RawPobAnaReportDrProdWise1Binding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
