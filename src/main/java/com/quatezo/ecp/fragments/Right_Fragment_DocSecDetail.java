/*
 * Lists the entries of DoctorSecondaryDetailActivity.detailList as radio rows and reports the
 * chosen one's name and code to the host through OnTypeSelectedListener. loadList must run after
 * onCreateView to build the adapter with row 0 selected; getSelectedId, getSelectedName and
 * applySelection all read adapter.selectedPosition, so they rely on loadList having made the
 * adapter. Row clicks move selectedPosition, and applySelection copies the chosen entry into the
 * static fields before calling back.
 */
package com.quatezo.ecp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.DoctorSecondaryDetailActivity;

import java.util.ArrayList;

import unnamed.DoctorSecondaryAmountFragment;
import unnamed.OnTypeSelectedListener;

/**
 * Right side menu list with single selection.
 *
 */
public class Right_Fragment_DocSecDetail extends Fragment {

    public DocSecAdapter adapter;

    public OnTypeSelectedListener callback;

    public ListView docSecList;

    /**
     * Last applied choice; when the list is empty applySelection still calls back with these
     * earlier values.
     */
    public static String selectedDocSecName = "";
    public static int selectedDocSecId;

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        if (c instanceof Activity) {
            // A host that does not implement OnTypeSelectedListener fails here with a
            // ClassCastException.
            this.callback = (OnTypeSelectedListener) (Activity) c;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_claim_approval_left, container, false);

        RadioGroup catTypeGrp = (RadioGroup) view.findViewById(R.id.catTypeGrp);
        // The shared layout's type group is not used here, so it is hidden.
        catTypeGrp.setVisibility(View.GONE);

        docSecList = (ListView) view.findViewById(R.id.catList);

        return view;
    }

    public int getSelectedId() {
        // Returns 0 when the list is missing or empty.
        int id = 0;
        if (DoctorSecondaryDetailActivity.detailList != null && DoctorSecondaryDetailActivity.detailList.size() > 0)
            id = DoctorSecondaryDetailActivity.detailList.get(adapter.selectedPosition).cityCode;
        return id;
    }

    public String getSelectedName() {
        // Returns an empty string when the list is missing or empty.
        String name = "";
        if (DoctorSecondaryDetailActivity.detailList != null && DoctorSecondaryDetailActivity.detailList.size() > 0)
            name = DoctorSecondaryDetailActivity.detailList.get(adapter.selectedPosition).cityName;
        return name;
    }

    public void applySelection() {
        if (DoctorSecondaryDetailActivity.detailList != null && DoctorSecondaryDetailActivity.detailList.size() > 0) {
            selectedDocSecId = DoctorSecondaryDetailActivity.detailList.get(adapter.selectedPosition).cityCode;
            selectedDocSecName = DoctorSecondaryDetailActivity.detailList.get(adapter.selectedPosition).cityName;
        }

        // The id is passed as text, so cityCode 12 arrives as "12".
        callback.onTypeSelected(selectedDocSecName, String.valueOf(selectedDocSecId));
    }

    public void loadList() {
        if (DoctorSecondaryDetailActivity.detailList != null && DoctorSecondaryDetailActivity.detailList.size() > 0) {
            adapter = new DocSecAdapter(getActivity(), DoctorSecondaryDetailActivity.detailList);
            // Row 0 starts selected so the getters have a valid position right away.
            adapter.selectedPosition = 0;
            docSecList.setAdapter(adapter);
        }
    }

    /* custom adapter for the list */

    public class DocSecAdapter extends BaseAdapter {

        public final ArrayList<DoctorSecondaryAmountFragment.CityFilterItem> items;
        /**
         * A value of -1 matches no row, so nothing shows checked until it is set.
         */
        public int selectedPosition = -1;
        public final LayoutInflater inflater;

        public DocSecAdapter(Activity context, ArrayList<DoctorSecondaryAmountFragment.CityFilterItem> docSecs) {
            this.inflater = LayoutInflater.from(context);
            this.items = docSecs;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {

            ViewHolder holder = null;
            View vi = convertView;

            // Reuses a recycled row and its holder when one is given, inflating only for new rows.
            if (convertView == null) {
                holder = new ViewHolder();
                vi = inflater.inflate(R.layout.fragment_claim_approval_left_row, parent, false);

                holder.radioButton = (RadioButton) vi.findViewById(R.id.catRadio);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final DoctorSecondaryAmountFragment.CityFilterItem item = items.get(position);


            if (item != null) {
                holder.radioButton.setText(item.cityName);
                // Every bind sets the checked state, so a recycled row does not keep a previous
                // row's state.
                if (selectedPosition == position) {
                    holder.radioButton.setChecked(true);
                } else {
                    holder.radioButton.setChecked(false);
                }

                // Storing the position and redrawing leaves exactly one row checked.
                holder.radioButton.setOnClickListener(v -> {
                    selectedPosition = position;
                    notifyDataSetChanged();
                });
            }

            return vi;
        }

        public class ViewHolder {
            public RadioButton radioButton;
        }
    }
}
