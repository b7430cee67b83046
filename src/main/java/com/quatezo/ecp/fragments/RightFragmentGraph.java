/*
 * Loads designations and child employees from the local database when the fragment is created,
 * then shows each set in a single-choice list: designations in catList and employees in catList1.
 * A tap on either list writes the chosen item's code into a static field, so other classes can
 * read the current pick without holding this fragment. onAttach must run before onCreate, because
 * the database adapter is built with the stored activity. The adapters built in onCreate are bound
 * in onCreateView.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDesignation;
import com.quatezo.ecplibrary.models.EmpChildEmployees;

import java.util.ArrayList;

import unnamed.DesignationListAdapter;
import unnamed.EmployeeChildAdapter;

public class RightFragmentGraph extends Fragment {


    /**
     * Static, so one value is shared by every instance and outlives the fragment. It stays -1
     * until onCreate finds at least one row.
     */
    static public int selectedEmployeeCode = -1;
    static public int selectedDesignationCode = -1;

    public Activity activity;
    public ArrayList<clsDesignation> designations = null;
    public DesignationListAdapter designationAdapter = null;
    public EmployeeChildAdapter employeeAdapter = null;
    public ArrayList<EmpChildEmployees> childEmployees = new ArrayList<EmpChildEmployees>();
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if(context instanceof Activity){
            activity = (Activity) context;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity captured in onAttach, which the fragment lifecycle calls before
        // onCreate.
        DBAdapter db = new DBAdapter(activity);
        db.open();
        designations = db.getDesignations();
        ArrayList<EmpChildEmployees> empChildEmployees = db.getBE();
        childEmployees.addAll(empChildEmployees);
        db.close();
        if (designations != null && designations.size() > 0) {
            // The first row is preselected here and checked in onCreateView, so the static code
            // matches the highlighted row before any tap.
            selectedDesignationCode = designations.get(0).getIntGlCode();
            designationAdapter = new DesignationListAdapter(activity, designations,false);
        }
        if (childEmployees != null && childEmployees.size() > 0) {
            selectedEmployeeCode = childEmployees.get(0).getIntGlCode();
            employeeAdapter = new EmployeeChildAdapter(activity, childEmployees,false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_fragment_r_daily_work, container, false);


        ListView categoryList = (ListView) rootView.findViewById(R.id.catList1);
        ListView dailyWorkList = (ListView) rootView.findViewById(R.id.catList);

        // Binds only when onCreate built an adapter; with no rows the list gets neither an adapter
        // nor a listener.
        if (designations != null && designations.size() > 0) {
            dailyWorkList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            dailyWorkList.setAdapter(designationAdapter);
            dailyWorkList.setItemChecked(0, true);
            dailyWorkList.setOnItemClickListener(new DesignationClickListener());
        }

        if (childEmployees != null && childEmployees.size() > 0) {
            categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            categoryList.setAdapter(employeeAdapter);
            categoryList.setItemChecked(0, true);
            categoryList.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
                // arg2 is the tapped row's position, used as an index into childEmployees, the
                // same list handed to employeeAdapter.
                selectedEmployeeCode = childEmployees.get(arg2).getIntGlCode();
            });
        }
        return rootView;
    }

    /****
     * Designation list item click listener
     *****/

    public class DesignationClickListener implements AdapterView.OnItemClickListener {

        /**
         * The cast holds only while the list's adapter is the DesignationListAdapter itself;
         * adding header or footer views makes ListView wrap it. Setting checkedPosition and then
         * notifying redraws the rows, so the adapter can mark the new pick.
         */
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            ((DesignationListAdapter) arg0.getAdapter()).checkedPosition = arg2;
            selectedDesignationCode = ((DesignationListAdapter) arg0.getAdapter()).getItem(arg2).getIntGlCode();
            ((DesignationListAdapter) arg0.getAdapter()).notifyDataSetChanged();
        }
    }

}
