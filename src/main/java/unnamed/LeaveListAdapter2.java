package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.quatezo.ecplibrary.models.TPLeaveObject;

import java.util.ArrayList;

/**
 * The leave list with single choice: ticking a row's box selects that row and clears the others.
 * selectedPosition is -1 while no row is selected. With editing off the boxes cannot be ticked.
 */
public class LeaveListAdapter2 extends LeaveListAdapter {
    public final boolean editable;
    public int selectedPosition = -1;

    public LeaveListAdapter2(Activity context, ArrayList<TPLeaveObject> items, boolean editable) {
        super(context, items);
        this.editable = editable;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public TPLeaveObject getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        CityRowHolder holder = (CityRowHolder) view.getTag();
        holder.checkBox.setChecked(position == selectedPosition);
        holder.checkBox.setEnabled(editable);
        holder.checkBox.setOnClickListener(v -> {
            selectedPosition = holder.checkBox.isChecked() ? position : -1;
            notifyDataSetChanged();
        });
        return view;
    }
}
