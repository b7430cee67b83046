/*
 * Shows a checkbox list of dates in which checking a row also checks every row above it, and
 * unchecking a row also unchecks every row below it. selectedDates gains each newly checked row's
 * raw date followed by a comma, and loses those dates as rows are unchecked. Check state lives on
 * the model items, and views are redrawn from them through notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.doctoranalysis.MissedDatesModel;

import java.util.ArrayList;

public class MissedDatesAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<MissedDatesModel> items;
    /**
     * Comma-terminated dates in the order they were added; for example, checking row 2 of an
     * unchecked list gives d2,d1,d0, with d for each row's date.
     */
    public String selectedDates = "";

    public MissedDatesAdapter(Context context, ArrayList<MissedDatesModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = mInflater.inflate(
                    R.layout.row_missed_reporting_approved, parent, false);

            holder.dateText = (TextView) convertView.findViewById(R.id.txtApprovedDate);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbgSaveRequest);

            convertView.setTag(holder);
            // The checkbox tag carries the model at the current position and is reset whenever the
            // row is reused.
            holder.checkBox.setTag(items.get(position));

        } else {
            holder = (ViewHolder) convertView.getTag();
            ((ViewHolder) convertView.getTag()).checkBox.setTag(items.get(position));
        }

        holder.checkBox.setChecked(items.get(position).getSetChecked());
        holder.dateText.setText(items.get(position).getVarDisplayDate());

        final ViewHolder holder2 = holder;

        // A new listener is set on every bind and captures this call's position, so a recycled
        // checkbox acts on the row it now shows.
        holder.checkBox.setOnClickListener(v -> {

            holder2.checkBox.getTag();

            if (items.get(position).getSetChecked()) {
                // Walks from the clicked row to the end, clearing each row and removing its date
                // followed by a comma from selectedDates.
                for (int i = position; i < items.size(); i++) {
                    items.get(i).setSetChecked(false);
                    selectedDates = selectedDates.replace(items.get(i).getVarDate() + ",", "");
                    holder2.checkBox.setChecked(false);
                    notifyDataSetChanged();
                }
            } else {
                // Walks from the clicked row back to row 0 and checks every row; for example, with
                // rows 0 and 1 already checked, checking row 3 appends d3 and then d2.
                for (int i = position; i >= 0; i--) {
                    // Rows that were already checked are in the list; each date goes in once.
                    if (!items.get(i).getSetChecked())
                        selectedDates = selectedDates + items.get(i).getVarDate() + ",";
                    items.get(i).setSetChecked(true);
                    holder2.checkBox.setChecked(true);
                    notifyDataSetChanged();
                }
            }

            selectedDates = selectedDates;
        });

        return convertView;
    }

    /**
     * Caches a row's date text and checkbox for reuse.
     */
    public class ViewHolder {
        public TextView dateText;
        public CheckBox checkBox;
    }
}
