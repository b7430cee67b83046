package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_pob_analysis_report_drwise, a layout that binds no variable.
 */
public abstract class FragmentPobAnalysisReportDrwiseBinding extends ViewDataBinding {
    public FragmentPobAnalysisReportDrwiseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
