/*
 * Builds a filter panel with a multiple-choice list of chemist categories and a list of employees,
 * hiding the region list in its layout. Data is not loaded automatically: loadData must be called
 * after onCreateView, because it fills categoryList and employeeList. The current picks are read
 * back as an employee code and a comma-separated category string. They come either through the
 * getters or, from submitSelection, together to the host activity.
 */
package com.quatezo.ecp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;
import com.quatezo.ecplibrary.models.EmployeeObject;

import java.util.ArrayList;

import unnamed.ChemistCategoryAdapter;
import unnamed.EmployeeAdapter;
import unnamed.OnTypeSelectedListener;

public class RightFragment_ChemistList extends Fragment {

    public Activity activity;
    public ChemistCategoryAdapter categoryAdapter = null;
    public EmployeeAdapter employeeAdapter = null;
    public OnTypeSelectedListener listener;
    public ArrayList<EmployeeObject> employees;

    public DBAdapter dbAdapter;

    public ListView categoryList;
    public ListView employeeList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity){
            this.activity = (Activity) context;
            // The host activity must implement OnTypeSelectedListener, or this cast throws.
            this.listener = (OnTypeSelectedListener) activity;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only creates the database adapter; loadData opens and closes it on each call.
        dbAdapter = new DBAdapter(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_doctorlist_right, container, false);
        categoryList = (ListView) rootView.findViewById(R.id.catList);
        employeeList = (ListView) rootView.findViewById(R.id.empList);
        ListView regionList = (ListView) rootView.findViewById(R.id.list_region);
        regionList.setVisibility(View.GONE);
        return rootView;
    }

    public void loadData() {
        dbAdapter.open();
        ArrayList<clsVisitedMedSpe> chemistCategoryList =dbAdapter.getChemist_Category();
        employees =  dbAdapter.getEmployee(false, false);
        dbAdapter.close();


        if (chemistCategoryList != null && chemistCategoryList.size() > 0) {
            // Rows use the platform's multiple-choice list item layout.
            categoryAdapter = new ChemistCategoryAdapter(activity, android.R.layout.simple_list_item_multiple_choice, chemistCategoryList);
            categoryList.setAdapter(categoryAdapter);
            categoryAdapter.initSelection();
        }

        if (employees != null && employees.size() > 0) {
            employeeAdapter = new EmployeeAdapter(activity, employees);
            employeeList.setAdapter(employeeAdapter);
            // Row 0 is the default employee until something else changes selectedPosition.
            employeeAdapter.selectedPosition = 0;

        }

    }

    /**
     * Returns "0" when no employees were loaded. Otherwise it returns the code of the adapter's
     * selected row, which loadData set to 0.
     */
    public String getSelectedEmployeeId() {
        String empId = "0";

        if (employees != null && employees.size() > 0) {
            empId = String.valueOf(employeeAdapter.getItem(employeeAdapter.selectedPosition).getIntGlCode());
        }

        return empId;
    }

    /**
     * Joins every non-blank checked value with ", " and drops the trailing separator. Example:
     * "12, 34, " trims to "12, 34," (7 characters), and substring(0, 6) gives "12, 34". With
     * nothing checked, the result is "".
     */
    public String getSelectedCategories() {
        StringBuilder categoryIds = new StringBuilder();

        if (categoryAdapter != null && categoryAdapter.getCount() > 0) {
            for (int index = 0; index < categoryAdapter.getCount(); index++) {
                String catName = categoryAdapter.getCheckedValue(index);
                if (catName.trim().length() > 0) {
                    categoryIds.append(catName).append(", ");
                }
            }
        }
        String categoryPassId = categoryIds.toString();
        if (categoryIds.toString().trim().length() > 0) {
            categoryPassId = categoryIds.toString().substring(0, categoryIds.toString().trim().length() - 1);
        }
        return categoryPassId;
    }

    /**
     * Builds the same two values as the getters, but guards on employeeAdapter instead of
     * employees. It then hands the employee code first and the categories second to the host
     * listener.
     */
    public void submitSelection() {
        String empId = "0";

        if (employeeAdapter != null && employeeAdapter.getCount() > 0) {
            empId = String.valueOf(employeeAdapter.getItem(employeeAdapter.selectedPosition).getIntGlCode());
        }

        StringBuilder categoryIds = new StringBuilder();

        if (categoryAdapter != null && categoryAdapter.getCount() > 0) {
            for (int index = 0; index < categoryAdapter.getCount(); index++) {
                String catName = categoryAdapter.getCheckedValue(index);
                if (catName.trim().length() > 0) {
                    categoryIds.append(catName).append(", ");
                }
            }
        }
        String categoryPassId = categoryIds.toString();
        if (categoryIds.toString().trim().length() > 0) {
            categoryPassId = categoryIds.toString().substring(0, categoryIds.toString().trim().length() - 1);
        }

        listener.onTypeSelected(empId, categoryPassId);

    }

}
