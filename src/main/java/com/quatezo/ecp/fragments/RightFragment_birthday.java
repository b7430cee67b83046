/*
 * Shows two single-choice lists, designations and divisions, and keeps the chosen codes and
 * display name in static fields that outlive the fragment. onCreate loads first-level relations
 * and divisions from the database and picks defaults, onCreateView binds both lists, and
 * DesignationClickListener updates the statics on each tap. selectionMode picks the designation
 * source: mode 1 uses AppConstants.designations with selectedDesignationCode and selectedIndex,
 * any other mode uses the first-level relations with defaultDesignationCode and
 * selectedDesignationPosition. loadDesignations rebinds the list for the current mode, and
 * onDestroy resets the two positions.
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

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDesignation;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.DesignationListAdapter;
import unnamed.WebServiceHelper;

/**
 * Right side menu list with single selection.
 *
 */
public class RightFragment_birthday extends Fragment {
    public Activity activity;
    public DesignationListAdapter designationAdapter = null;
    public DesignationListAdapter divisionAdapter = null;

    public ArrayList<clsDesignation> firstLevelRelations;
    public ArrayList<clsDesignation> divisions = new ArrayList<>();


    public ListView categoryList;

    /**
     * A code of -1 means none chosen yet; loadDesignations replaces -1 with the first item's code.
     */
    public static int selectedDivisionCode = -1;
    public static int selectedDesignationCode = -1;
    public static int defaultDesignationCode = -1;
    /**
     * Value 1 selects the AppConstants.designations list; any other value selects first-level
     * relations.
     */
    public static int selectionMode = 0;
    /**
     * Stays "Self" until a list with items supplies a display name.
     */
    public static String selectedEmployeeName = "Self";

