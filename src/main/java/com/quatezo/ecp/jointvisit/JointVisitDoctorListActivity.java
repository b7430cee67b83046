package com.quatezo.ecp.jointvisit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment_DoctorList;
import com.quatezo.ecp.locservice.MapLocationActivity;
import com.quatezo.ecp.views.DoctorListActivity;
import com.quatezo.ecp.views.MockLocationActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.LocationObject;

import unnamed.JointVisitDoctorListFragment;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.OnTypeSelectedListener;
import unnamed.ResultCallback;

/**
 * Joint visit to another employee's doctors: the right drawer chooses the employee, the list
 * (JointVisitDoctorListFragment) fetches that employee's doctors for the selected date from the server,
 * and a visit is registered or deleted online. The server's answers come back through onResult.
 */
public class JointVisitDoctorListActivity extends MockLocationActivity implements OnTypeSelectedListener, ResultCallback {

    /**
     * Position of the doctor row last tapped for a visit, in the list as it is shown.
     */
    public static int sharedCounter = 0;

    public DrawerLayout drawerLayout;
    public RightFragment_DoctorList rightFragment;
    public JointVisitDoctorListFragment listFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorlist_new);
        ECPApplication app = (ECPApplication) getApplicationContext();

        // The list fragment reads the calendar's unlock dates from DoctorListActivity.
        DBAdapter db = new DBAdapter(this);
        db.open();
        DoctorListActivity.unlockDatesEnabled = db.checkUnlockDatesFlag();
        DoctorListActivity.unlockDates = DoctorListActivity.unlockDatesEnabled ? db.gteUnlockDates() : "";
        if (DoctorListActivity.unlockDates.equalsIgnoreCase("")) {
            DoctorListActivity.unlockDatesEnabled = false;
        }
        db.close();

        drawerLayout = findViewById(R.id.drawer_layout);
        // The employee drawer opens only through the search menu item; closing it applies the choice.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rightFragment = (RightFragment_DoctorList) getSupportFragmentManager().findFragmentById(R.id.right_drawer);
        rightFragment.loadData();
        // The server list is chosen by employee only.
        rightFragment.hideCategoryList();
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                rightFragment.applySelection();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        if (app.getDynamicModule("Dr") != null) {
            actionBar.setTitle(app.getDynamicModule("Dr").getShortName() + " " + getString(R.string.joint_visit));
        } else {
            actionBar.setTitle(R.string.joint_visit);
        }

        listFragment = new JointVisitDoctorListFragment();
        Bundle args = new Bundle();
        args.putString("LeaveThree", rightFragment.getSelectedGlCode());
        args.putString("LeaveFour", rightFragment.getSelectedCategories());
        listFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.content_frame, listFragment, "JointVisitDoctorListFragment").commit();
    }

    @Override
    public void prepareLocation() {
        setStartDayRequired(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        // Visits here are sent at once, so there is nothing to sync.
        menu.findItem(R.id.action_sync).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_websearch:
                if (isEndDrawerOpen()) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public boolean isEndDrawerOpen() {
        return drawerLayout.isDrawerOpen(GravityCompat.END);
    }

    /**
     * A visit is being registered as a joint visit with the chosen employee: the search bar is
     * closed so that the list refreshed from the answer shows every row.
     */
    public void selectJointType() {
        if (listFragment != null && listFragment.isAdded()) {
            listFragment.clearSearch();
        }
    }

    /**
     * The last location fix, sent with a visit.
     */
    public LocationObject getLocationObject() {
        logLocationType("std");
        LocationObject locationObject = new LocationObject();
        locationObject.setLatitude(latitude);
        locationObject.setLongitude(longitude);
        locationObject.setTypeLocation(provider);
        return locationObject;
    }

    /**
     * Asks for a fresh fix on the map before the visit of the tapped row is sent; the result
     * arrives as request 100.
     */
    public void openMapLocation() {
        DoctorListActivity.selectedLocation = sharedCounter;
        Intent intent = new Intent(this, MapLocationActivity.class);
        intent.putExtra("GOTO", 1);
        intent.putExtra("INNER", true);
        intent.putExtra("type", 0);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                listFragment.startSelectedVisit();
            } else {
                new MessageDialog(this, getString(R.string.map_fake_message), MessageType.ERROR).show();
            }
        }
    }

    @Override
    public void onTypeSelected(String selectedGlCode, String selectedCategories) {
        if (listFragment != null && listFragment.isAdded()) {
            listFragment.reload(selectedGlCode, selectedCategories);
        }
    }

    /**
     * id "1" answers a visit, "0" a delete; on success the list is fetched again so the row shows
     * its new state, otherwise the server's message is shown.
     */
    @Override
    public void onResult(Object result, String id) {
        if (result.toString().trim().equalsIgnoreCase("done")) {
            listFragment.refresh();
        } else {
            new MessageDialog(this, result.toString().trim(), MessageType.ERROR).show();
        }
    }

    @Override
    public void onFailure() {
        new MessageDialog(this, getString(R.string.please_try_again), MessageType.ERROR).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismiss();
    }
}
