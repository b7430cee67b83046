package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.databind.ModelRcpaMapChemist;

/**
 * Binding of layout_rcpa_map_chemist, mapping a chemist to a doctor for RCPA: the doctor's name
 * and details, the chemist, type, city and associated stockist choices, and the clear and save
 * buttons. model holds the doctor and the chosen chemist.
 */
public abstract class RcpaMapChemistBinding extends ViewDataBinding {
    public ModelRcpaMapChemist model;

    public final TextView txtDrName;
    public final TextView txtDetails;
    public final AppCompatSpinner sprChemist;
    public final AppCompatSpinner spinType;
    public final AppCompatSpinner spinCity;
    public final AppCompatSpinner spinAssociated;
    public final Button btnClear;
    public final Button btnSave;
    public final SwipeRefreshLayout swipeRefresh;

    public RcpaMapChemistBinding(Object bindingComponent, View root, int localFieldCount, TextView txtDrName,
                                 TextView txtDetails, AppCompatSpinner sprChemist, AppCompatSpinner spinType,
                                 AppCompatSpinner spinCity, AppCompatSpinner spinAssociated, Button btnClear,
                                 Button btnSave, SwipeRefreshLayout swipeRefresh) {
        super(bindingComponent, root, localFieldCount);
        this.txtDrName = txtDrName;
        this.txtDetails = txtDetails;
        this.sprChemist = sprChemist;
        this.spinType = spinType;
        this.spinCity = spinCity;
        this.spinAssociated = spinAssociated;
        this.btnClear = btnClear;
        this.btnSave = btnSave;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setModel(ModelRcpaMapChemist model);
}
