package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quatezo.ecp.SetListActivity;

/**
 * Employee a tour plan set is submitted to: keeps the chosen employee's code in
 * SetListActivity.invalidValue, 0 for the "select" prompt.
 */
public class EmployeeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final SetListActivity activity;

    public EmployeeSelectedListener(SetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SetListActivity.invalidValue = activity.employees.get(position).getFk_EmpGlcode();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        SetListActivity.invalidValue = 0;
    }
}
