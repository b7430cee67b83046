/*
 * Single-choice list of employee names. getView draws each row as a radio button, checked only
 * when its position equals selectedPosition. Tapping a row stores that position and calls
 * notifyDataSetChanged, so every visible row is redrawn and only the tapped one stays checked.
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

public class EmployeeRadioAdapter extends BaseAdapter {
    public final ArrayList<EmployeeObject> employees;
    public final LayoutInflater inflater;
    /**
     * -1 means no row is chosen yet, so every row starts unchecked.
     */
    public int selectedPosition = -1;

    public EmployeeRadioAdapter(Activity activity, ArrayList<EmployeeObject> employees) {
        this.inflater = LayoutInflater.from(activity);
        this.employees = employees;

    }

    @Override
    public int getCount() {
        return employees.size();
    }

    @Override
    public Object getItem(int position) {
        return employees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View vi = convertView;
        final RadioViewHolder holder;

        if (convertView == null) {
            holder = new RadioViewHolder();
            vi = inflater.inflate(R.layout.raw_radiobutton, viewGroup,false);
            holder.radioButton =  vi.findViewById(R.id.radioButton);
            vi.setTag(holder);
            // Cache the holder for later use
        } else {
            holder = (RadioViewHolder) vi.getTag();
        }
        final EmployeeObject employee = employees.get(position);

        // Null entries are shown as an empty, unchecked row.
        if (employee!=null){
            holder.radioButton.setText(employee.getVarEmpName());
            if (selectedPosition == position) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
            // The listener is replaced on every bind, so the captured position always belongs to
            // the row being shown. For example, tapping row 3 sets selectedPosition to 3, and the
            // redraw unchecks the row chosen before.
            holder.radioButton.setOnClickListener(v -> {
                selectedPosition = position;
                notifyDataSetChanged();
            });


        } else {
            holder.radioButton.setText("");
            holder.radioButton.setChecked(false);
            // Removing the listener stops a recycled row from still selecting the position it had
            // before.
            holder.radioButton.setOnClickListener(null);
        }

        return vi;
    }




    public class RadioViewHolder{
        public RadioButton radioButton;
    }

}