    public static int selectedDesignationPosition = 0;//selectedDesignationposition
    public static int selectedIndex = 0;//SelectedIndex


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        WebServiceHelper.log(10, "selectedFragment 2", "-->" + selectionMode);
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        if (c instanceof Activity) {
            this.activity = (Activity) c;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebServiceHelper.log(10, "selectedFragment 1", "-->" + selectionMode);
        DBAdapter dbAdapter = new DBAdapter(activity);
        dbAdapter.open();

        firstLevelRelations = dbAdapter.getMSLFirstLevelRelationId1(true, 0);

        ArrayList<clsDesignation> c = dbAdapter.getDivision();

        divisions.addAll(c);

        dbAdapter.close();

        // Finds the first checked designation; with none checked, or no list, the index stays 0.
        // Example: entries 0 and 1 unchecked and 2 checked give 2.
        int selIndex = 0;
        if (AppConstants.designations != null && AppConstants.designations.size() > 0) {
            for (int i = 0; i < AppConstants.designations.size(); i++) {
                if (AppConstants.designations.get(i).isChecked()) {
                    selIndex = i;
                    break;
                }
            }
        }

        selectedIndex = selIndex;

        if (AppConstants.designations != null && AppConstants.designations.size() > 0) {
            // Code and name come from the checked entry found above.
            selectedDesignationCode = AppConstants.designations.get(selectedIndex).getIntGlCode();
            selectedEmployeeName = AppConstants.designations.get(selectedIndex).getVarDisplayName();
            designationAdapter = new DesignationListAdapter(activity, AppConstants.designations, false);
        }

        // Outside selection mode 1, first-level relations replace the adapter and name set above,
        // so this order decides which list is shown first.
        if (selectionMode != 1 && firstLevelRelations != null && firstLevelRelations.size() > 0) {
            // Only defaultDesignationCode is set here; selectedDesignationCode keeps the value
            // from the designations list.
            defaultDesignationCode = firstLevelRelations.get(0).getIntGlCode();
            selectedEmployeeName = firstLevelRelations.get(0).getVarDisplayName();
            designationAdapter = new DesignationListAdapter(activity, firstLevelRelations, false);
        }

        if (divisions != null && divisions.size() > 0) {
            // The first division is the default, matching row 0 checked in onCreateView.
            selectedDivisionCode = divisions.get(0).getIntGlCode();
            divisionAdapter = new DesignationListAdapter(activity, divisions, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fragment_r_daily_work, container, false);
        ListView dlist = view.findViewById(R.id.catList1);
        categoryList = view.findViewById(R.id.catList);


        // Binds whichever designation list was prepared in onCreate.
        if (designationAdapter != null) {
            categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            categoryList.setAdapter(designationAdapter);
            // Applies whatever list ended up in designationAdapter, with the row from
            // selectedIndex checked.
            categoryList.setItemChecked(selectedIndex, true);
            categoryList.setOnItemClickListener(new DesignationClickListener());
        }

        if (divisions != null && divisions.size() > 0) {
            dlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            dlist.setAdapter(divisionAdapter);
            dlist.setItemChecked(0, true);
            dlist.setOnItemClickListener((adapterView, view1, position, l) -> {
                // Only the static code changes on a division tap.
                selectedDivisionCode = divisions.get(position).getIntGlCode();

                String divisionMessage = "SELECTED_DEVISION " + selectedDivisionCode;
            });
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

            // Mode 1 writes the selected-code fields, other modes the default-code fields, so each
            // mode keeps its own choice.
            if (selectionMode == 1) {
                selectedIndex = position;
                selectedDesignationCode = selectedItem.getIntGlCode();
                selectedEmployeeName = selectedItem.getVarDisplayName();
                String designationMessage = "SELECTED_DESIGNATION " + selectedDesignationCode;
                String employeeMessage = "SHOW_EMPNAME " + selectedEmployeeName;

            } else {
                selectedDesignationPosition = position;
                defaultDesignationCode = selectedItem.getIntGlCode();
                selectedEmployeeName = selectedItem.getVarDisplayName();
                String designationMessage = "SELECTED_DESIGNATION " + defaultDesignationCode;
                String employeeMessage = "SHOW_EMPNAME " + selectedEmployeeName;
            }
            ((DesignationListAdapter) adapterView.getAdapter()).notifyDataSetChanged();

        }
    }

    public void loadDesignations() {

        if (selectionMode == 1) {
            if (AppConstants.designations != null && AppConstants.designations.size() > 0) {
                // A code kept from an earlier selection survives the rebind; only an unset code
                // takes the first entry.
                if (selectedDesignationCode == -1)
                    selectedDesignationCode = AppConstants.designations.get(0).getIntGlCode();
                // The display name follows the kept code.
                selectedEmployeeName = displayNameFor(AppConstants.designations, selectedDesignationCode);
                designationAdapter = new DesignationListAdapter(activity, AppConstants.designations, false);
                categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                categoryList.setAdapter(designationAdapter);
                // Needs categoryList, so this only works after onCreateView.
                categoryList.setItemChecked(selectedIndex, true);
                categoryList.setOnItemClickListener(new DesignationClickListener());
            }
        } else {
            if (firstLevelRelations != null && firstLevelRelations.size() > 0) {
                if (defaultDesignationCode == -1)
                    defaultDesignationCode = firstLevelRelations.get(0).getIntGlCode();
                // Same as the mode-1 branch, but with the first-level relations and their own code
                // and position fields.
                selectedEmployeeName = displayNameFor(firstLevelRelations, defaultDesignationCode);
                designationAdapter = new DesignationListAdapter(activity, firstLevelRelations, false);
                categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                categoryList.setAdapter(designationAdapter);
                categoryList.setItemChecked(selectedDesignationPosition, true);
                categoryList.setOnItemClickListener(new DesignationClickListener());
            }
        }

    }

    /**
     * Linear search by code; when no entry matches it falls back to the first entry's name, so the
     * list must not be empty, which both callers check.
     */
    private static String displayNameFor(ArrayList<clsDesignation> list, int code) {
        for (clsDesignation d : list) {
            if (d.getIntGlCode() == code) {
                return d.getVarDisplayName();
            }
        }
        return list.get(0).getVarDisplayName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The statics outlive the fragment, so the positions go back to 0; codes and name are
        // kept.
        selectedIndex = 0;
        selectedDesignationPosition = 0;

    }
}
