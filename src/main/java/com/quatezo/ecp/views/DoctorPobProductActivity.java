/*
 * Hosts the POB product screen for a doctor, stockist or chemist. onCreate copies the launching
 * intent's extras into static fields, locks the drawer closed, wires a drawer toggle and places a
 * ProductListFragment in content_frame. The right-hand RightFragment_DocProduct comes from the
 * layout; the toggle callback refreshes the product list, and the websearch menu item is the route
 * to that right drawer. onDestroy resets shared AppConstants filter values, and pause and resume
 * set and clear the application's MultiDivCloseHome state.
 */
package com.quatezo.ecp.views;

import android.os.Bundle;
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
import com.quatezo.ecp.fragments.RightFragment_DocProduct;
import com.quatezo.ecplibrary.doa.clsList_Mst;

import java.util.ArrayList;

import unnamed.ActionBarDrawerToggle;
import unnamed.AppConstants;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ProductListFragment;

public class DoctorPobProductActivity extends AppCompatActivity implements View.OnClickListener {

    public DrawerLayout drawerLayout;
    public FragmentManager fragmentManager;
    public ProductListFragment productFragment;
    public RightFragment_DocProduct rightDrawerFragment;
    public ECPApplication app;

    /**
     * Static, so these outlive each activity instance and can be read without a reference to it;
     * they keep their old values until a later launch overwrites them.
     */
    public static int drCode = 0;
    public static String visitDate = "", drName = "", varDrCode = "", fromSource = "", fromSourceType = "";
    public static ArrayList<clsList_Mst> mstList = new ArrayList<>();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_productlist_main);

        // Extras are copied only when present; a launch without them leaves the previous launch's
        // doctor code, name, date and source in place.
        if (getIntent().getExtras() != null) {

            Bundle bundle = getIntent().getExtras();

            drCode = bundle.getInt("Dr_Code");
            drName = bundle.getString("drName");
            visitDate = bundle.getString("Date");
            varDrCode = bundle.getString("VarDrCode");
            fromSource = bundle.getString("isFROM");
            fromSourceType = bundle.getString("isFROMTYPE");

        }

        app = (ECPApplication) getApplicationContext();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        fragmentManager = getSupportFragmentManager();

        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed, the drawer doesn't open by edge swipe, so the websearch item in
        // onOptionsItemSelected is what acts on it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Looked up by container id, so it is non-null only when the layout declares a fragment at
        // right_drawer; the drawer callback checks both null and isInLayout before using it.
        rightDrawerFragment = (RightFragment_DocProduct) fragmentManager.findFragmentById(R.id.right_drawer);

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View view) {
                supportInvalidateOptionsMenu();
            }

            // Rebuilds the options menu, then has the product list refresh, but only when the
            // right fragment was inflated from the layout and productFragment has already been
            // created.
            @Override
            public void onDrawerClosed(View drawerView) {

                supportInvalidateOptionsMenu();

                if (rightDrawerFragment != null && rightDrawerFragment.isInLayout()) {
                    if (productFragment != null) {
                        productFragment.startLoading();
                    }
                }

            }
        };

        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        // Titles are chosen only on a fresh start, never on recreation from saved state. isFROM is
        // compared case-insensitively: "DOCTOR", "STOCKIST", or anything else, which takes the
        // chemist branch. Each branch appends " POB" to the configured module's display name, e.g.
        // a "Dr" module named "Doctor" gives "Doctor POB", and uses a fixed label when the module
        // is missing.
        if (savedInstanceState == null) {
            if (fromSource.equalsIgnoreCase("DOCTOR")) {
                if (app.getDynamicModule("Dr") != null) {
                    getSupportActionBar().setTitle(app.getDynamicModule("Dr").getDisplayName() + " POB");
                } else {
                    getSupportActionBar().setTitle("Dr POB");
                }
            } else if (fromSource.equalsIgnoreCase("STOCKIST")) {
                if (app.getDynamicModule("St") != null) {
                    actionBar.setTitle(app.getDynamicModule("St").getDisplayName() + " POB");
                } else {
                    actionBar.setTitle("Stockist POB");
                }
            } else {
                if (app.getDynamicModule("Ch") != null) {
                    actionBar.setTitle(app.getDynamicModule("Ch").getDisplayName() + " POB");
                } else {
                    actionBar.setTitle("Chemist POB");
                }

            }
        }

        // Kept in a field so the drawer callback can call refreshList on it; tagged
        // "MainfragmentDocProducts".
        productFragment = new ProductListFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, productFragment, "MainfragmentDocProducts");
        fragmentTransaction.commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_doctor, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Puts the shared AppConstants filter key back to "All" and the selection count to zero,
        // so whatever reads them next gets these defaults rather than this screen's choices.
        AppConstants.allKey = "All";
        AppConstants.selectedCount = 0;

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
    public void onPause() {
        super.onPause();
        // Set here and cleared in onResume, so MultiDivCloseHome is set exactly while this screen
        // is not in front.
        if (app != null)
            app.setMultiDivCloseHome();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the sync entry that menu_doctor inflates; this runs each time the menu is rebuilt,
        // including after supportInvalidateOptionsMenu in the drawer callbacks.
        menu.findItem(R.id.action_sync).setVisible(false);
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (app != null)
            app.clearMultiDivCloseHome();
    }
}
