/*
 * Shows a screen with a right-edge drawer and a content frame, and puts a new
 * SupportDrCountFragment into the frame for the chosen position. The launch extras "screenfrom"
 * and "shortName" are stored in fields. They are passed to each fragment along with the position
 * and the static selected geo name from Support_DrawerFragment. The fragment is shown on first
 * creation using the static selected geo code. It is shown again whenever the drawer closes,
 * provided the drawer fragment is in the layout. Pause and resume set and clear a flag on the
 * application object.
 */
package com.quatezo.ecp.suportonline;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.Support_DrawerFragment;

import java.util.Objects;

import androidx.fragment.app.FragmentTransaction;
import unnamed.DrawerItemListener;
import unnamed.ActionBarDrawerToggle;
import unnamed.MessageDialog;
import unnamed.SupportDrCountFragment;

/**
 * Drawer selections reach this activity through onDrawerItemSelected, which forwards the position
 * straight to showDesignationFragment.
 */
public class SupportMainOnline extends AppCompatActivity implements DrawerItemListener {


    public DrawerLayout drawerLayout;
    public FragmentManager fragmentManager;
    public Fragment drawerFragment;
    public ActionBarDrawerToggle drawerToggle;

    public String screenFrom = "";
    public String shortName="";


    @Override
    public void onDrawerItemSelected(int position) {
        showDesignationFragment(position);
    }

    /**
     * Each call builds a fresh fragment and replaces whatever occupies content_frame, with no
     * back-stack entry, so Back leaves the activity instead of stepping through fragments. It
     * needs fragmentManager, which onCreate assigns before its own first call. Example: position 3
     * with screenFrom "Support" gives the arguments selected_desg=3 and screenfrom="Support".
     */
    public final void showDesignationFragment(int position)
    {
        Fragment fragment;
        fragment = new SupportDrCountFragment();
        Bundle args = new Bundle();
        args.putInt("selected_desg",position);
        args.putString("screenfrom", screenFrom);
        args.putString("shortName", "" +shortName);
        // Concatenating with "" passes the text "null" if the static geo name is null.
        args.putString("cityName", "" +Support_DrawerFragment.selectedGeoName);
        fragment.setArguments(args);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content_frame, fragment, null);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        Bundle extras = getIntent().getExtras();
        // Without extras, both fields stay as empty strings, and those empty values are what the
        // fragment receives.
        if(extras!=null)
        {
            // getString with a default keeps the empty value when the key is absent.
            screenFrom = extras.getString("screenfrom", screenFrom);
            shortName = extras.getString("shortName", shortName);
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        fragmentManager = getSupportFragmentManager();

        // May be null if the layout has no fragment with this id; the drawer-closed handler checks
        // for that.
        drawerFragment =fragmentManager.findFragmentById(R.id.fragment_drawer);
        // Initialize the toggle
        drawerToggle = new ActionBarDrawerToggle(this,drawerLayout,R.string.drawer_open, R.string.drawer_close){
            @Override
            public void onDrawerOpened(View drawerView) {
                // This code will be executed when the drawer is closed.
                supportInvalidateOptionsMenu();
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                supportInvalidateOptionsMenu();

                // The code below will be executed
                // when the drawer is open
                // Only when the drawer fragment is in the layout
                if (drawerFragment != null && drawerFragment.isInLayout()) {

                    Objects.requireNonNull(SupportMainOnline.this.getSupportActionBar()).setTitle(Support_DrawerFragment.selectedGeoName);
                            // Re-applies the current static selection each time the drawer closes,
                            // so the content frame is rebuilt even if nothing changed.
                            Support_DrawerFragment.callback.onDrawerItemSelected(Support_DrawerFragment.selectedGeoCode);
                }
            }
        };
        // With the drawer indicator off, the toggle shows the back_dark indicator set just below
        // instead of the drawer icon.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);


        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);
        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // already shown, so replacing it here would discard that restored state.
        if (savedInstanceState == null) {
            Objects.requireNonNull(getSupportActionBar()).setTitle(Support_DrawerFragment.selectedGeoName);
            showDesignationFragment(Support_DrawerFragment.selectedGeoCode);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        MessageDialog.dismissAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:{
                onBackPressed();
                return true;
            }
            case R.id.action_websearch:
            {
                // The drawer is anchored on the right edge, so this menu item opens or closes that
                // side.
                if(drawerLayout.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                else
                    drawerLayout.openDrawer(Gravity.RIGHT);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        ((ECPApplication)getApplicationContext()).setMultiDivCloseHome();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem item = menu.findItem(R.id.action_sync);
        // The shared menu_doctor menu has a sync item that this screen always hides before the
        // menu is shown.
        item.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ((ECPApplication)getApplicationContext()).clearMultiDivCloseHome();
    }
}
