/*
 * Loads designations and divisions from the local database and shows each set in a single-choice
 * list: designations in catList and divisions in catList1. An extra "All" designation with code 0
 * is appended to the designations. Taps write the chosen code into static fields shared by all
 * instances, and each field is set from its list's first row when onCreate finds data.
 */
package com.quatezo.ecp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDesignation;

import java.util.ArrayList;

import unnamed.DesignationListAdapter;

public class RightFragment_DailyWork extends Fragment {

    static public int selectedDivisionCode = -1;
    static public int selectedDesignationCode = -1;

    public ArrayList<clsDesignation> designations = null;
    public DesignationListAdapter designationAdapter = null;
    public DesignationListAdapter divisionAdapter = null;
    public ArrayList<clsDesignation> divisions = new ArrayList<clsDesignation>();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity() returns the host here because onCreate runs after the fragment is
        // attached.
        DBAdapter db = new DBAdapter(getActivity());
        db.open();
        designations = db.getDesignations();
        ArrayList<clsDesignation> designatio = db.getDivision();
        divisions.addAll(designatio);
        db.close();

        if (designations != null && designations.size() > 0) {
            // The "All" entry uses code 0 and goes at the end of the list. Example: designations
            // with codes 5 and 7 become 5, 7, 0, and the default code stays 5.
            clsDesignation objDesignation = new clsDesignation();
            objDesignation.setIntGlCode(0);
            objDesignation.setDesignation(getString(R.string.all));
            objDesignation.setVarDisplayName(getString(R.string.all));

            designations.add(objDesignation);

            selectedDesignationCode = designations.get(0).getIntGlCode();

            designationAdapter = new DesignationListAdapter(getActivity(), designations,false);
        }

        if (divisions != null && divisions.size() > 0) {
            // Follows the same default rule as designations: the first division's code, matching
            // the row checked in onCreateView.
            selectedDivisionCode = divisions.get(0).getIntGlCode();
            divisionAdapter = new DesignationListAdapter(getActivity(), divisions,false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_fragment_r_daily_work, container, false);

        ListView categoryList = (ListView) rootView.findViewById(R.id.catList1);
        ListView dailyWorkList = (ListView) rootView.findViewById(R.id.catList);

        if (designations != null && designations.size() > 0) {
            dailyWorkList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            dailyWorkList.setAdapter(designationAdapter);
            dailyWorkList.setItemChecked(0, true);
            // Despite its name, DivisionClickListener handles taps on the designation list.
            dailyWorkList.setOnItemClickListener(new DivisionClickListener());
        }

        if (divisions != null && divisions.size() > 0) {
            categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            categoryList.setAdapter(divisionAdapter);
            categoryList.setItemChecked(0, true);
            categoryList.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
                // Indexes divisions by the tapped position; divisions is the same list given to
                // divisionAdapter.
                selectedDivisionCode = divisions.get(arg2).getIntGlCode();
            });
        }
        return rootView;
    }

    /****
     * Designation list item click listener
     *****/

    public class DivisionClickListener implements AdapterView.OnItemClickListener {

        /**
         * Records the row on the adapter and redraws so the adapter can mark the new pick. The
         * cast holds only while ListView has not wrapped the adapter for header or footer views.
         */
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            ((DesignationListAdapter) arg0.getAdapter()).checkedPosition = arg2;
            selectedDesignationCode = ((DesignationListAdapter) arg0.getAdapter()).getItem(arg2).getIntGlCode();
            ((DesignationListAdapter) arg0.getAdapter()).notifyDataSetChanged();
        }
    }

}
