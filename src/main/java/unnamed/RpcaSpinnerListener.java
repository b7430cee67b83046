/*
 * Turns spinner selections into the employee code in ListReportActivity.rcpaAccessGranted.
 * Position 0 sets it to 0. Other positions apply only after the fragment sets employeeTouched: the
 * flag is cleared and the intGlCode at that position in employees is stored, so picking 3 stores
 * the fourth employee's code. Without the flag the value stays; onNothingSelected clears the flag.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quatezo.ecp.fragments.RPCARightFragment;
import com.quatezo.ecp.views.ListReportActivity;

public class RpcaSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final RPCARightFragment fragment;

    public RpcaSpinnerListener(RPCARightFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
        if(i == 0) ListReportActivity.rcpaAccessGranted = 0;
        if(this.fragment.employeeTouched){
            this.fragment.employeeTouched = false;
            ListReportActivity.rcpaAccessGranted = fragment.employees.get(i).getIntGlCode();
            StringUtils2.newBuilder("EMPCODE :::").append(ListReportActivity.rcpaAccessGranted).toString();
            if(i == 0) ListReportActivity.rcpaAccessGranted = 0;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        this.fragment.employeeTouched = false;
    }
}
