/*
 * Lets the user pick a report category and one division for the outstanding report, and stores
 * both choices in static fields so other screens can read them without a reference to this
 * fragment. onCreate loads the divisions from the local database and resets the choices to
 * category 1 and the first division. onCreateView builds the category radio group and the
 * single-choice division list. A tap on a list row goes through ItemClickListener, which moves the
 * adapter's selectedPosition, updates selectedDivisionCode and redraws the rows so only the tapped
 * one shows as checked.
 */
package com.quatezo.ecp.reports.outstanding;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDesignation;

import java.util.ArrayList;

public class OutstandingFilterFragment extends Fragment {

    /**
     * Shared with the inner CategoryAdapter, which reads this list directly, so rows always
     * reflect its current contents; it is filled once in onCreate.
     */
    public ArrayList<clsDesignation> divisions = new ArrayList<>();
    public CategoryAdapter categoryAdapter = null;

    /**
     * 1 means rbCategory1 is checked and 2 means any other button in the group; it is static, so
     * the value outlives the fragment but is reset to 1 each time onCreate runs.
     */
    public static int selectedCategory = 1;
    /**
     * Static GL code of the chosen division; OutstandingReport1.loadSummary sends it as
     * fk_DivisionGlCode.
     */
    public static int selectedDivisionCode = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The database is opened only for this one read and closed straight after, before any view
        // exists.
        DBAdapter db = new DBAdapter(getActivity());
        db.open();
        divisions.addAll(db.get_AllDivisions());
        db.close();

        selectedCategory = 1;
        // With no divisions on the device yet (before the first sync) the previous division code
        // is kept, and onCreateView leaves the list empty.
        if (!divisions.isEmpty()) {
            selectedDivisionCode = divisions.get(0).getIntGlCode();
        }

        // Built with multiSelect false, so rows use the single-choice layout and their check state
        // comes from selectedPosition.
        categoryAdapter = new CategoryAdapter(getActivity(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_oustanding_report_filter, container, false);

        RadioGroup rgCategory = (RadioGroup) root.findViewById(R.id.rgCategory);
        RadioButton radioButton = (RadioButton) root.findViewById(R.id.rbCategory1);
        // Checked in code to match the selectedCategory of 1 set in onCreate; the listener is
        // attached afterwards, so this call does not run it.
        radioButton.setChecked(true);

        // The second category's label is built from the display name of dynamic module "St", so a
        // display name of "Zone" gives "CFA/Zone Wise".
        String geoName = ((ECPApplication) (getActivity().getApplicationContext())).getDynamicModule("St").getDisplayName();
        radioButton = (RadioButton) root.findViewById(R.id.rbCategory2);
        radioButton.setText("CFA/"+geoName+" Wise");

        // Runs on every change of the checked button and keeps selectedCategory in step with the
        // visible choice.
        rgCategory.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbCategory1) {
                selectedCategory = 1;
            }
            else {
                selectedCategory = 2;
            }

        });

        ListView catList = (ListView) root.findViewById(R.id.catList);
        // With no divisions the list gets no adapter, choice mode or click listener and stays
        // empty.
        if (divisions != null && divisions.size() > 0) {
            catList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            catList.setAdapter(categoryAdapter);
            // Row 0 is checked to agree with selectedDivisionCode (the first division) and with
            // the adapter's default selectedPosition of 0.
            catList.setItemChecked(0, true);
            catList.setOnItemClickListener(new ItemClickListener());
        }
        return root;
    }

    public class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ((CategoryAdapter) parent.getAdapter()).selectedPosition = position;
            // For example, tapping row 2 sets selectedPosition to 2 and selectedDivisionCode to
            // the GL code of divisions.get(2).
            selectedDivisionCode = ((CategoryAdapter) parent.getAdapter()).getItem(position).getIntGlCode();

            ((CategoryAdapter) parent.getAdapter()).notifyDataSetChanged();
        }
    }


    /**
     * Adapter over the outer fragment's divisions list; in single-select mode one row is checked
     * via selectedPosition, while in multi-select mode each row shows its own item's isChecked
     * state.
     */
    public class CategoryAdapter extends BaseAdapter {

        public final LayoutInflater inflater;
        /**
         * Index of the checked row in single-select mode; multi-select mode ignores it.
         */
        public int selectedPosition = 0;
        public boolean multiSelect = false;

        public CategoryAdapter(Context context, boolean multiSelect) {
            this.multiSelect = multiSelect;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (divisions.size() > 0)
                return divisions.size();
            else return 0;
        }

        @Override
        public clsDesignation getItem(int position) {
            // Returns null when the list is empty; getCount is then 0, so getView is not asked for
            // a row.
            if (divisions.size() > 0)
                return divisions.get(position);
            else return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers must go by position, as ItemClickListener does.
            return 0;
        }


        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }


        @Override
        public View getView(int position, View view, ViewGroup parent) {

            View viewF;
            ViewHolder holder;
            clsDesignation categoryModelF = getItem(position);
            // The row layout is picked only when a new view is inflated; a recycled view is reused
            // as it is, so multiSelect must stay the same for the adapter's whole life.
            if (view == null) {
                if (multiSelect)
                    viewF = inflater.inflate(R.layout.activity_categorylist_row_multi, parent, false);
                else
                    viewF = inflater.inflate(R.layout.activity_categorylist_row, parent, false);
                holder = new ViewHolder();
                holder.radioButton = (RadioButton) viewF.findViewById(R.id.radioBtnList);
                viewF.setTag(holder);
            } else {
                viewF = view;
                holder = (ViewHolder) viewF.getTag();
            }

            if (multiSelect) {
                // In multi-select mode every row shows its item's text and check state.
                if (position >= 0) {
                    holder.radioButton.setText(categoryModelF.getVarDisplayName());
                    if (categoryModelF.isChecked()) {
                        holder.radioButton.setChecked(true);
                    } else {
                        holder.radioButton.setChecked(false);
                    }
                }
            } else {
                holder.radioButton.setText(categoryModelF.getVarDisplayName());
                // Check state is set on every bind, because a recycled row still carries the state
                // of the row it showed before.
                if (selectedPosition == position) {
                    holder.radioButton.setChecked(true);
                } else {
                    holder.radioButton.setChecked(false);
                }
            }
            return viewF;
        }


        public class ViewHolder {
            public RadioButton radioButton;
        }
    }
}
