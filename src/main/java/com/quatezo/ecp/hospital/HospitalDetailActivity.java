/*
 * Hosts the hospital detail list screen. onCreate copies the group values from the launching
 * intent into static fields, sets up a right-hand drawer fragment, and adds a
 * HospitalDetailListFragment whose arguments come from the drawer's current selections. Type picks
 * made in the drawer arrive through onTypeSelected and are forwarded to the list fragment. The
 * search dialog stores the chosen search field in the static searchPosition and then asks the list
 * fragment to update its search hint. Leaving the screen by back or home returns RESULT_OK with
 * Register set to N.
 */
package com.quatezo.ecp.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment_HsDetailList;

import androidx.appcompat.app.AlertDialog;
import unnamed.ActionBarDrawerToggle;
import androidx.fragment.app.FragmentTransaction;
import unnamed.HospitalDetailListFragment;
import unnamed.MessageDialog;
import unnamed.OnTypeSelectedListener;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class HospitalDetailActivity extends AppCompatActivity implements OnTypeSelectedListener {

	/**
	 * These are static, so the values from the launching intent can be reached without a reference
	 * to this activity; onDestroy resets only searchPosition, so these keep their last values
	 * after the screen closes.
	 */
	public static String groupName, groupTypeName, groupCityName, visitDate;
	public static int groupDrCount, groupVisitedCount, dgmGlCode;
	/**
	 * Built in onCreate and reused as the prefix of the search dialog title.
	 */
	public String title = "";
	public FragmentManager fragmentManager;
	/**
	 * Index into Name, City, Category, so 0 means Name; it is written by the search dialog and
	 * reset to 0 in onDestroy.
	 */
	public static int searchPosition = 0;
	public DrawerLayout drawerLayout;
	public HospitalDetailListFragment hospitalFragment;
	public RightFragment_HsDetailList rightFragment;

	@Override
	public void onTypeSelected(String fk_TypeRefCodeLeave3, String typeName) {
		// A drawer pick is dropped while the list fragment is not added, instead of reloading a
		// detached fragment.
		if (hospitalFragment != null && hospitalFragment.isAdded()) {
			StringUtils2.log("", fk_TypeRefCodeLeave3, "", typeName
			);
			hospitalFragment.reloadWith(fk_TypeRefCodeLeave3, typeName);
		}
	}

	public void openDialog() {
		try {
			// Any exception from showDialog is logged at WARN and printed instead of ending the
			// activity.
			showDialog(0);
		} catch (Exception ex) {
			WebServiceHelper.log(Log.WARN, "error open dialog", "error open dialog");
			ex.printStackTrace();
		}
	}

	public void dismissProgress() {
		MessageDialog.dismissAll();
	}

	public void showSearchDialog() {
		// The order must match searchPosition, so a checked index of 2 means Category.
		final String[] names = {"Name", "City", "Category"};
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(this,
				R.style.AppCompatAlertDialogStyle);
		builder.setTitle(StringUtils2.concat(new StringBuilder(), title,
				" - Search by").toString());
		// The last choice is checked when the dialog reopens; for example, 1 shows City selected.
		int selectedPosition = HospitalDetailActivity.searchPosition;
		builder.setSingleChoiceItems(names, selectedPosition, null);
		builder.setPositiveButton("Ok", (dialog, which) -> {
			dialog.dismiss();
			// The checked row is read when Ok is pressed and stored even if the user left it
			// unchanged.
			int selectedPosition1 = ((AlertDialog) dialog).getListView()
					.getCheckedItemPosition();
			HospitalDetailActivity.searchPosition = selectedPosition1;
			if (hospitalFragment != null)
				hospitalFragment.updateSearchHint();
			WebServiceHelper.log(Log.WARN, "selectedPosition", "--->"
					+ selectedPosition1);
		});
		builder.show();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Back always reports RESULT_OK with Register N, and the home item in
		// onOptionsItemSelected also ends here.
		intent.putExtra("Register", "N");
		setResult(RESULT_OK, intent);
		finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospital_detail);
		ECPApplication app = (ECPApplication) getApplicationContext();

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
		// With a Hosp module whose display name is Clinic, the title becomes "Clinic Visit " with
		// a trailing space; without the module it is the fixed "Hospital Visit".
		if (app.getDynamicModule("Hosp") != null) {
			title = app.getDynamicModule("Hosp").getDisplayName() + " Visit ";
		} else {
			title = "Hospital Visit";
		}
		actionBar.setTitle(title);

		String planningDate;
		try {

			Bundle extras = getIntent().getExtras();
			// Without extras, the static group fields keep whatever an earlier launch stored.
			if (extras != null) {
				groupName = extras.getString("groupName");
				groupTypeName = extras.getString("groupTypeName");
				groupCityName = extras.getString("groupCityName");
				groupDrCount = extras.getInt("groupDrCount");
				groupVisitedCount = extras.getInt("groupVisitedCount");
				dgmGlCode = extras.getInt("fk_DGMGlCode");
				planningDate = extras.getString("date");
				visitDate = planningDate;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		fragmentManager = getSupportFragmentManager();

		drawerLayout = findViewById(R.id.drawer_layout);
		// Locked closed, so swiping cannot open the drawer; only the web-search menu item moves
		// it.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		rightFragment = (RightFragment_HsDetailList) fragmentManager
				.findFragmentById(R.id.right_drawer);

		// loadData runs only for a drawer fragment declared in the layout, before its selections
		// are read below.
		if (rightFragment != null && rightFragment.isInLayout()) {
			rightFragment.loadData();
		}

		ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.string.drawer_open, R.string.drawer_close);
		drawerToggle.setDrawerIndicatorEnabled(false);
		drawerLayout.addDrawerListener(drawerToggle);
		drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

		hospitalFragment = new HospitalDetailListFragment();
		Bundle bundle = new Bundle();
		// The drawer's selected code and categories become the list fragment's LeaveThree and
		// LeaveFour arguments.
		String leave3 = rightFragment.getSelectedGlCode();
		String leave4 = rightFragment.getSelectedCategories();
		bundle.putString("LeaveThree", leave3);
		bundle.putString("LeaveFour", leave4);
		hospitalFragment.setArguments(bundle);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.content_frame, hospitalFragment,
				"HospitalDetailFragment");
		transaction.commit();

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {

		getMenuInflater().inflate(R.menu.menu_doctor, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the shared search field so the next visit starts with Name.
		searchPosition = 0;
		MessageDialog.dismissAll();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		} else if (id == R.id.action_sync) {
			// Consumed without action; onPrepareOptionsMenu hides this item on this screen.
			return true;
		} else if (id == R.id.action_websearch) {
			if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
				drawerLayout.closeDrawer(GravityCompat.END);
			} else {
				drawerLayout.openDrawer(GravityCompat.END);
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item_SearchWebView = menu.findItem(R.id.action_websearch);
		MenuItem item_Sync = menu.findItem(R.id.action_sync);
		item_SearchWebView.setVisible(true);
		item_Sync.setVisible(false); // sync with web
		return super.onPrepareOptionsMenu(menu);
	}

}
