package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;

import java.util.ArrayList;

/**
 * Single-choice list of the relations of the MSL report, showing each name; selectedPosition is
 * the row the user picked last.
 */
public class RelationAdapter extends ArrayAdapter<clsVisitedMedSpe> {
    public int selectedPosition = 0;

    public RelationAdapter(Activity activity, ArrayList<clsVisitedMedSpe> items) {
        super(activity, android.R.layout.simple_list_item_single_choice, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.text1);
        clsVisitedMedSpe item = getItem(position);
        if (textView != null && item != null) {
            textView.setText(item.getName());
        }
        return view;
    }
}
