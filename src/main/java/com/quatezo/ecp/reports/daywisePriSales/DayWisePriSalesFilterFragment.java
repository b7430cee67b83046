/*
 * Offers a fixed choice between two report groupings, with designation letters "C" and "S", for a
 * day-wise primary sales report. The two options are built in code in onCreate and listed through
 * DesignationAdapter as single-choice radio rows. The tapped option's letter is stored in the
 * static selectedDesignation, which can be read elsewhere. The category layout is reused with its
 * two radio groups hidden, leaving only the list.
 */
package com.quatezo.ecp.reports.daywisePriSales;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.clsDesignation;

import java.util.ArrayList;
import java.util.Objects;

public class DayWisePriSalesFilterFragment extends Fragment {

    /**
     * Holds getDesignation() of the chosen row, "C" or "S"; it is static, so all instances share
     * it, and each new one resets it to "C".
     */
    public static String selectedDesignation;
    public ArrayList<clsDesignation> designations = new ArrayList<>();
    public DesignationAdapter adapter = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Row 0 gets code 1, letter "C" and a fixed label; row 1 gets code 2, letter "S" and a
        // label built from the "St" dynamic module. The order matters because row 0 is the
        // default.
        clsDesignation desg = new clsDesignation();
        desg.setIntGlCode(1);
        desg.setDesignation("C");
        desg.setVarDisplayName("CFA Wise");
        designations.add(desg);

        desg = new clsDesignation();
        desg.setIntGlCode(2);
        desg.setDesignation("S");
        // requireNonNull throws a NullPointerException if getActivity() returns null when onCreate
        // runs.
        desg.setVarDisplayName(((ECPApplication) Objects.requireNonNull(getActivity()).getApplicationContext()).getDynamicModule("St").getDisplayName()+" Wise");
        designations.add(desg);

        // Matches row 0, which onCreateView checks and the adapter's selectedPosition starts at.
        selectedDesignation = "C";
        adapter = new DesignationAdapter(getActivity(), false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_fragment_category, container, false);
        final RadioGroup rgCategory = view.findViewById(R.id.catGrp);
        // Both radio groups of the layout are hidden, leaving only catList in use.
        rgCategory.setVisibility(View.GONE);
        final RadioGroup rgDay = view.findViewById(R.id.catDaysGrp);
        rgDay.setVisibility(View.GONE);
        final ListView lstDesignation = view.findViewById(R.id.catList);
        // Always true here because onCreate adds two fixed options before the view is built, so
        // the list is always wired up.
        if (designations != null && designations.size() > 0) {
            lstDesignation.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lstDesignation.setAdapter(adapter);
            lstDesignation.setItemChecked(0, true);
            lstDesignation.setOnItemClickListener(new ItemClickListener());
        }
        return view;
    }

    /**
     * Updates the adapter's selectedPosition and the static letter together, then redraws so only
     * the tapped row is checked; tapping row 1 sets selectedDesignation to "S".
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            ((DesignationAdapter) parent.getAdapter()).selectedPosition = position;
            selectedDesignation = ((DesignationAdapter) parent.getAdapter()).getItem(position).getDesignation();
            ((DesignationAdapter) parent.getAdapter()).notifyDataSetChanged();
        }
    }

    public class DesignationAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public int selectedPosition = 0;
        /**
         * Stays false for the instance built in onCreate, so rows use activity_categorylist_row
         * and the single-choice branch.
         */
        public boolean multiSelect;

        public DesignationAdapter(final Context context, boolean multiSelect) {
            this.multiSelect = multiSelect;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (designations.size() > 0) {
                return designations.size();
            } else {
                return 0;
            }
        }

        @Override
        public clsDesignation getItem(final int position) {
            // Never null here because the list always holds two items; position must be 0 or 1.
            if (designations.size() > 0) {
                return designations.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(final int arg0) {
            // Both rows share id 0, so selection goes by position.
            return 0;
        }

        @Override
        public View getView(final int position,
                            final View convertView1,
                            final ViewGroup arg2) {
            View convertView = convertView1;
            final clsDesignation item = getItem(position);
            final ViewHolder holder;
            // A recycled row reuses the ViewHolder from its tag, avoiding another findViewById;
            // the row layout is picked only when inflating.
            if (convertView1 == null) {
                if (multiSelect) {
                    convertView = inflater.inflate(R.layout.activity_categorylist_row_multi, arg2, false);
                } else {
                    convertView = inflater.inflate(R.layout.activity_categorylist_row, arg2, false);
                }
                holder = new ViewHolder();
                holder.radioButton = convertView.findViewById(R.id.radioBtnList);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //set the title into the TextView
            if (multiSelect) {
                // For multi-select, every row mirrors isChecked; with multiSelect false this
                // branch is not reached.
                if (position >= 0) {
                    holder.radioButton.setText(item.getVarDisplayName());
                    if (item.isChecked()) {
                        holder.radioButton.setChecked(true);
                    } else {
                        holder.radioButton.setChecked(false);
                    }
                }
            } else {
                holder.radioButton.setText(item.getVarDisplayName());
                // Recomputing the checked state for every row keeps a recycled radio button from
                // showing a stale selection.
                if (selectedPosition == position) {
                    holder.radioButton.setChecked(true);
                } else {
                    holder.radioButton.setChecked(false);
                }
            }
            return convertView;
        }

        public class ViewHolder {
            public RadioButton radioButton;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Both rows are enabled, so either can be tapped.
            return true;
        }
    }
}
