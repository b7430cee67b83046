package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quatezo.ecplibrary.doa.Emp_tosubmit;

import java.util.ArrayList;

/**
 * Spinner of employees (the plan's submitters), showing each employee's name.
 */
public class EmpToSubmitSpinnerAdapter extends ArrayAdapter<Emp_tosubmit> {
    public EmpToSubmitSpinnerAdapter(Activity activity, int resource, ArrayList<Emp_tosubmit> items) {
        super(activity, resource, items);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return showName(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showName(super.getDropDownView(position, convertView, parent), position);
    }

    /** Shows the item's name in the row, whose text view is the row itself or android.R.id.text1. */
    public View showName(View view, int position) {
        TextView textView = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.text1);
        Emp_tosubmit item = getItem(position);
        if (textView != null && item != null) {
            textView.setText(item.getEmp_name());
        }
        return view;
    }
}
