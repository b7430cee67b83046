/*
 * Lets the user choose a grouping (the module-named option or geography) and one division for a
 * day-wise primary sales report. Divisions are read from the local database once in onCreate and
 * shown as a single-choice radio list through DivisionAdapter. The choices are written to the
 * static fields selectedFilter and selectedDivisionCode, which can be read without a reference to
 * this fragment. Because those fields are static, they outlive any instance, and onCreate resets
 * them for each new one.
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
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDesignation;

import java.util.ArrayList;
import java.util.Objects;

public class DayWisePriSalesDivisionFilterFragment extends Fragment {

    /**
     * selectedFilter is 1 for rbCategory1 and 2 for any other checked button; selectedDivisionCode
     * holds getIntGlCode of the chosen division and starts at 0.
     */
    public static int selectedFilter = 1, selectedDivisionCode = 0;
    public ArrayList<clsDesignation> divisions = new ArrayList<>();
    /**
     * Created in onCreate with multiSelect false, so only the single-choice row layout and branch
     * are used.
     */
    public DivisionAdapter adapter = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database adapter is opened, queried and closed in sequence, and the results are
        // copied into divisions so the list works without the database after onCreate.
        DBAdapter dbAdapter = new DBAdapter(getActivity());
        dbAdapter.open();
        divisions.addAll(dbAdapter.get_AllDivisions());
        dbAdapter.close();
        // Defaults to the first division to match row 0, which onCreateView checks and
        // selectedPosition starts at; with no divisions the previous static code is kept.
        if (!divisions.isEmpty()) {
            selectedDivisionCode = divisions.get(0).getIntGlCode();
        }

        // Reset on every creation to match rbCategory1 being checked in onCreateView; the change
        // listener is attached only after that setChecked, so it never records the default.
        selectedFilter = 1;
        adapter = new DivisionAdapter(getActivity(), false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_oustanding_report_filter, container, false);
        final RadioGroup rgCategory = view.findViewById(R.id.rgCategory);
        RadioButton rbCategory1 = view.findViewById(R.id.rbCategory1);
        rbCategory1.setChecked(true);
        // The label is the "St" dynamic module's display name plus " Wise"; requireNonNull throws
        // if getActivity() returns null.
        rbCategory1.setText(((ECPApplication) Objects.requireNonNull(getActivity()).getApplicationContext()).getDynamicModule("St").getDisplayName()+" Wise");
        ((RadioButton) view.findViewById(R.id.rbCategory2)).setText("Geography Wise");
        rgCategory.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbCategory1) {
                selectedFilter = 1;
            } else {
                selectedFilter = 2;
            }
        });
        final ListView lstDivision = view.findViewById(R.id.catList);
        // With no divisions the list gets no adapter and no click listener, so it stays empty and
        // a tap never changes selectedDivisionCode.
        if (divisions != null && divisions.size() > 0) {
            lstDivision.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lstDivision.setAdapter(adapter);
            // setItemChecked and the adapter's selectedPosition both start at 0, keeping the
            // list's checked row and the drawn radio button on the same row.
            lstDivision.setItemChecked(0, true);
            lstDivision.setOnItemClickListener(new ItemClickListener());
        }
        return view;
    }

    /**
     * Records the tapped row in the adapter for drawing and in the static code for readers;
     * notifyDataSetChanged redraws the rows so the previously checked radio button clears.
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            ((DivisionAdapter) parent.getAdapter()).selectedPosition = position;
            selectedDivisionCode = ((DivisionAdapter) parent.getAdapter()).getItem(position).getIntGlCode();
            ((DivisionAdapter) parent.getAdapter()).notifyDataSetChanged();
        }
    }

    public class DivisionAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public int selectedPosition = 0;
        public boolean multiSelect;

        public DivisionAdapter(final Context context, boolean multiSelect) {
            this.multiSelect = multiSelect;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Same as divisions.size(), with 0 when empty.
            if (divisions.size() > 0) {
                return divisions.size();
            } else {
                return 0;
            }
        }

        @Override
        public clsDesignation getItem(final int position) {
            // null only for an empty list; an out-of-range position on a non-empty list throws
            // IndexOutOfBoundsException from ArrayList.
            if (divisions.size() > 0) {
                return divisions.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(final int arg0) {
            // Always 0, so ids cannot tell rows apart and selection goes by position.
            return 0;
        }

        @Override
        public View getView(final int position,
                            final View convertView1,
                            final ViewGroup arg2) {
            View convertView = convertView1;
            final clsDesignation item = getItem(position);
            final ViewHolder holder;
            // A row is inflated only when none is recycled, and the ViewHolder stored as its tag
            // avoids a findViewById on reuse. The layout is chosen only here, so a recycled row
            // keeps the layout it was made with.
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
                // In multi-select mode every row follows its item's isChecked; this adapter is
                // built with multiSelect false, so the branch is not taken.
                if (position >= 0) {
                    holder.radioButton.setText(item.getVarDisplayName());
                    if (item.isChecked()) {
                        holder.radioButton.setChecked(true);
                    } else {
                        holder.radioButton.setChecked(false);
                    }
                }
            } else {
                // The checked state is recomputed for every row from selectedPosition, which
                // clears stale checks on recycled views.
                holder.radioButton.setText(item.getVarDisplayName());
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
            // Every row is enabled and clickable.
            return true;
        }
    }
}
