/*
 * Shows doctor secondary sales. onCreate sets RightFragment_Secondary.selectSecond, has the
 * right-drawer fragment load its regions, writes a "DOCSEC" access-log entry and adds a
 * SecondarySalesFragment2 whose "LeaveThree" argument is the drawer's selected GL code. Choices
 * come back through onTypeSelected, which forwards city and sub-type to the sales fragment's
 * filter, while the drawer callback applies the drawer's own selection. The static isDataUpdated
 * flag lets other code request one data reload for the next time this activity restarts.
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
import com.quatezo.ecp.fragments.RightFragment_Secondary;
import com.quatezo.ecplibrary.doa.DBAdapter;

import unnamed.ActionBarDrawerToggle;
import androidx.fragment.app.FragmentTransaction;
import unnamed.OnTypeSelectedListener;
import unnamed.SecondarySalesFragment2;
import unnamed.WebServiceHelper;

public class DoctorSecondaryActivity extends AppCompatActivity implements OnTypeSelectedListener {

    public DrawerLayout drawerLayout;
    public FragmentManager fragmentManager;
    public RightFragment_Secondary rightFragment;
    public SecondarySalesFragment2 secondaryFragment;
    public ActionBar actionBar;

    /**
     * Static and public, so any class can set it; onRestart consumes it once.
     */
    public static boolean isDataUpdated = false;

    @Override
    public void onTypeSelected(String cityName, String subType) {

        // Forwards only while the sales fragment is attached; calls arriving before it is added,
        // or after it is removed, are dropped without logging.
        if (secondaryFragment != null && secondaryFragment.isAdded()) {
            WebServiceHelper.log(Log.WARN, "OnTypeSelected", "--> " + cityName + " --> " + subType);
            secondaryFragment.loadEmployeesFromText(cityName, subType);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_doctor_secondary);

        // A static flag on the drawer fragment class, set on every creation of this screen.
        RightFragment_Secondary.selectSecond = true;

        ECPApplication app = (ECPApplication) getApplicationContext();

        WebServiceHelper.log(Log.WARN, "DoctorSecondaryActivity", "DoctorSecondaryActivity");

        fragmentManager = getSupportFragmentManager();

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        rightFragment = (RightFragment_Secondary) fragmentManager.findFragmentById(R.id.right_drawer);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        // Regions load only when the drawer fragment came from the layout; otherwise rightFragment
        // stays null and no regions are loaded.
        if (rightFragment != null && rightFragment.isInLayout()) {
            rightFragment.loadRegions();
        }

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View view) {
                supportInvalidateOptionsMenu();
            }

            // Rebuilds the options menu, then has the drawer fragment apply its current selection.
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

        // Fresh starts only: the label is the "Dr" module's short name plus " Secondary", or "Dr
        // Secondary" when that module is not configured.
        if (savedInstanceState == null) {
            if (app.getDynamicModule("Dr") != null) {
                actionBar.setTitle(app.getDynamicModule("Dr").getShortName() + " Secondary");
            } else {
                actionBar.setTitle("Dr Secondary");
            }
        }

        // The adapter is opened just long enough to pass its database object and employee code to
        // insertAccessLog, then closed, so this activity holds no open adapter afterwards.
        DBAdapter adapter = new DBAdapter(this);
        adapter.open();
        app.insertAccessLog(adapter.getDBObj(),"DOCSEC", adapter.getFkEmpGlCode());
        adapter.close();

        secondaryFragment = new SecondarySalesFragment2();

        Bundle bundle = new Bundle();
        // The sales fragment starts from whatever GL code the drawer fragment reports as selected
        // at creation time.
        bundle.putInt("LeaveThree", rightFragment.getSelectedGlCode());
        secondaryFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, secondaryFragment, "DoctorSecondaryFragment");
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

    @Override
    public void onRestart() {
        super.onRestart();

        // Cleared before reloading so one request gives exactly one reload; if the fragment isn't
        // attached the request is still consumed.
        if (isDataUpdated) {

            isDataUpdated = false;

            if (secondaryFragment != null && secondaryFragment.isAdded()) {
                secondaryFragment.loadSecondaryData();
            }
        }

    }
}
