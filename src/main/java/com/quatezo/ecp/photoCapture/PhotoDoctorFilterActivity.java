/*
 * Screen that lists doctors, with a right-side filter drawer. The list fragment is added to
 * content_frame in code, while the drawer fragment comes from the layout. The drawer is locked
 * closed, so only the settings menu item opens or closes it. Each time the drawer closes, the
 * drawer fragment reports the chosen visit type and employee back through onFilterChanged, and
 * that is forwarded to the list fragment's loadList. drawerToggle is created in onCreate because
 * onPostCreate calls syncState on it.
 */
package com.quatezo.ecp.photoCapture;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quatezo.ecp.R;

import unnamed.ActionBarDrawerToggle;
import unnamed.DoctorFilterListener;
import unnamed.PhotoCaptureDrListFragment;

public class PhotoDoctorFilterActivity extends BaseActivityPhoto implements DoctorFilterListener {

    /* Right navigation drawer */
    public FragmentManager fragmentManager;
    /**
     * Found by id in the inflated layout, so it is null whenever the layout does not declare it.
     */
    public RightFragmentPhotoCapture rightFragment;
    public PhotoCaptureDrListFragment doctorListFragment;
    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_photo);

        fragmentManager = getSupportFragmentManager();

        drawerLayout = findViewById(R.id.drawer_layout);
        // The lock stops the user from swiping the drawer open, but openDrawer from the menu
        // handler still opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rightFragment = (RightFragmentPhotoCapture) fragmentManager.findFragmentById(R.id.right_drawer);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Upload Photo");
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        // Employees are loaded into the drawer only when the fragment is declared in the layout.
        if (rightFragment != null && rightFragment.isInLayout()) {
            rightFragment.loadDoctors();
        }

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                // Closing the drawer is the only trigger that applies the filter, so changes take
                // effect when the drawer is dismissed, not when they are made.
                if (rightFragment != null && rightFragment.isInLayout()) {
                    rightFragment.notifyFilterChanged();
                }
            }
        };

        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        // Created or restored in onCreate before any drawer close can happen, so onFilterChanged
        // can always forward to it; the arguments bundle is empty.
        doctorListFragment = (PhotoCaptureDrListFragment) fragmentManager.findFragmentByTag("DoctorListPhotoFragment");
        if (doctorListFragment == null) {
            doctorListFragment = new PhotoCaptureDrListFragment();
            Bundle bundle1 = new Bundle();
            doctorListFragment.setArguments(bundle1);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content_frame, doctorListFragment, "DoctorListPhotoFragment");
            transaction.commit();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_doctor_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_settings:
                // The settings item toggles the END drawer: open when closed, closed when open.
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Both handled cases still fall through to the superclass, and its return value is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFilterChanged(String filterType, int empGlCode) {
        doctorListFragment.loadList(filterType, empGlCode);
    }

    /**
     * Public wrappers around the base activity's progress dialog.
     */
    public void showLoading() {
        showProgressDialog();
    }

    public void hideLoading() {
        hideProgressDialog();
    }
}
