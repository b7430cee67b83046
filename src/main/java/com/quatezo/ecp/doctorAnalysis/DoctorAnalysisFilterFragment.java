/*
 * Backs the doctor analysis filter drawer with three lists (speciality, employee and region)
 * filled from the local database, and turns the current selections into strings. onCreate creates
 * the DBAdapter and onCreateView finds the three ListViews. loadFilterData must run after both,
 * because it uses the adapter and sets each list's adapter. applyFilter passes the chosen employee
 * code and the comma-joined speciality ids to the host activity through the OnTypeSelectedListener
 * taken in onAttach.
 */
package com.quatezo.ecp.doctorAnalysis;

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
import com.quatezo.ecplibrary.doa.Supportdrawerdata;
import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;
import com.quatezo.ecplibrary.models.EmployeeObject;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.ChemistCategoryAdapter;
import unnamed.EmployeeAdapter;
import unnamed.OnTypeSelectedListener;
import unnamed.RegionAdapter;
import unnamed.StringUtils2;

public class DoctorAnalysisFilterFragment extends Fragment {

    public OnTypeSelectedListener callback;
    public ArrayList<clsVisitedMedSpe> specialities = new ArrayList<>();
    public DBAdapter dbAdapter;
    public ChemistCategoryAdapter specialityAdapter = null;
    public EmployeeAdapter employeeAdapter = null;
    public ArrayList<EmployeeObject> employees;
    public RegionAdapter regionAdapter = null;
    public ArrayList<Supportdrawerdata> regions;

    public ListView categoryList;
    public ListView employeeList;
    public ListView regionList;

    public DoctorAnalysisFilterFragment() {
        //Empty
    }

    /**
     * Builds "id, " pieces from every row whose selected id is not blank, then cuts the tail: ids
     * 3 and 7 give "3, 7, ", whose trimmed length is 5, so substring(0, 4) yields "3, 7". That
     * result is then joined by "-" with the comma-joined names of the selected specialities, which
     * is empty when none are selected.
     */
    public String getSpecialityFilter()
    {
        StringBuilder sb = new StringBuilder();
        if (specialityAdapter != null && specialityAdapter.getCount() > 0) {
            for (int j = 0; j < specialityAdapter.getCount(); j++) {
                String filterId = specialityAdapter.getSelectedId(j);
                if (filterId.trim().length() > 0) {
                    sb.append(filterId).append(", ");
                }
            }
        }
        String filterId = "";
        for (int i=0; i < specialities.size(); i++)
        {
            if (specialityAdapter != null && i < specialityAdapter.getCount() && specialityAdapter.getSelectedId(i).trim().length() > 0) {
                String name = specialities.get(i).getName();
                filterId = filterId.isEmpty() ? name : filterId + ", " + name;
            }
        }
        String selectedIds = sb.toString();
        selectedIds = selectedIds.trim().length() > 0 ? selectedIds.substring(0, selectedIds.trim().length() - 1) : selectedIds;
        return StringUtils2.concat(selectedIds, "-", filterId );
    }

    /**
     * Yields "0" and an empty name when no employees are loaded. Otherwise it reads the row at
     * selectedPosition, which needs employeeAdapter to be set; loadFilterData always sets the two
     * together.
     */
    public String getEmployeeFilter()
    {
        String filterId = "0", filterName = "";
        if (employees != null && employees.size() > 0) {
            filterId = String.valueOf(employeeAdapter.getItem(employeeAdapter.selectedPosition).getIntGlCode());
            filterName = String.valueOf(employeeAdapter.getItem(employeeAdapter.selectedPosition).getVarEmpName());
        }
        return StringUtils2.concat(filterId, "-", filterName);
    }

    /**
     * Works like getEmployeeFilter, but reads the geocode and geoname of the region row at
     * selectedPosition.
     */
    public String getRegionFilter()
    {
        String filterId = "0", filterName = "";
        if (regions != null && regions.size() > 0) {
            filterId = String.valueOf(regionAdapter.getItem(regionAdapter.selectedPosition).getGeocode());
            filterName = String.valueOf(regionAdapter.getItem(regionAdapter.selectedPosition).getGeoname());
        }
        return StringUtils2.concat(filterId, "-", filterName);
    }

    /**
     * Guards on the adapters rather than the lists, so before loadFilterData it still reports
     * employee "0" and no specialities. callback is null unless the host is an Activity
     * implementing the listener.
     */
    public void applyFilter()
    {
        String empGlCode = "0";
        if (employeeAdapter != null && employeeAdapter.getCount() > 0) {
            empGlCode = String.valueOf(employeeAdapter.getItem(employeeAdapter.selectedPosition).getIntGlCode());
        }
        StringBuilder sb = new StringBuilder();
        if (specialityAdapter != null && specialityAdapter.getCount() > 0) {
            for (int j = 0; j < specialityAdapter.getCount(); j++) {
                String filterId = specialityAdapter.getSelectedId(j);
                if (filterId.trim().length() > 0) {
                    sb.append(filterId).append(", ");
                }
            }
        }
        String selectedIds = sb.toString();
        // Uses the same tail trim as getSpecialityFilter, but no speciality name is appended here.
        selectedIds = selectedIds.trim().length() > 0 ? selectedIds.substring(0, selectedIds.trim().length() - 1) : selectedIds;
        callback.onFilterApplied(empGlCode, selectedIds);
    }

    public void loadFilterData() {
        // The connection is closed before the adapters are built, so it is held only for the three
        // reads.
        dbAdapter.open();
        specialities = dbAdapter.getMSLFirstLevelRelationId(false, 0);
        employees = dbAdapter.getEmployee(false, false);
        regions = dbAdapter.getRegionName();
        dbAdapter.close();

        //Specialities
        if (specialities != null && specialities.size() > 0) {
            specialityAdapter = new ChemistCategoryAdapter(getActivity(), android.R.layout.simple_list_item_multiple_choice, specialities);
            categoryList.setAdapter(specialityAdapter);
            // Clears checks on the new adapter so no speciality starts out selected.
            specialityAdapter.resetSelection();
        }
        //Region
        if (regions != null && regions.size() > 0) {

            // requireNonNull throws if the fragment is not attached to an activity at this point.
            regionAdapter = new RegionAdapter(Objects.requireNonNull(getActivity()), regions);
            regionList.setAdapter(regionAdapter);
            // Starting at row 0 means the filter getters report the first region until the user
            // picks another.
            regionAdapter.selectedPosition = 0;
        }

        //Employees
        if (employees != null && employees.size() > 0) {
            employeeAdapter = new EmployeeAdapter(getActivity(), employees);
            employeeList.setAdapter(employeeAdapter);
            // Likewise, the employee filter defaults to the first employee row.
            employeeAdapter.selectedPosition = 0;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // Throws ClassCastException if the host activity does not implement
            // OnTypeSelectedListener.
            callback = (OnTypeSelectedListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getActivity();
        // One DBAdapter per fragment instance; loadFilterData opens and closes it around each
        // load.
        dbAdapter = new DBAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctorlist_right, container, false);

        categoryList = (ListView) view.findViewById(R.id.catList);
        employeeList = (ListView) view.findViewById(R.id.empList);
        regionList = (ListView) view.findViewById(R.id.list_region);

        return view;
    }
}
