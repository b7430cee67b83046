/*
 * Hosts the daily work report: onCreate places DailyWorkReportFragment in the content frame and
 * wires a right-hand drawer holding RightFragment_DailyWork. The drawer is locked closed against
 * swipes, so only the search menu item opens it, and closing it refreshes the main fragment. The
 * static drawerOpen flag, set by that menu item and by the drawer listener, stops the sync item
 * from refreshing while the drawer is open. onRestart reloads saved reports.
 */
package com.quatezo.ecp.views;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment_DailyWork;

import unnamed.DailyWorkReportFragment;
import unnamed.ActionBarDrawerToggle;
import androidx.fragment.app.FragmentTransaction;
import unnamed.MessageDialog;

public class DailyWorkRepActivity extends AppCompatActivity {

	public DrawerLayout drawerLayout;
	public RightFragment_DailyWork rightFragment;
	public DailyWorkReportFragment mainFragment;
	public FragmentManager fragmentManager;
	/**
	 * Static; onCreate resets it, so a drawer left open by an earlier instance does not block
	 * action_sync, which reads it, in a new one.
	 */
	public static boolean drawerOpen = false;
	/**
	 * Static and not changed in this class; while it is true, the search item neither opens nor
	 * closes the drawer.
	 */
	public static boolean drawerLocked = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_docrep_module);

		fragmentManager = getSupportFragmentManager();
		drawerOpen = false;
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Locked closed so a swipe cannot open the drawer; the openDrawer call from the menu still
		// works.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		rightFragment=(RightFragment_DailyWork)fragmentManager.findFragmentById(R.id.right_drawer);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
		actionBar.setTitle(getString(R.string.str_daily_work_report));

		ActionBarDrawerToggle ab = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

			@Override public void onDrawerOpened(View drawerView)
			{
				// Invokes onPrepareOptionsMenu()
				supportInvalidateOptionsMenu();
				drawerOpen = true;

			}

			@Override public void onDrawerClosed(View drawerView)
			{
				// Invokes onPrepareOptionsMenu()
				supportInvalidateOptionsMenu();


				// drawerOpen is cleared, and the main fragment refreshed, only when the right
				// fragment is part of the layout; otherwise the flag stays true and sync stays
				// blocked.
				if(rightFragment!=null &&rightFragment.isInLayout()){
					drawerOpen = false;
					if(mainFragment!=null){
						mainFragment.refresh();
					}

				}

			}
		};

		drawerLayout.addDrawerListener(ab);

		ab.setHomeAsUpIndicator(R.drawable.back_dark);

		// add docrep main fragment
		mainFragment = new DailyWorkReportFragment();
		Bundle args = new Bundle();
		mainFragment.setArguments(args);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.content_frame, mainFragment, "DailyWorkRepMainFragment");
		ft.commit();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_doctor, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuItem item = menu.findItem(R.id.action_websearch);
		item.setVisible(true);
		return super.onPrepareOptionsMenu(menu);
	}


	@Override
	public void onRestart()
	{
		super.onRestart();
		// get saved reports
		// get saved reports

		try {
			// Reloads saved reports when the user comes back to this screen.
			if (mainFragment != null) {
				mainFragment.fetchSavedReport();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_websearch:
				if (!drawerLocked)
				{

					if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
						drawerLayout.closeDrawer(Gravity.RIGHT);
					} else {
						// Set before the drawer opens, so a sync tapped during the opening
						// animation is already ignored.
						drawerOpen = true;
						drawerLayout.openDrawer(Gravity.RIGHT);
					}
				}
				return true;
			case R.id.action_sync:
				// Sync clears the search and reloads the main fragment only while the drawer is
				// closed.
				if (!drawerOpen)
				{

					if (mainFragment != null)
						mainFragment.clearSearch();
					if (mainFragment != null)
						mainFragment.refresh();
				}
				return true;
			case android.R.id.home:
				onBackPressed();
				return true;


		}
		return super.onOptionsItemSelected(item);
	}

	@Override public void onDestroy()
	{
		super.onDestroy();

		MessageDialog.dismissAll();
	}


}
