/*
 * Supplies clsDesignation items to an AdapterView, each row showing one RadioButton labelled with
 * the item's display name. In single mode the checked row is the one at checkedPosition, which
 * starts at 0; in multi mode each item's own isChecked flag decides, and a different row layout is
 * inflated. Rows are recycled through a ViewHolder kept as the view's tag, so a recycled view
 * keeps whichever layout it was first inflated with.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.clsDesignation;

import java.util.ArrayList;

public class DesignationListAdapter extends BaseAdapter {

    public ArrayList<clsDesignation> designations;
    public int checkedPosition = 0;
    public final LayoutInflater inflater;
    public boolean multiSelect = false;

    public DesignationListAdapter(Context context, ArrayList<clsDesignation> designations, boolean multiSelect) {
        this.multiSelect = multiSelect;
        this.designations = designations;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // designations must be non-null; for any non-null list this yields its plain size,
        // including 0 when empty.
        return designations.size() > 0 ? designations.size() : 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public clsDesignation getItem(int i) {
        // An empty list gives null, while an index past the end of a non-empty list throws.
        return designations.size() > 0 ? designations.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        clsDesignation design = getItem(position);
        ViewHolder holder;
        // A row is inflated only when there is no view to recycle, and the holder caches the
        // RadioButton lookup for later reuse.
        if (view == null) {
            if (multiSelect) {
                view = inflater.inflate(R.layout.activity_categorylist_row_multi, viewGroup, false);
            } else
                view = inflater.inflate(R.layout.activity_categorylist_row, viewGroup, false);
            holder = new ViewHolder();
            holder.radioButton = view.findViewById(R.id.radioBtnList);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        if (multiSelect) {
            // In multi mode every row gets its text and checked state set here.
            if (position >= 0) {
                holder.radioButton.setText(design.getVarDisplayName());
                if (design.isChecked()) {
                    holder.radioButton.setChecked(true);
                } else {
                    holder.radioButton.setChecked(false);
                }
            }
        } else {
            holder.radioButton.setText(design.getVarDisplayName());
            // Both branches set the checked state because a recycled view still carries the
            // previous row's state.
            if (checkedPosition == position) {
                holder.radioButton.setChecked(true);
            } else
                holder.radioButton.setChecked(false);
        }
        return view;
    }

    public static class ViewHolder {
        public RadioButton radioButton;
    }

}
