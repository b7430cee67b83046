package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Check list of the filter drawers (categories, specialities): tapping a row checks or unchecks
 * it; checkedItems maps each item's code to its check state, and the getters give a row's code
 * while it is checked ("" otherwise), which the callers pass on as a category-code filter.
 */
public class ChemistCategoryAdapter extends ArrayAdapter<clsVisitedMedSpe> {
    public final Activity activity;
    public final int layoutResId;
    public final ArrayList<clsVisitedMedSpe> items;
    public final Map<Integer, Boolean> checkedItems = new LinkedHashMap<>();

    public ChemistCategoryAdapter(Activity activity, int layoutResId, ArrayList<clsVisitedMedSpe> items) {
        super(activity, layoutResId, items);
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    /** Starts every row in the check state its item carries. */
    public void initChecked() {
        checkedItems.clear();
        for (clsVisitedMedSpe item : items) {
            checkedItems.put(item.getCode(), item.isChecked());
        }
        notifyDataSetChanged();
    }

    /** Starts every row unchecked. */
    public void initSelection() {
        checkedItems.clear();
        for (clsVisitedMedSpe item : items) {
            checkedItems.put(item.getCode(), false);
        }
        notifyDataSetChanged();
    }

    public void resetSelection() {
        initSelection();
    }

    public boolean isItemChecked(int position) {
        Boolean checked = checkedItems.get(items.get(position).getCode());
        return checked != null && checked;
    }

    public String getCheckedText(int position) {
        return getCheckedCode(position);
    }

    public String getCheckedCode(int position) {
        return isItemChecked(position) ? String.valueOf(items.get(position).getCode()) : "";
    }

    public String getCheckedValue(int position) {
        return getCheckedCode(position);
    }

    public String getSelectedId(int position) {
        return getCheckedCode(position);
    }

    public String getCategoryName(int position) {
        return getCheckedCode(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(layoutResId, parent, false);
        CheckedTextView textView = view.findViewById(android.R.id.text1);
        final clsVisitedMedSpe item = items.get(position);
        textView.setText(item.getName());
        textView.setChecked(isItemChecked(position));
        view.setOnClickListener(v -> {
            boolean checked = !isItemChecked(position);
            checkedItems.put(item.getCode(), checked);
            item.setChecked(checked);
            textView.setChecked(checked);
        });
        return view;
    }
}
