package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;

import com.quatezo.ecplibrary.models.VisualAidObject;

import java.util.ArrayList;

/**
 * Checkable list of visual aids with name filtering: allItems is the full list, visibleItems the
 * rows shown (items is the list handed to setItems). A tap ticks or unticks an aid.
 */
public class VisualAidAdapter extends BaseAdapter implements Filterable {
    public final Activity activity;
    public ArrayList<VisualAidObject> items;
    public ArrayList<VisualAidObject> allItems;
    public ArrayList<VisualAidObject> visibleItems;
    public int selectedPosition = -1;

    public VisualAidAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(ArrayList<VisualAidObject> items) {
        this.items = items;
        this.allItems = items;
        this.visibleItems = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /** Ticks or unticks every aid, including those the filter hides. */
    public void setAllChecked(boolean checked) {
        if (allItems != null) {
            for (VisualAidObject item : allItems) {
                item.setChecked(checked);
            }
        }
    }

    public VisualAidObject getAidItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public int getCount() {
        return visibleItems == null ? 0 : visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleItems.get(position);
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
        VisualAidObject item = visibleItems.get(position);
        row.setText(item.getVatName());
        row.setChecked(item.isChecked());
        row.setOnClickListener(v -> {
            item.toggleChecked();
            selectedPosition = position;
            row.setChecked(item.isChecked());
        });
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<VisualAidObject> source = allItems == null ? new ArrayList<>() : allItems;
                if (constraint == null || constraint.length() == 0) {
                    results.values = source;
                    results.count = source.size();
                    return results;
                }
                String text = constraint.toString().toLowerCase();
                ArrayList<VisualAidObject> matches = new ArrayList<>();
                for (VisualAidObject item : source) {
                    if (item.getVatName() != null && item.getVatName().toLowerCase().contains(text)) {
                        matches.add(item);
                    }
                }
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                visibleItems = (ArrayList<VisualAidObject>) results.values;
                if (items != null) {
                    items = visibleItems;
                }
                notifyDataSetChanged();
            }
        };
    }
}
