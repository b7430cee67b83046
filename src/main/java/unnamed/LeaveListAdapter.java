/*
 * Binds leave entries to list rows. Each row shows a checkbox labelled with the entry's reason and
 * checked to match it, plus the entry's selected dates. Rows are inflated once and reused through
 * a holder kept in the view's tag. A row counts as enabled only while its entry is checked.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.TPLeaveObject;

import java.util.ArrayList;

public class LeaveListAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final ArrayList<TPLeaveObject> items;

    public LeaveListAdapter(Activity context, ArrayList<TPLeaveObject> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) { return 0; }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        if (getCount() > 0) {
            return items.get(position).isChecked();
        } else {
            return false;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CityRowHolder holder = null;

        if (convertView == null) {
            holder = new CityRowHolder();
            convertView = inflater.inflate(R.layout.fragment_display_tpa_citywise_row, parent, false);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.chkboxNW);
            holder.textView = (TextView) convertView.findViewById(R.id.txtNW);
            convertView.setTag(holder);
        } else {
            holder = (CityRowHolder) convertView.getTag();
        }

        TPLeaveObject leave = items.get(position);

        // A null entry leaves a reused row showing the previous entry's text and check state.
        if (leave != null) {
            holder.checkBox.setText(leave.getDisplaySMSReason());
            holder.checkBox.setChecked(leave.isChecked());
            holder.textView.setText(leave.getSelectedDates());
        }

        return convertView;
    }

    /**
     * Caches a row's checkbox and text view for reuse; as an inner class, each holder keeps a
     * reference to its adapter.
     */
    public class CityRowHolder {
        public TextView textView;
        public CheckBox checkBox;
    }
}
