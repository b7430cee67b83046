/*
 * Side panel that shows visit categories as a multi-choice list and employees as a single choice,
 * and reports the chosen values to the host activity. onAttach keeps the host both as activity and
 * as OnTypeSelectedListener, onCreate builds the DBAdapter from it, and onCreateView finds the two
 * lists and hides the region list. loadLists must run after the views exist to fill both adapters
 * from the database; notifySelection and the getters then read the checked category codes as one
 * comma-separated string and the selected employee id, which defaults to "0".
 */
package com.quatezo.ecp.views.customervisit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class RightFragment_CustomerList extends Fragment {

    public ListView categoryList;
    public ListView employeeList;

    public ArrayList<EmployeeObject> employees;

    public DBAdapter dbAdapter;
    public Activity activity;
    public OnTypeSelectedListener listener;

    public ChemistCategoryAdapter categoryAdapter = null;
    public EmployeeAdapter employeeAdapter = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity){
            activity = (Activity) context;
            // The host activity must implement OnTypeSelectedListener or this cast throws; a
            // context that is not an Activity leaves both fields null.
            listener = (OnTypeSelectedListener) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having run first so activity is set.
        dbAdapter = new DBAdapter(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_doctorlist_right, container, false);

        categoryList = (ListView) v.findViewById(R.id.catList);
        employeeList = (ListView) v.findViewById(R.id.empList);

        ListView regionList = (ListView)v.findViewById(R.id.list_region);
        // The shared layout has a region list that this panel never uses, so it is hidden.
        regionList.setVisibility(View.GONE);

        return v;
    }

    /**
     * Notify the category and employee selection
     */
    public void notifySelection() {
        String code = "0";

        // Without an employee adapter or with no employees, the code stays "0".
        if ((employeeAdapter != null) && (employeeAdapter.getCount() > 0)) {
            // selectedPosition starts at 0 in loadLists, so the first employee is used until it
            // changes.
            EmployeeObject obj = employeeAdapter.getItem(employeeAdapter
                    .selectedPosition);
            code = String.valueOf(obj.getIntGlCode());
        }
        StringBuilder sb = new StringBuilder();
        if ((categoryAdapter != null) && (categoryAdapter.getCount() > 0)) {

            for (int i = 0; i < categoryAdapter.getCount(); i++) {

                String desgcode = categoryAdapter.getCheckedCode(i);
                // Codes that are blank after trimming are skipped, so they add no empty entries.
                if ((desgcode.trim()).length() > 0) {
                    sb.append(desgcode);
                    sb.append(", ");
                }
            }
        }

        String varChemistCat = sb.toString();

        // Trimming drops the last space and the substring drops the last comma, e.g. "12, 34, "
        // has trimmed length 7, giving "12, 34".
        if ((varChemistCat.trim()).length() > 0) {
            varChemistCat = varChemistCat.substring(0, varChemistCat.trim()
                    .length() - 1);
        }

        listener.onTypeSelected(code, varChemistCat);
    }

    public String getSelectedCategories() {

        String selectedTypes = "";

        StringBuilder sb = new StringBuilder();

        if ((categoryAdapter != null) && (categoryAdapter.getCount() > 0)) {

            for (int i = 0; i < categoryAdapter.getCount(); i++) {

                String desgcode = categoryAdapter.getCheckedCode(i);
                if ((desgcode.trim()).length() > 0) {
                    sb.append(desgcode);
                    sb.append(", ");
                }
            }
        }

        selectedTypes = sb.toString();

        // Same trailing-separator cut as in notifySelection; with no codes the result stays "".
        if ((selectedTypes.trim()).length() > 0) {
            selectedTypes = selectedTypes.substring(0,
                    selectedTypes.trim().length() - 1);
        }

        return selectedTypes;
    }

    public String getSelectedEmployeeCode() {

        String code = "0";

        // Returns "0" when no employees were loaded.
        if ((employees != null) && (employees.size() > 0)) {
            EmployeeObject obj = employeeAdapter.getItem(employeeAdapter.selectedPosition);
            code = String.valueOf(obj.getIntGlCode());
        }

        return code;
    }

    public void loadLists() {

        ArrayList<clsVisitedMedSpe> categories = null;

        dbAdapter.open();

        // An empty VISIT_CATEGORY value leaves categories null, so the category list gets no
        // adapter.
        String catID = dbAdapter.getCustomerConfing("varDCGlCode",
                "VISIT_CATEGORY");

        if (!catID.equalsIgnoreCase("")) {
            categories = dbAdapter.getMSLFirstLevelRelationIdNew(false, 0, catID);
        }

        // Hosts that are DoctorListActivity pass true as the second flag of getEmployee.
        if (getActivity() instanceof DoctorListActivity){
            employees = dbAdapter.getEmployee(false, true);
        }else{
            employees = dbAdapter.getEmployee(false, false);
        }

        // Closed before the adapters are built, since both results are already held in memory.
        dbAdapter.close();

        if ((categories != null) && (categories.size() > 0)) {
            categoryAdapter = new ChemistCategoryAdapter(activity, android.R.layout.simple_list_item_multiple_choice, categories);
            categoryList.setAdapter(categoryAdapter);
            // Called after setAdapter so the selection applies to the list now showing this
            // adapter.
            categoryAdapter.initSelection();
        }

        if ((employees != null) && (employees.size() > 0)) {
            employeeAdapter = new EmployeeAdapter(activity, employees);
            employeeList.setAdapter(employeeAdapter);
            // The first employee is the default choice.
            employeeAdapter.selectedPosition = 0;
        }
    }
}
