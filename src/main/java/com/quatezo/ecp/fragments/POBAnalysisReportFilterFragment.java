/*
 * Builds the filter panel for the POB analysis report: a report-type radio group (product wise, or
 * Dr, Ch or St wise product wise) and an employee list loaded from the database. onAttach must
 * store the activity first, because onCreate uses it to open the database and reach the
 * application. Radio buttons whose label-master flag is off are hidden, and the rest are labelled
 * from the application's dynamic module names. submitSelection sends the current type code and the
 * IntGlCode of the employee at the adapter's selected position to the activity, which must
 * implement SelectionListener.
 */
package com.quatezo.ecp.fragments;

import androidx.databinding.DataBindingUtil;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.EmployeeObject;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.FragmentFilterPobAnalysisReportBinding;
import unnamed.EmployeeAdapter;
import unnamed.SelectionListener;

public class POBAnalysisReportFilterFragment extends Fragment {

	public DBAdapter dbAdapter;
	public Activity activity;
	public SelectionListener selectionListener;
	public ECPApplication app;
	/**
	 * Report type code: "PR", "DR", "CH" or "ST". It is reset to "PR" in each onCreate.
	 */
	public String productType = "PR";

	public ArrayList<EmployeeObject> employees = null;
	public EmployeeAdapter employeeAdapter = null;

	public POBAnalysisReportFilterFragment(){ }

	/**
	 * Needs a non-empty employee list, since employees and employeeAdapter are only set up then.
	 * The index comes from the adapter's selectedPosition, which onCreateView sets to 0.
	 */
	public void submitSelection() {
		selectionListener.onSelection(productType, employees.get(employeeAdapter.selectedPosition).getIntGlCode());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof Activity) {
			activity = (Activity) context;
			// The cast throws ClassCastException when the activity does not implement
			// SelectionListener.
			selectionListener = (SelectionListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Uses the activity stored in onAttach; it stays null if the context was not an Activity.
		dbAdapter = new DBAdapter(activity);
		app = ((ECPApplication) activity.getApplicationContext());

		dbAdapter.open();
		employees = dbAdapter.getEmployee(false, false);
		dbAdapter.close();

		productType = "PR";

		if (employees != null && employees.size() > 0) {
			employeeAdapter = new EmployeeAdapter(activity, employees);
		}
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentFilterPobAnalysisReportBinding binding = (FragmentFilterPobAnalysisReportBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_filter_pob_analysis_report, container, false);

		// The database is opened here and closed once the label flags have been read.
		dbAdapter.open();
		// Each flag is checked on its own. For example, with FLAG_DR off and FLAG_CH on, drRadio
		// is hidden and chRadio reads "<Ch display name> Wise Product Wise".
		if (dbAdapter.CheckFlagLabelMaster(AppConstants.FLAG_DR)) {
			binding.drRadio.setText(app.getDynamicModule("Dr").getDisplayName() + " Wise Product Wise");
		} else {
			binding.drRadio.setVisibility(View.GONE);
		}
		if (dbAdapter.CheckFlagLabelMaster(AppConstants.FLAG_CH)) {
			binding.chRadio.setText(app.getDynamicModule("Ch").getDisplayName() + " Wise Product Wise");
		} else {
			binding.chRadio.setVisibility(View.GONE);
		}
		if (dbAdapter.CheckFlagLabelMaster(AppConstants.FLAG_ST)) {
			binding.stRadio.setText(app.getDynamicModule("St").getDisplayName() + " Wise Product Wise");
		} else {
			binding.stRadio.setVisibility(View.GONE);
		}
		dbAdapter.close();

		// Maps the checked button to a type code; any other id resets it to "PR".
		binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
			switch (group.getCheckedRadioButtonId()) {
				case R.id.rbProductWise:
					productType = "PR";
					break;
				case R.id.rbDrWiseProductWise:
					productType = "DR";
					break;
				case R.id.rbChWiseProductWise:
					productType = "CH";
					break;
				case R.id.rbStWiseProductWise:
					productType = "ST";
					break;
				default:
					productType = "PR";
					break;
			}
		});

		if (employees != null && employees.size() > 0) {
			binding.productList.setAdapter(employeeAdapter);
			// Starts the selection at the first employee, so submitSelection has a valid index
			// before any user choice.
			employeeAdapter.selectedPosition = 0;
		}

		return binding.getRoot();
	}
}
