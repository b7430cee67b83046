/*
 * Shows a visit report whose title and content come from selection values kept in static fields of
 * CategoryFragment. On a fresh start it sets the action-bar title to "<display name> - <type
 * label> Visit" and builds a DisplayRecordFragment for content_frame from the selected days, type,
 * group and code. Later selections come in through onCategorySelected, or through the drawer
 * callback re-sending the static selection. Each of these builds a new fragment through
 * showVisitFragment. The options menu toggles the right drawer, and onPause and onResume set and
 * clear a flag on the application object.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.CategoryFragment;

import java.util.Objects;

import unnamed.CategorySelectionListener;
import unnamed.DisplayRecordFragment;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ActionBarDrawerToggle;

public class DoctorVisitReport extends AppCompatActivity implements CategorySelectionListener {
    public DrawerLayout drawerLayout;
    public FragmentManager fragmentManager;
    public ActionBarDrawerToggle drawerToggle;
    public Fragment fmrDrawer;
    public ECPApplication app;

    /**
     * Throws NullPointerException if the activity has no action bar.
     */
    public static void setReportSubtitle(DoctorVisitReport report, String title) {
        ActionBar act = report.getSupportActionBar();
        Objects.requireNonNull(act).setTitle(title);
    }

    /**
     * Arguments are stored by position: from CategoryFragment's fields, selectedDays goes to
     * selected_days, selectedType to selected_cust, selectedGroup to selected_cats and
     * selectedGlCode to selected_desg. A new fragment is built on every call, so each selection
     * carries its own arguments.
     */
    public final void showVisitFragment(final String days, final String customer, final String categories, final int designation) {
        Fragment fragment = new DisplayRecordFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("selected_days", days);
        bundle.putString("selected_cust", customer);
        bundle.putString("selected_cats", categories);
        bundle.putInt("selected_desg", designation);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is given a null tag, so it cannot be found again by tag. Each new selection
        // builds a fresh fragment instead of updating this one.
        transaction.replace(R.id.content_frame, fragment, (String)null);
        transaction.commit();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_doctorvisitreport);
        // Throws ClassCastException unless the application object is an ECPApplication.
        this.app = (ECPApplication) this.getApplicationContext();
        this.drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        ActionBar actionBar = this.getSupportActionBar();
        final ActionBar bar = actionBar;
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setTitle("");
        bar.setHomeAsUpIndicator(R.drawable.back_dark);
        this.fragmentManager = this.getSupportFragmentManager();
        // Can be null if the layout holds no fragment at fragment_drawer; the callback below
        // checks it before use.
        this.fmrDrawer = this.fragmentManager.findFragmentById(R.id.fragment_drawer);
        drawerToggle = new ActionBarDrawerToggle(DoctorVisitReport.this, DoctorVisitReport.this.drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(final View view) {
                // Recomputes the title from the static selection, so it shows whatever
                // CategoryFragment holds at this moment.
                DoctorVisitReport.setReportSubtitle(DoctorVisitReport.this, CategoryFragment.selectedDisplayName + " - " + CategoryFragment.selectedTypeLabel + " Visit");
                DoctorVisitReport.this.supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(final View view) {
                DoctorVisitReport.this.supportInvalidateOptionsMenu();
                // The selection is re-sent only while the drawer fragment is in the layout.
                if (fmrDrawer != null && fmrDrawer.isInLayout()) {
                    setReportSubtitle(DoctorVisitReport.this, CategoryFragment.selectedDisplayName + " - " + CategoryFragment.selectedTypeLabel + " Visit");
                    // If CategoryFragment.callback is this activity, the call ends in
                    // showVisitFragment and the content is rebuilt from the same static values.
                    CategoryFragment.callback.onCategorySelected(CategoryFragment.selectedDays, CategoryFragment.selectedType, CategoryFragment.selectedGroup, CategoryFragment.selectedGlCode);
                }
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);
        drawerLayout.addDrawerListener(drawerToggle);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment and the title is not set here again.
        if(bundle == null) {
            // For example, with display name "North" and type label "Doctor", the title is "North
            // - Doctor Visit".
            String title = CategoryFragment.selectedDisplayName + " - " + CategoryFragment.selectedTypeLabel + " Visit";
            ActionBar act = getSupportActionBar();
            Objects.requireNonNull(act).setTitle(title);
            showVisitFragment(CategoryFragment.selectedDays, CategoryFragment.selectedType, CategoryFragment.selectedGroup, CategoryFragment.selectedGlCode);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_websearch: {
                // Toggle the right-hand drawer
                if (this.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    this.drawerLayout.closeDrawer(Gravity.RIGHT);
                    return true;
                }
                this.drawerLayout.openDrawer(Gravity.RIGHT);
                return true;
            }
            case android.R.id.home:{
                // The home button behaves like the back button.
                this.onBackPressed();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.app != null) {
            // Paired with onResume, so the flag is set only while this screen is not in the
            // foreground.
            this.app.setMultiDivCloseHome();
        }
    }

    @Override
    public void onPostCreate(final Bundle bundle) {
        super.onPostCreate(bundle);
        this.drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // The sync item is hidden on this screen, while the other report screens show it.
        menu.findItem(R.id.action_sync).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.app != null) {
            this.app.clearMultiDivCloseHome();
        }
    }

    @Override
    public void onCategorySelected(String blockType, String glName, String blockSubtype, int weekDayCount) {
        showVisitFragment(blockType, glName, blockSubtype, weekDayCount);
    }
}
