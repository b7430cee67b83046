package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quatezo.ecp.stockiestSecondary.StockiestSecondaryMainActivity;

/**
 * Employee choice of the stockist secondary sales screen: keeps the employee's code and loads
 * that employee's stockists for the chosen month.
 */
public class StockistSecondaryEmployeeListener implements AdapterView.OnItemSelectedListener {
    public final StockiestSecondaryMainActivity activity;

    public StockistSecondaryEmployeeListener(StockiestSecondaryMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity.employees == null || position >= activity.employees.size()) {
            return;
        }
        activity.employeeGlCode = activity.employees.get(position).getIntGlCode();
        new StockiestSecondaryMainActivity.StockistLoadTask(activity).execute();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
