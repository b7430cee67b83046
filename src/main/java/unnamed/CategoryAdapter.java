package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.RightObject;

import java.util.ArrayList;

/**
 * Single-choice list of the visual aid types of the visual aid drawer; checkedPosition is the
 * chosen row.
 */
public class CategoryAdapter extends BaseAdapter {
    public final Activity activity;
    public ArrayList<RightObject> items = new ArrayList<>();
    public int checkedPosition = 0;

    public CategoryAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RightObject getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_categorylist_row, parent, false);
        }
        RadioButton button = convertView.findViewById(R.id.radioBtnList);
        button.setText(items.get(position).getName());
        button.setChecked(position == checkedPosition);
        button.setOnClickListener(v -> {
            checkedPosition = position;
            notifyDataSetChanged();
        });
        return convertView;
    }
}
