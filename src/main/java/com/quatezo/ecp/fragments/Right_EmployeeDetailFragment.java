/*
 * Lists designations from the database with single choice and keeps the tapped designation's code
 * in the static selectedDesignationCode. onCreate loads the list and defaults to its first entry;
 * onCreateView hides the two radio groups of the shared layout and binds the list with row 0
 * checked; the click listener updates the code.
 */
package com.quatezo.ecp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDesignation;

import java.util.ArrayList;

import unnamed.DesignationListAdapter;

/**
 * Right side menu list with single selection.
 *
 */
public class Right_EmployeeDetailFragment extends Fragment {

    public ArrayList<clsDesignation> designations = null;

    public DesignationListAdapter designationAdapter = null;

    /**
     * Stays -1 until a non-empty list loads, and keeps its value after the fragment goes away.
     */
    public static int selectedDesignationCode = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DBAdapter dbAdapter = new DBAdapter(getActivity());
        dbAdapter.open();
        designations = dbAdapter.getDesignations();
        dbAdapter.close();

        // With no designations the adapter is never made and the list stays empty.
        if (designations != null && designations.size() > 0) {
            selectedDesignationCode = designations.get(0).getIntGlCode();
            designationAdapter = new DesignationListAdapter(getActivity(), designations, false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fragment_category, container, false);

        // The layout holds radio groups this screen does not use, so they are hidden.
        RadioGroup typeGrp = (RadioGroup) view.findViewById(R.id.catGrp);
        typeGrp.setVisibility(View.GONE);

        RadioGroup daysGrp = (RadioGroup) view.findViewById(R.id.catDaysGrp);
        daysGrp.setVisibility(View.GONE);

        ListView lView = (ListView) view.findViewById(R.id.catList);


        if (designations != null && designations.size() > 0) {
            lView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lView.setAdapter(designationAdapter);
            // Row 0 checked matches the default code picked in onCreate.
            lView.setItemChecked(0, true);
            lView.setOnItemClickListener(new DesignationClickListener());
        }


        return view;
    }

    /**
     * handle designation item selections
     *
     */
    public class DesignationClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // checked position
            ((DesignationListAdapter) adapterView.getAdapter()).checkedPosition = position;
            clsDesignation selectedItem = ((DesignationListAdapter) adapterView.getAdapter()).getItem(position);

            // Only the static code changes; the adapter's checked position drives the row's look.
            selectedDesignationCode = selectedItem.getIntGlCode();

            ((DesignationListAdapter) adapterView.getAdapter()).notifyDataSetChanged();
        }
    }

}
