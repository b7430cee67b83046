/*
 * A side panel for picking one employee and any number of categories, both loaded from the local
 * database. Its section titles are resolved at view creation. The lifecycle order matters:
 * onAttach stores the host activity and callback, and onCreate builds the DBAdapter and casts the
 * application to ECPApplication. onCreateView then binds the lists and queries the database for
 * the titles. The host calls loadData to fill the lists, reads the getters, and calls
 * applySelection to send the result through OnTypeSelectedListener.
 */
package com.quatezo.ecp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;
import com.quatezo.ecplibrary.models.EmployeeObject;

import java.util.ArrayList;

import unnamed.ChemistCategoryAdapter;
import unnamed.EmployeeAdapter;
import unnamed.OnTypeSelectedListener;

public class RightFragment_HsDetailList extends Fragment {
    /**
     * Obtained in onCreate and used by onCreateView to name the category section.
     */
    public ECPApplication app;
    public ArrayList<EmployeeObject> employees;
    public Activity activity;
    public com.quatezo.ecplibrary.doa.DBAdapter dbAdapter;

    public ChemistCategoryAdapter categoryAdapter = null;
    public EmployeeAdapter employeeAdapter = null;

    public ListView categoryList, employeeList;
    public OnTypeSelectedListener callback;

    /**
     * Headings set once in onCreateView from the app module and a database tag.
     */
    public TextView titleType,titleBE;

    /**
     * Appends each checked text plus ", " and then cuts at the trimmed length minus one to drop
     * the last comma and space. For example, "X, " trims to "X," (length 2) and substring(0, 1)
     * gives "X". Returns "" when nothing is checked.
     */
    public String getSelectedCategories() {
        String value = "";
        if (categoryAdapter != null && categoryAdapter.getCount() > 0) {
            for (int i = 0; i < categoryAdapter.getCount(); i++) {
                String temp = categoryAdapter.getCheckedText(i);
                if (temp.trim().length() > 0) {
                    value = value + temp + ", ";
                }
            }

        }
        if (value.trim().length() > 0)
            value = value.substring(0, value.trim().length() - 1);
        return value;
    }

    /**
     * Returns "0" until loadData has filled employees. Otherwise it returns the gl code at
     * selectedPosition, which is row 0 right after loading.
     */
    public String getSelectedGlCode() {
        String selectedGLCode = "0";
        if (employees != null && employees.size() > 0) {
            selectedGLCode = String.valueOf(employeeAdapter.getItem(employeeAdapter.selectedPosition).getIntGlCode());
        }

        return selectedGLCode;
    }

    /**
     * Repeats the getter logic, but guards the code on the adapter rather than the list, and sends
     * (glCode, categories) to the host.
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
                    selectedCategories = selectedCategories + temp + ", ";
                }
            }
        }

        if (selectedCategories.trim().length() > 0) {
            selectedCategories = selectedCategories.substring(0, selectedCategories.trim().length() - 1);
        }
        // callback is null if the fragment was attached to a non-Activity context.
        callback.onTypeSelected(selectedGLCode, selectedCategories);
    }

    /**
     * Both queries run inside one open/close. Unlike the doctor-list panel, the employee query
     * always passes false as its second argument.
     */
    public void loadData() {
        ArrayList<clsVisitedMedSpe> categories = null;
        dbAdapter.open();
        categories = dbAdapter.getMSLFirstLevelRelationId(false, 0);
        employees = dbAdapter.getEmployee(false, false);
        dbAdapter.close();

        // With no rows, an adapter field keeps its earlier value, which is null on the first load.
        if (categories != null && categories.size() > 0) {
            categoryAdapter = new ChemistCategoryAdapter(activity, android.R.layout.simple_list_item_multiple_choice, categories);
            categoryList.setAdapter(categoryAdapter);
            categoryAdapter.initSelection();
        }

        if (employees != null && employees.size() > 0) {
            employeeAdapter = new EmployeeAdapter(activity, employees);
            employeeList.setAdapter(employeeAdapter);
            // Row 0 gives getSelectedGlCode a valid index as soon as data is loaded.
            employeeAdapter.selectedPosition = 0;
        }
    }

    /**
     * The host must implement OnTypeSelectedListener, or the cast throws ClassCastException.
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
     * activity comes from onAttach. The application context must be an ECPApplication, or the cast
     * fails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbAdapter = new DBAdapter(activity);
        app = (ECPApplication) activity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_right_hs_detail, container, false);
        categoryList = (ListView) view.findViewById(R.id.catList);
        employeeList = (ListView) view.findViewById(R.id.empList);
        ListView lstRegion = (ListView) view.findViewById(R.id.list_region);
        lstRegion.setVisibility(View.GONE);

        titleType = (TextView) view.findViewById(R.id.titleType);
        titleBE = (TextView) view.findViewById(R.id.titleBE);
        // The "Dr" module is looked up twice. When present, its short name prefixes " Category",
        // for example "Dr Category". Otherwise the string resource is used.
        if(app.getDynamicModule("Dr") != null)
            titleType.setText(app.getDynamicModule("Dr").getShortName() + " Category");
        else
            titleType.setText(R.string.hospital_category);

        // The database is opened here as well as in loadData. onCreate runs before onCreateView,
        // so dbAdapter already exists.
        dbAdapter.open();
        String beName = dbAdapter.getTAGName("BE");
        // A non-empty tag name gives "<name> List". An empty one falls back to the be_list
        // resource.
        if(!beName.equalsIgnoreCase("")) {
            titleBE.setText(beName + " List");
        }
        else{
            titleBE.setText(R.string.be_list);
        }
        dbAdapter.close();

        return view;
    }

}
