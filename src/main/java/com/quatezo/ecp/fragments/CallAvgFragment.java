/*
 * Presents a month-range choice and a single-choice list of designations loaded from the local
 * database, and records the selections in static fields that other code reads directly. onCreate
 * loads the list and resets defaults, onCreateView wires the radio group and list to update those
 * fields, and the static callback is held only between attach and detach.
 */
package com.quatezo.ecp.fragments;

import android.app.Activity;
import android.content.Context;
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

import unnamed.CallAvgFilterListener;
import unnamed.DesignationListAdapter;

public class CallAvgFragment extends Fragment {

    /**
     * Static, so the selection is shared by all instances and outlives this fragment; onCreate
     * always resets the months but resets the designation fields only when the list is non-empty.
     */
    public static String selectedMonths = "3 Months";
    public static int selectedGlCode = -1;
    public static String selectedDisplayName = "Self";
    /**
     * Static and set by whichever instance attached last; onDetach sets it to null, so it is
     * usable only while an instance is attached.
     */
    public static CallAvgFilterListener callback;
    public ArrayList<clsDesignation> designations = null;
    public DesignationListAdapter designationAdapter = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // The host activity must implement CallAvgFilterListener, or this cast throws
            // ClassCastException.
            callback = (CallAvgFilterListener) ((Activity) context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DBAdapter dbAdapter = new DBAdapter(getActivity());
        dbAdapter.open();
        designations = dbAdapter.getDesignations();
        dbAdapter.close();

        selectedMonths = "3 Months";

        // With no designations, selectedGlCode and selectedDisplayName keep whatever an earlier
        // instance left, starting from -1 and "Self", and no adapter is made, so the list is not
        // wired.
        if (designations != null && designations.size() > 0) {
            selectedGlCode = designations.get(0).getIntGlCode();
            selectedDisplayName = designations.get(0).getVarDisplayName();

            designationAdapter = new DesignationListAdapter(getActivity(), designations, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_fragment_callaverage, container, false);

        RadioGroup rg = view.findViewById(R.id.callAvgMonthsGrp);
        rg.setOnCheckedChangeListener((group, checkedId) -> {

            // Any id other than the six-month button, including -1 when the group is cleared,
            // falls back to "3 Months".
            switch (group.getCheckedRadioButtonId()) {
                case R.id.callAvgSixMonths:
                    selectedMonths = "6 Months";
                    break;
                case R.id.callAvgThreeMonths:
                    selectedMonths = "3 Months";
                    break;
                default:
                    selectedMonths = "3 Months";
                    break;
            }
        });

        ListView categoryListView = view.findViewById(R.id.callAvgList);
        if (designations != null && designations.size() > 0) {

            categoryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            categoryListView.setAdapter(designationAdapter);
            // Row 0 is checked to match the first designation chosen as default in onCreate.
            categoryListView.setItemChecked(0, true);
            categoryListView.setOnItemClickListener(new CallAvgItemClickListener());
        }

        return view;
    }

    public class CallAvgItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            ((DesignationListAdapter) parent.getAdapter()).checkedPosition = position;
            // checkedPosition is set before the data-set change notice so the adapter redraws with
            // the tapped row marked; tapping row 2 makes selectedGlCode the third designation's
            // code.
            clsDesignation node = ((DesignationListAdapter) parent.getAdapter()).getItem(position);

            selectedGlCode = node.getIntGlCode();
            selectedDisplayName = node.getVarDisplayName();

            ((DesignationListAdapter) parent.getAdapter()).notifyDataSetChanged();
        }
    }
}
