package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quatezo.ecp.databind.ReportOutstandingCfaModel;
import com.quatezo.ecp.databind.ReportOutstandingGeoModel;

/**
 * Binding of activity_outstanding_report2, the outstanding of one geography or CFA/stockist row:
 * type says which model is shown (1 geography, 2 CFA).
 */
public abstract class OutstandingReport2Binding extends ViewDataBinding {
    public int type;
    public ReportOutstandingGeoModel geoModel;
    public ReportOutstandingCfaModel cfaModel;

    public OutstandingReport2Binding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setType(int type);

    public abstract void setGeoModel(ReportOutstandingGeoModel geoModel);

    public abstract void setCfaModel(ReportOutstandingCfaModel cfaModel);
}
