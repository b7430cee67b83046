/*
 * Shows the visit form for one hospital contact. onCreate reads the contact, group and planning
 * values from the launching intent and passes them in three calls to the HospitalVisitFragment
 * declared in the layout at R.id.fragment. onDatePicked later forwards a picked date to that same
 * fragment. Back and home both return RESULT_OK with Register set to N.
 */
package com.quatezo.ecp.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.views.MockLocationActivity;

import unnamed.CalendarDate;
import unnamed.StringUtils2;

public class HospitalVisitActivity extends MockLocationActivity {
	/**
	 * Assumes the layout fragment is a HospitalVisitFragment and passes it both values through
	 * setSelectedDate.
	 */
	public void onDatePicked(String pickedDate, CalendarDate selectedDate) {
		((HospitalVisitFragment) getVisitFragment())
				.setSelectedDate(pickedDate, selectedDate);

	}
	@Override
	public void prepareLocation() {
        // Sets start-day as required each time location preparation runs for this screen.
        setStartDayRequired(true);
    }

    /**
     * Looks the fragment up on every call; callers cast the result, so the layout must hold a
     * HospitalVisitFragment at R.id.fragment.
     */
    public final Fragment getVisitFragment() {
		return getSupportFragmentManager().findFragmentById(R.id.fragment);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("Register", "N");
		// Back always reports RESULT_OK with Register N, and the home item below also ends here.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_hospital_visit);
		ECPApplication app = (ECPApplication) getApplicationContext();
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
		// A Hosp module display name of Clinic gives "Clinic Visit "; without the module the title
		// is "Hospital Visit".
		String title = app.getDynamicModule("Hosp") != null ? app.getDynamicModule("Hosp").getDisplayName() + " Visit " : "Hospital Visit";
		actionBar.setTitle(title);
		String docName = getIntent().getStringExtra("docName");
		// Missing int extras such as docCode become 0, and missing string extras come back null.
		int docCode = getIntent().getIntExtra("docCode", 0);
		String cityName = getIntent().getStringExtra("cityName");
		String category = getIntent().getStringExtra("category");
		String smsCode = getIntent().getStringExtra("smsCode");
		String speciality = getIntent().getStringExtra("speciality");

		String chrVisited = getIntent().getStringExtra("chrVisited");
		String planningDate = getIntent().getStringExtra("date");
		int fk_DGMGlCode = getIntent().getIntExtra("fk_DGMGlCode", 0);
		String passed_fk_EmpGlCode = getIntent().getStringExtra("passed_fk_EmpGlCode");
		String strAssign_To = getIntent().getStringExtra("proLineGlCodeName");
		int fk_ProLineGlCodeParent = getIntent().getIntExtra("fk_ProLineGlCodeParent", 0);
		int parentCode = getIntent().getIntExtra("parentTableCode", 0);
		String groupName = getIntent().getStringExtra("groupName");
		String groupTypeName = getIntent().getStringExtra("groupTypeName");
		// The values above go to the fragment in order: a group header with type and city joined
		// by " /", the contact name with code, speciality, city and category joined by " | ", then
		// the visit codes and planning date.
		String groupCityName = getIntent().getStringExtra("groupCityName");

		((HospitalVisitFragment) getVisitFragment()).setScreenArgs(groupName, StringUtils2.joinWithSeparator(groupTypeName, " /", groupCityName), fk_DGMGlCode, passed_fk_EmpGlCode);
		((HospitalVisitFragment) getVisitFragment())
				.setLabels(docName, StringUtils2.joinToBuilder(smsCode, " | ", speciality, " | ", cityName).append(" | ").append(category).toString());
		((HospitalVisitFragment) getVisitFragment()).setVisitInfo(docCode, planningDate, fk_ProLineGlCodeParent, chrVisited, parentCode, strAssign_To);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
            onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
