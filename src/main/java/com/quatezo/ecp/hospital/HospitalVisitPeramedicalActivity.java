/*
 * Shows the paramedical visit form. onCreate reads the contact, group and fetch-flag values from
 * the launching intent's extras and passes them to the HospitalVisitPeramedicalFragment at
 * R.id.fragment in three calls. The options menu reuses menu_doctor but hides both its web-search
 * and sync items.
 */
package com.quatezo.ecp.hospital;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.MockLocationActivity;

import unnamed.StringUtils2;

public class HospitalVisitPeramedicalActivity extends MockLocationActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_peramedical_visit);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

		// The title is fixed, unlike the hospital screens, which build it from the Hosp module
		// name.
		actionBar.setTitle("Paramedical Visit");
		// The launching intent must carry extras. Missing ints default to 0, isFetchData defaults
		// to false, and missing strings are null.
		Bundle extras = getIntent().getExtras();
        String docName = extras.getString("docName");
        int docCode = extras.getInt("docCode", 0);
        String cityName = extras.getString("cityName");
        String category = extras.getString("category");
        String smsCode = extras.getString("smsCode");

        String speciality = extras.getString("speciality");
        String name = extras.getString("name");
        String deg = extras.getString("deg");
        String planningDate = extras.getString("date");
        int fk_DGMGlCode = extras.getInt("fk_DGMGlCode", 0);
        int parentCode = extras.getInt("parentTableCode", 0);
        // Passed to configure together with the contact code, planning date, name, degree and
        // parent code.
        boolean isFetchData = extras.getBoolean("isFetchData", false);
		String groupName = extras.getString("groupName");
		String groupTypeName = extras.getString("groupTypeName");
		// The group header joins type and city with " | ", where the hospital visit screen uses "
		// /".
		String groupCityName = extras.getString("groupCityName");

        ((HospitalVisitPeramedicalFragment) getVisitFragment()).setSessionInfo(groupName, StringUtils2.joinWithSeparator(groupTypeName, " | ", groupCityName), fk_DGMGlCode);
        ((HospitalVisitPeramedicalFragment) getVisitFragment())
                .setHeaderTexts(docName, StringUtils2.joinToBuilder(smsCode, " | ", speciality, " | ", cityName).append(" | ").append(category).toString());
        ((HospitalVisitPeramedicalFragment) getVisitFragment()).configure(docCode, planningDate, isFetchData, name, deg, parentCode);
	}
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {

		getMenuInflater().inflate(R.menu.menu_doctor, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == android.R.id.home) {
			// Goes through the inherited back handling; this class sets no result of its own.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Passes each item id with false, so neither web search nor sync appears on this screen.
		StringUtils2.setMenuItemsVisible(menu, R.id.action_websearch,
				false, R.id.action_sync, false);
		return super.onPrepareOptionsMenu(menu);
	}

    /**
     * The layout must hold a HospitalVisitPeramedicalFragment at R.id.fragment, because onCreate
     * casts the result.
     */
    public final Fragment getVisitFragment() {
		return getSupportFragmentManager().findFragmentById(R.id.fragment);
	}

    @Override
    public void prepareLocation() {

        // Sets start-day as required each time location preparation runs for this screen.
        setStartDayRequired(true);
    }
}
