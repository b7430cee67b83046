/*
 * Shows a list of employees as single-choice radio buttons, one row per entry, and remembers which
 * row the user picked. getView binds each row from the list and reads selectedPosition. A click on
 * a row's button writes selectedPosition and asks the list to rebind its rows, which is how the
 * previously checked row gets unchecked.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.EmployeeObject;

import java.util.ArrayList;

public class EmployeeAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final ArrayList<EmployeeObject> employees;
    /**
     * A value of -1 means nothing is picked; any other value is an index into employees.
     */
    public int selectedPosition = -1;

    public EmployeeAdapter(Activity context, ArrayList<EmployeeObject> results) {
        this.inflater = LayoutInflater.from(context);
        // The list is kept by reference; getCount and getView read it directly.
        this.employees = results;
    }

    @Override
    public int getCount() {
        return employees.size();
    }

    @Override
    public EmployeeObject getItem(int position) {
        return employees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The button is inflated and cached in a ViewHolder only for new rows; recycled rows reuse
        // the holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_claim_approval_left_row, parent, false);
            holder.radioButton = convertView.findViewById(R.id.catRadio);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EmployeeObject objAllEmployee = employees.get(position);

        // A null entry leaves a recycled row's text, check state and listener as the row last had
        // them.
        if (objAllEmployee != null) {
            holder.radioButton.setText(objAllEmployee.getVarEmpName());
            if (selectedPosition == position) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }

            // The listener is set again on every bind, because a recycled view would otherwise
            // keep the position of the row it showed before.
            holder.radioButton.setOnClickListener(view -> {
                selectedPosition = position;
                notifyDataSetChanged();
            });
        }

        return convertView;
    }

    public class ViewHolder {
        public RadioButton radioButton;
    }

}
