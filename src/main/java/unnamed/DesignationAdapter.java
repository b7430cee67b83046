/*
 * List adapter that shows each designation as a radio-button row and keeps a single selection.
 * selectedPosition records the chosen row, and each bind checks only the row at that position. A
 * click stores the row's position and calls notifyDataSetChanged, so every visible row rebinds and
 * the previous choice unchecks.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.clsDesignation;

import java.util.ArrayList;

public class DesignationAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final ArrayList<clsDesignation> designations;
    /**
     * -1 means no row is selected, so no radio starts checked.
     */
    public int selectedPosition = -1;

    public DesignationAdapter(Activity activity, ArrayList<clsDesignation> designations) {
        inflater = LayoutInflater.from(activity);
        this.designations = designations;
    }

    @Override
    public int getCount() {
        return designations.size();

    }

    @Override
    public clsDesignation getItem(int i) {
        return this.designations.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Newly inflated rows cache their RadioButton in a ViewHolder tag, so recycled views skip
        // findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.fragment_claim_approval_left_row, viewGroup, false);
            holder.radio = view.findViewById(R.id.catRadio);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        clsDesignation designation = designations.get(position);
        if (designation != null) {
            holder.radio.setText(designation.getVarDisplayName());
            if (selectedPosition == position) {
                holder.radio.setChecked(true);
            } else {
                holder.radio.setChecked(false);
            }

            // The lambda captures this bind's position, so a recycled view gets a fresh listener
            // on every bind.
            holder.radio.setOnClickListener((View v) -> {

                selectedPosition = position;
                notifyDataSetChanged();

            });
        }
        return view;
    }

    public class ViewHolder {
        public RadioButton radio;
    }
}
