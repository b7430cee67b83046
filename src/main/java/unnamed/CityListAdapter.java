package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatezo.ecplibrary.models.WorkingDaysFLObject;

import java.util.ArrayList;

/**
 * The cities of a final tour plan, each as "city (count)" over its planned dates.
 */
public class CityListAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList<WorkingDaysFLObject> items;

    public CityListAdapter(Activity activity, ArrayList<WorkingDaysFLObject> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public WorkingDaysFLObject getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        WorkingDaysFLObject city = items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(city.getCityName() + " (" + city.getCityCount() + ")");
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(city.getSelectedDates());
        return convertView;
    }
}
