/*
 * Shows the amount detail behind a doctor's secondary sales. onCreate copies CODE, MONTH, EMP_CODE
 * and strMsgDate from the intent into static fields, loads the right-drawer list and adds a
 * DoctorSecondaryAmountFragment whose "LeaveThree" argument is the drawer's selected GL code.
 * Drawer choices come back through onTypeSelected, which filters the detail fragment by city name,
 * and refreshRightFragment lets callers reload the drawer list. The static detailList holds
 * CityFilterItem entries shared through the class rather than an instance.
 */
package com.quatezo.ecp.views;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.Right_Fragment_DocSecDetail;

import java.util.ArrayList;

import unnamed.ActionBarDrawerToggle;
import unnamed.DoctorSecondaryAmountFragment;
import androidx.fragment.app.FragmentTransaction;
import unnamed.OnTypeSelectedListener;
import unnamed.WebServiceHelper;

public class DoctorSecondaryDetailActivity extends AppCompatActivity implements OnTypeSelectedListener {

    public DrawerLayout drawerLayout;
    public FragmentManager fragmentManager;
    public Right_Fragment_DocSecDetail rightFragment;
    public DoctorSecondaryAmountFragment detailFragment;
    public ActionBar actionBar;

    /**
     * Static, so they survive between instances; each is replaced only by a launch that carries
     * extras.
     */
    public static int code = 0, empCode = 0;
    public static String month = "", msgDate="";

    /**
     * One list shared by every instance and reachable through the class; this activity neither
     * fills nor clears it.
     */
    public static ArrayList<DoctorSecondaryAmountFragment.CityFilterItem> detailList = new ArrayList<>();

    @Override
    public void onTypeSelected(String doctorID, String subType) {

        // Only the first value (the city name) is used; subType is ignored, and nothing happens before
        // detailFragment is created.
        if (detailFragment != null) {
            detailFragment.filterByCity(doctorID);
        }

    }

    /**
     * Reloads the drawer list on request; does nothing when the drawer fragment was not found in
     * the layout.
     */
    public void refreshRightFragment() {

        if (rightFragment != null) {
            rightFragment.loadList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_doctor_secondary_detail);

        ECPApplication app = (ECPApplication) getApplicationContext();

        WebServiceHelper.log(Log.WARN, "SecondaryActivity", "SecondaryActivity");

        // Missing integer extras default to 0; missing string extras leave month or msgDate null.
        if (getIntent().getExtras() != null) {

            code = getIntent().getIntExtra("CODE", 0);
            month = getIntent().getStringExtra("MONTH");
            empCode = getIntent().getIntExtra("EMP_CODE", 0);
            msgDate = getIntent().getStringExtra("strMsgDate");

        }
        fragmentManager = getSupportFragmentManager();

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        rightFragment = (Right_Fragment_DocSecDetail) fragmentManager.findFragmentById(R.id.right_drawer);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        // The drawer list is loaded up front so a selected name and GL code can be read from it
        // further down in onCreate.
        if (rightFragment != null && rightFragment.isInLayout()) {
            rightFragment.loadList();
        }

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View view) {
                supportInvalidateOptionsMenu();
            }

            // Rebuilds the options menu, then has the drawer fragment apply its selection.
            @Override
            public void onDrawerClosed(View drawerView) {

                supportInvalidateOptionsMenu();

                if (rightFragment != null && rightFragment.isInLayout()) {
                    rightFragment.applySelection();
                }
            }
        };

        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        if (savedInstanceState == null) {

            String name = rightFragment.getSelectedName();
            actionBar.setTitle(name);
        }

        // Fresh starts only: the "Dr" module's short name plus " Secondary", else "Dr Secondary".
        if (savedInstanceState == null) {
            if (app.getDynamicModule("Dr") != null) {
                actionBar.setTitle(app.getDynamicModule("Dr").getShortName() + " Secondary");
            } else {
                actionBar.setTitle("Dr Secondary");
            }
        }

        detailFragment = new DoctorSecondaryAmountFragment();

        Bundle bundle = new Bundle();
        // The detail fragment starts from the GL code the drawer reports as selected at this
        // point.
        bundle.putInt("LeaveThree", rightFragment.getSelectedId());
        detailFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, detailFragment, "DoctorSecondaryDetailFragment");
        fragmentTransaction.commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_doctor, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_websearch: {

                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                return true;
            }

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_sync).setVisible(false);
        return super.onPrepareOptionsMenu(menu);

    }

}
