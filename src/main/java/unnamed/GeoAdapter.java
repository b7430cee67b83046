package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quatezo.ecplibrary.doa.Supportdrawerdata;

import java.util.ArrayList;

/**
 * Single-choice list of the geographies of the support drawer, showing each name;
 * checkedPosition is the row picked last.
 */
public class GeoAdapter extends ArrayAdapter<Supportdrawerdata> {
    public int checkedPosition = 0;

    public GeoAdapter(Activity activity, ArrayList<Supportdrawerdata> items) {
        super(activity, android.R.layout.simple_list_item_single_choice, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.text1);
        Supportdrawerdata item = getItem(position);
        if (textView != null && item != null) {
            textView.setText(item.getGeoname());
        }
        return view;
    }
}
