package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.quatezo.ecplibrary.models.TPLeaveObject;

import java.util.ArrayList;

/**
 * The non-working reasons list of the tour plan (TourPlanNonWorkingDaysFragment): each row's box shows
 * and, while editing is on, toggles its item's checked state; the checked rows are the enabled
 * ones the fragment saves or deletes.
 */
public class NonWorkingReasonListAdapter extends LeaveListAdapter {
    public final boolean editable;

    public NonWorkingReasonListAdapter(Activity context, ArrayList<TPLeaveObject> items, boolean editable) {
        super(context, items);
        this.editable = editable;
    }

    @Override
    public TPLeaveObject getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        CityRowHolder holder = (CityRowHolder) view.getTag();
        TPLeaveObject leave = items.get(position);
        holder.checkBox.setOnClickListener(null);
        holder.checkBox.setChecked(leave.isChecked());
        holder.checkBox.setEnabled(editable);
        holder.checkBox.setOnClickListener(v -> leave.setChecked(holder.checkBox.isChecked()));
        return view;
    }
}
