/*
 * Loads designations from the local database when the fragment is created, preselects the first
 * one, and shows them in a single-choice list next to a radio group of status filters. Both
 * choices are written into static fields, so other code can read the current selection without
 * holding this fragment. onCreate must run before onCreateView, because the list is only wired up
 * when onCreate has loaded designations and built the adapter.
 */
package com.quatezo.ecp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDesignation;

import java.util.ArrayList;

import unnamed.DesignationAdapter;
import unnamed.DrawerHost;

/**
 * Drawer that lets the user pick a designation and an approval status filter.
 * The current selection is kept in static fields.
 */
public class Tp_Approval_DrawerFragment extends Fragment {
    /**
     * Set in onAttach; the hosting activity must implement DrawerHost, otherwise the cast throws
     * ClassCastException.
     */
    public static DrawerHost drawerHost;

    public DesignationAdapter adapter = null;
    public ArrayList<clsDesignation> designations = null;

    /**
     * These defaults stay in force when no designations load; "L" matches the "all" radio button.
     */
    public static int selectedGlCode = -1;
    public static String selectedDesignationName = "Self";
    public static String statusFilter = "L";


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            drawerHost = (DrawerHost) (Activity) context;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The database is opened, queried and closed within this method, and the result may be
        // null or empty.
        DBAdapter db = new DBAdapter(getActivity());
        db.open();
        designations = db.getDesignationsSelfRemove();
        db.close();

        // The first designation is preselected so the static selection agrees with the row checked
        // at index 0 in onCreateView; with no designations the adapter stays null.
        if (designations != null && designations.size() > 0) {
            selectedGlCode = designations.get(0).getIntGlCode();
            selectedDesignationName = designations.get(0).getVarDisplayName();

            adapter = new DesignationAdapter(getActivity(), designations);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tp_approval_drawer, container, false);

        ((RadioGroup) view.findViewById(R.id.emp_Statusradio)).setOnCheckedChangeListener((radioGroup, i) -> {

            // Maps the checked button to a status code; any other id, including -1 when the group
            // is cleared, falls through to "A".
            switch (radioGroup.getCheckedRadioButtonId()) {

                case R.id.pending:
                    statusFilter = "P";
                    break;
                case R.id.all:
                    statusFilter = "L";
                    break;

                case R.id.reject:
                    statusFilter = "R";
                    break;

                default:
                    statusFilter = "A";
                    break;
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.catList);

        // Same guard as in onCreate, which guarantees the adapter is non-null here; otherwise the
        // list is left empty with no click handling.
        if (designations != null && designations.size() > 0) {
            listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(adapter);
            // Checks row 0 to mirror the preselection made in onCreate.
            listView.setItemChecked(0, true);
            listView.setOnItemClickListener(new DesignationClickListener());
        }

        return view;
    }

    /**
     * Stores the clicked position on the adapter, copies that designation's code and name into the
     * static fields, then redraws the rows so the highlight follows the click.
     */
    public class DesignationClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ((DesignationAdapter) parent.getAdapter()).selectedPosition = position;
            clsDesignation designation = ((DesignationAdapter) parent.getAdapter()).getItem(position);
            selectedGlCode = designation.getIntGlCode();
            selectedDesignationName = designation.getVarDisplayName();
            ((DesignationAdapter) parent.getAdapter()).notifyDataSetChanged();

        }
    }
}
