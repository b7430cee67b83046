/*
 * Loads employees from the local database when the fragment is created and, once the activity
 * exists, lists them with the first row preselected. The tapped employee's code goes into a static
 * field that other code reads. updateSelectedEmployee copies the adapter's current row into that
 * field on demand.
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
import com.quatezo.ecplibrary.models.EmployeeObject;

import java.util.ArrayList;

import unnamed.EmployeeAdapter;

public class RightFragmentTpView extends Fragment {

    public Activity activity;

    public ArrayList<EmployeeObject> employees;
    public ListView listView;
    public EmployeeAdapter adapter;
    /**
     * Static and shared by every instance. It stays 0 until a tap or updateSelectedEmployee sets
     * it, even though row 0 is already marked in the adapter.
     */
    static public int selectedEmployeeCode = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity){
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activity was stored in onAttach, which runs before onCreate.
        DBAdapter db = new DBAdapter(activity);
        db.open();
        employees = db.getEmployeeNEW(false);
        db.close();
    }

    /**
     * Relies on onActivityCreated having built the adapter, which happens only when employees is
     * non-empty, matching this guard.
     */
    public void updateSelectedEmployee() {
        if (employees != null && employees.size() > 0) {

            selectedEmployeeCode = adapter.getItem(adapter.selectedPosition).getIntGlCode();
            String employeeCode = "getEmpCode:" + selectedEmployeeCode;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_rightfragment_tp_deviation, container, false);
        listView = (ListView) rootView.findViewById(R.id.catList);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so listView is already set and employees were loaded in
        // onCreate.
        if (employees != null && employees.size() > 0) {
            adapter = new EmployeeAdapter(activity, employees);
            listView.setAdapter(adapter);
            adapter.selectedPosition = 0;
            listView.setOnItemClickListener(new EmployeeClickListener());
        }
    }


    /****
     * Employee list item click listener
     *****/

    public class EmployeeClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            ((EmployeeAdapter) arg0.getAdapter()).selectedPosition = arg2;
            // Reads the code from the adapter's own employees list by row position.
            // notifyDataSetChanged then redraws the rows so the adapter can show the new
            // selectedPosition.
            selectedEmployeeCode = ((EmployeeAdapter) arg0.getAdapter()).employees.get(arg2).getIntGlCode();
            String code = "" + selectedEmployeeCode;
            ((EmployeeAdapter) arg0.getAdapter()).notifyDataSetChanged();
        }
    }


}
