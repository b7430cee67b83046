/*
 * Shows hospital types and employees side by side and reports the chosen pair to its activity.
 * onAttach takes the activity as the OnTypeSelectedListener, onCreate creates the database helper
 * and gets the application object, and onCreateView sets the list titles from configuration.
 * loadData fills both lists with the first entry selected. sendSelection reads the selected
 * positions and passes the employee and type codes as strings, using "0" when a list is empty or
 * not loaded.
 */
package com.quatezo.ecp.hospital;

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
import com.quatezo.ecplibrary.models.EmployeeObject;
import com.quatezo.ecplibrary.models.HospitalDataListFilter;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.EmployeeAdapter;
import unnamed.HospitalTypeAdapter;
import unnamed.OnTypeSelectedListener;

public class RightFragmentHospitalList extends Fragment {
	public ListView catList, empList;

	public ArrayList<HospitalDataListFilter> hospitalTypes;

	public HospitalTypeAdapter typeAdapter = null;

	public ArrayList<EmployeeObject> employees;

	public EmployeeAdapter employeeAdapter = null;

	public TextView typeTitle, beTitle;

	public OnTypeSelectedListener listener;

	public DBAdapter dbAdapter;

	public ECPApplication app;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof Activity) {
			// The hosting activity must implement OnTypeSelectedListener, or this cast throws.
			listener = (OnTypeSelectedListener) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dbAdapter = new DBAdapter(getActivity());
		app = (ECPApplication) Objects.requireNonNull(getActivity()).getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_hospitallist_right, container, false);

		catList = (ListView) view.findViewById(R.id.catList);
		empList = (ListView) view.findViewById(R.id.empList);
		typeTitle = (TextView) view.findViewById(R.id.titleType);
		beTitle = (TextView) view.findViewById(R.id.titleBE);

		// Uses the display name of the "Hosp" dynamic module when one is configured, so a name X
		// gives "X Type"; otherwise the default string is used.
		if (app.getDynamicModule("Hosp") != null)
			typeTitle.setText(app.getDynamicModule("Hosp").getDisplayName()+" Type");
		else typeTitle.setText(R.string.hospital_type);


		dbAdapter.open();
		// A non-empty tag name for "BE" becomes the list title, for example "Staff" gives "Staff
		// List"; otherwise the default string is used.
		String beTag = dbAdapter.getTAGName("BE");
		if (!beTag.equalsIgnoreCase("")) {
			beTitle.setText(beTag + " List");
		} else {
			beTitle.setText(R.string.be_list);
		}
		dbAdapter.close();
		return view;
	}

	/**
	 * Relies on loadData having built typeAdapter whenever hospitalTypes is non-empty.
	 */
	public String getSelectedTypeCode() {
		String typeId = "0";
		if (hospitalTypes != null && hospitalTypes.size() > 0) {
			typeId = String.valueOf(typeAdapter
					.getTypeAt(typeAdapter.selectedPosition)
					.getIntGlCode());
		}
		return typeId;
	}

	public String getSelectedEmployeeCode() {
		String empID = "0";
		if (employees != null && employees.size() > 0) {
			empID = String.valueOf(employeeAdapter
					.getItem(employeeAdapter.selectedPosition).getIntGlCode());
		}
		return empID;
	}

	/**
	 * Reads both lists within one open and close of the database, then builds adapters only for
	 * non-empty results. Types are shown in the empList view and employees in catList, and each
	 * selection starts at the first row.
	 */
	public void loadData() {
		dbAdapter.open();
		hospitalTypes = dbAdapter.getHospitalType();
		employees = dbAdapter.getEmployee(false,false);
		dbAdapter.close();

		// Building types list
		if (hospitalTypes != null && hospitalTypes.size() > 0) {
			typeAdapter = new HospitalTypeAdapter(Objects.requireNonNull(getActivity()),
					hospitalTypes);
			empList.setAdapter(typeAdapter);
			typeAdapter.selectedPosition = 0;
		}

		// Building employee list
		if (employees != null && employees.size() > 0) {
			employeeAdapter = new EmployeeAdapter(getActivity(), employees);
			catList.setAdapter(employeeAdapter);
			employeeAdapter.selectedPosition = 0;
		}
	}

	/**
	 * Passes the employee code first, then the type code; the listener is called even when both
	 * are "0".
	 */
	public void sendSelection() {
		String bCode = "0";

		if (employeeAdapter != null && employeeAdapter.getCount() > 0) {
			bCode = String.valueOf(employeeAdapter
					.getItem(employeeAdapter.selectedPosition)
					.getIntGlCode());
		}
		

		String typeCode = "0";

		if (typeAdapter != null && typeAdapter.getCount() > 0) {
			typeCode = String.valueOf(typeAdapter
					.getTypeAt(typeAdapter.selectedPosition)
					.getIntGlCode());

		}
		
		
		
		// Send selection to the attached activity
		listener.onSelectionChanged(bCode, typeCode);
	}

}
