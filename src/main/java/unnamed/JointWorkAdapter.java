package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.quatezo.ecplibrary.models.JointWorkModel;

import java.util.ArrayList;

/**
 * The employees one can work jointly with on the chosen day, each ticked when the work is
 * joint. A tap changes only the tick (isChecked); isDChecked keeps whether the employee was joined
 * when loaded, so that unticking such a row saves it as removed.
 */
public class JointWorkAdapter extends BaseAdapter {
    public final Activity activity;
    public ArrayList<JointWorkModel> items = new ArrayList<>();

    public JointWorkAdapter(Activity activity) {
        this.activity = activity;
    }

    public ArrayList<JointWorkModel> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public JointWorkModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        CheckedTextView row = (CheckedTextView) convertView;
        JointWorkModel item = items.get(position);
        row.setText(item.getName());
        row.setChecked(item.isChecked());
        row.setOnClickListener(v -> {
            item.setChecked(!item.isChecked());
            row.setChecked(item.isChecked());
        });
        return convertView;
    }
}
