/*
 * Hosts a month-view support fragment beside a right-hand drawer that picks a geography. The
 * current pick lives in Support_DrawerFragment's static selectedGeoName and selectedGeoCode, and
 * onCreate shows it on a fresh start. Closing the drawer writes that name into the action bar
 * title and sends the code through the drawer fragment's static callback. Each code, including one
 * arriving through onDrawerItemSelected, replaces the content with a new SupportMonthFragment
 * carrying that code and the screenfrom extra.
 */
package com.quatezo.ecp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.fragments.Support_DrawerFragment;

import androidx.fragment.app.FragmentTransaction;
import unnamed.DrawerItemListener;
import unnamed.ActionBarDrawerToggle;
import unnamed.SupportMonthFragment;
import unnamed.MessageDialog;

@SuppressWarnings("Convert2Lambda")
public class Support_Main extends AppCompatActivity implements DrawerItemListener
{
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;

    // Fragment
    public FragmentManager fragmentManager;

    public ECPApplication app;
    public Fragment drawerFragment;

    /**
     * Set from the launching intent's screenfrom extra; Bundle.getString gives null when that
     * extra is absent, and the value is passed unchanged to each SupportMonthFragment.
     */
    public String screenFrom = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Set View
        setContentView(R.layout.support);

        app = (ECPApplication) getApplicationContext();

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            screenFrom = bundle.getString("screenfrom");
        }

        // Navigation
        drawerLayout = findViewById(R.id.drawer_layout);

        // ActionBar Initialization
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        // The visible title is a TextView in this custom view, because the built-in title and logo
        // are turned off and the custom logo image is hidden just below.
        actionBar.setCustomView(R.layout.actionbar_customview);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#08A3F5")));
        final ImageView imgkemp = findViewById(R.id.actionbar_logo);
        imgkemp.setVisibility(View.GONE);

        fragmentManager = getSupportFragmentManager();
        drawerFragment = fragmentManager.findFragmentById(R.id.fragment_drawer);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open,
                R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {

                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                supportInvalidateOptionsMenu();

                // The selection is applied on close only when the drawer fragment is in the
                // layout, so picks made inside the drawer take effect once it is dismissed.
                if (drawerFragment != null && drawerFragment.isInLayout()) {

                    ((TextView) findViewById(R.id.actionbar_title)).setText(Support_DrawerFragment.selectedGeoName);
                    Support_DrawerFragment.callback.onDrawerItemSelected(Support_DrawerFragment.selectedGeoCode);
                }
            }
        };

        // With the indicator off, the home arrow finishes the activity through onBackPressed, and
        // the search menu item toggles the drawer in code.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        // Display the first navigation drawer view on app launch
        if (savedInstanceState == null) {

            ((TextView) findViewById(R.id.actionbar_title)).setText(Support_DrawerFragment.selectedGeoName);
            // Runs only on a fresh start; after a restore, the fragment manager brings back the
            // existing content fragment.
            showFragment(Support_DrawerFragment.selectedGeoCode);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

		menu.findItem(R.id.action_websearch).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            case R.id.action_websearch:

                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {

                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {

                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                return true;

            case android.R.id.home:

                this.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Closes any message dialogs still open when the activity goes away.
        MessageDialog.dismissAll();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with onResume, which clears the same application flag.
        if(app!=null)
            app.setMultiDivCloseHome();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(app!=null)
            app.clearMultiDivCloseHome();
    }

    // Switching the content based on selected item
    public final void showFragment(int position) {

        // Every call builds a new fragment that replaces the content frame. The code arrives under
        // selected_desg, so a drawer pick of 5 gives selected_desg 5.
        Fragment fragment = new SupportMonthFragment();
        Bundle args = new Bundle();
        args.putInt("selected_desg", position);
        args.putString("screenfrom", screenFrom);
        fragment.setArguments(args);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment, null);
        transaction.commit();
    }

    @Override
    public void onDrawerItemSelected(int selectedDesgGlCode) {

        showFragment(selectedDesgGlCode);
    }
}
