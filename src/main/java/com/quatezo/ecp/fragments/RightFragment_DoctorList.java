/*
 * A side panel that lets the host activity pick one employee and any number of categories, both
 * read from the local database. The fragment lifecycle wires it up: onAttach keeps the host as the
 * callback, onCreate builds the DBAdapter, and onCreateView binds the two ListViews. The host must
 * then call loadData before any getter, and applySelection reports the choice back. The employee
 * query takes a different flag when the host is DoctorListActivity.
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
import com.quatezo.ecp.views.DoctorListActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;
import com.quatezo.ecplibrary.models.EmployeeObject;

import java.util.ArrayList;

import unnamed.ChemistCategoryAdapter;
import unnamed.EmployeeAdapter;
import unnamed.OnTypeSelectedListener;

public class RightFragment_DoctorList extends Fragment {
    /**
     * Filled by loadData. getSelectedGlCode reads a null or empty list as "no selection".
     */
    public ArrayList<EmployeeObject> employees;
    public Activity activity;
    /**
     * Built in onCreate from the attached activity. loadData opens it and closes it around its
     * reads.
     */
    public com.quatezo.ecplibrary.doa.DBAdapter dbAdapter;


    /**
     * These stay null until loadData gets rows. The category and apply paths check for null before
     * use.
     */
    public ChemistCategoryAdapter categoryAdapter = null;
    public EmployeeAdapter employeeAdapter = null;

    public ListView categoryList, employeeList;
    /**
     * Set in onAttach and called by applySelection without a check.
     */
    public OnTypeSelectedListener callback;

    /**
     * categoryList is assigned in onCreateView, so calling this before the view exists throws a
     * NullPointerException.
     */
    public void hideCategoryList() {
        categoryList.setVisibility(View.GONE);
    }

    /**
     * Joins the checked category codes with ", " and cuts the trailing separator. For example, "A,
     * B, " is trimmed to "A, B," (length 5), and substring(0, 4) gives "A, B". Returns "" when
     * nothing is checked.
     */
    public String getSelectedCategories() {
        String value = "";
        if (categoryAdapter != null && categoryAdapter.getCount() > 0) {
            for (int i = 0; i < categoryAdapter.getCount(); i++) {
                String temp = categoryAdapter.getCheckedText(i);
                if (temp.trim().length() > 0) {
                    value += temp + ", ";
                }
            }
        }

        if (value.trim().length() > 0) {
            value = value.substring(0, value.trim().length() - 1);
        }
        return value;
    }

    /**
     * Returns "0" when nothing was loaded. Otherwise it returns the gl code at selectedPosition,
     * which is the first row right after loadData. The guard tests employees, not employeeAdapter.
     * This holds because loadData builds the adapter whenever the list it loads is non-empty.
     */
    public String getSelectedGlCode() {
        String selectedGLCode = "0";

        if (employees != null && employees.size() > 0) {
            selectedGLCode = String.valueOf(employeeAdapter.getItem(employeeAdapter.selectedPosition).getIntGlCode());
        }

        return selectedGLCode;
    }

    /**
     * Builds the same code and category string as the two getters and passes them to the host as
     * (glCode, categories), for example ("0", "") when nothing was loaded. Unlike
     * getSelectedGlCode, the code guard here tests the adapter.
     */
    public void applySelection() {
        String selectedGLCode = "0";
        if (employeeAdapter != null && employeeAdapter.getCount() > 0) {
            selectedGLCode = String.valueOf(employeeAdapter.getItem(employeeAdapter.selectedPosition).getIntGlCode());
        }

        String selectedCategories = "";
        if (categoryAdapter != null && categoryAdapter.getCount() > 0) {
            for (int i = 0; i < categoryAdapter.getCount(); i++) {
                String temp = categoryAdapter.getCheckedText(i);
                if (temp.trim().length() > 0) {
                    selectedCategories += temp + ", ";
                }
            }
        }

        if (selectedCategories.trim().length() > 0) {
            selectedCategories = selectedCategories.substring(0, selectedCategories.trim().length() - 1);
        }


        // callback is null if onAttach received a context that is not an Activity.
        callback.onTypeSelected(selectedGLCode, selectedCategories);
    }

    /**
     * Needs onCreate (dbAdapter) and onCreateView (both ListViews) to have run first. Both queries
     * share one open/close, and the adapters are built only after the connection is closed.
     */
    public void loadData() {
        ArrayList<clsVisitedMedSpe> categories = null;
        dbAdapter.open();
        categories = dbAdapter.getMSLFirstLevelRelationId(false, 0);
        // The second argument is true only when the host is DoctorListActivity.
        if (getActivity() instanceof DoctorListActivity) {
            employees = dbAdapter.getEmployee(false, true);
        } else {
            employees = dbAdapter.getEmployee(false, false);
        }
        dbAdapter.close();

        // When a query returns nothing, the matching adapter field is not replaced. It keeps its
        // earlier value, which is null on the first load.
        if (categories != null && categories.size() > 0) {
            categoryAdapter = new ChemistCategoryAdapter(activity, android.R.layout.simple_list_item_multiple_choice, categories);
            categoryList.setAdapter(categoryAdapter);
            // initSelection runs after the adapter is attached to categoryList.
            categoryAdapter.initSelection();
        }

        if (employees != null && employees.size() > 0) {
            employeeAdapter = new EmployeeAdapter(activity, employees);
            employeeList.setAdapter(employeeAdapter);
            // Starting at row 0 gives both getters a valid index straight after loading.
            employeeAdapter.selectedPosition = 0;
        }
    }

    /**
     * The host must implement OnTypeSelectedListener, or the cast throws ClassCastException. A
     * non-Activity context leaves activity and callback null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
            callback = (OnTypeSelectedListener) activity;
        }
    }

    /**
     * onAttach runs before onCreate, so activity is already set when the DBAdapter is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbAdapter = new DBAdapter(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_doctorlist_right, container, false);
        categoryList = (ListView) view.findViewById(R.id.catList);
        employeeList = (ListView) view.findViewById(R.id.empList);
        // The shared layout has a region list that this panel does not use, so it is hidden.
        ListView lstRegion = (ListView) view.findViewById(R.id.list_region);
        lstRegion.setVisibility(View.GONE);
        return view;
    }
}
