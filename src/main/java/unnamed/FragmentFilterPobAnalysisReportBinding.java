package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_filter_pob_analysis_report, the filter drawer of the POB analysis: the report types and the employees.
 */
public abstract class FragmentFilterPobAnalysisReportBinding extends ViewDataBinding {
    public final RadioGroup radioGroup;
    public final RadioButton prRadio;
    public final RadioButton drRadio;
    public final RadioButton chRadio;
    public final RadioButton stRadio;
    public final ListView productList;

    public FragmentFilterPobAnalysisReportBinding(Object bindingComponent, View root, int localFieldCount, RadioGroup radioGroup, RadioButton prRadio, RadioButton drRadio, RadioButton chRadio, RadioButton stRadio, ListView productList) {
        super(bindingComponent, root, localFieldCount);
        this.radioGroup = radioGroup;
        this.prRadio = prRadio;
        this.drRadio = drRadio;
        this.chRadio = chRadio;
        this.stRadio = stRadio;
        this.productList = productList;
    }
}
