/*
 * Hosts an employee selection screen: EmployeeSelectFragment fills the content frame, and a drawer
 * holds LeftFragmentSender. When the drawer opens, the drawer fragment's selections are saved and
 * the employee list reloads. The drawer is locked closed, so here it opens and closes only through
 * the search menu item. The caller's isFor value is kept in a static field and returned by
 * finishWithResult with an isHaveResult flag. onDestroy resets that field, the drawer fragment's
 * static code strings and MessageDialog.
 */
package com.quatezo.ecp.viewsnew;

import android.app.Activity;
import android.content.Intent;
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
import com.quatezo.ecp.fragments.LeftFragmentSender;

import unnamed.ActionBarDrawerToggle;
import unnamed.EmployeeSelectFragment;
import unnamed.MessageDialog;
import androidx.fragment.app.FragmentTransaction;

public class MailSenderDetailActivity extends AppCompatActivity {

    /**
     * Public and static, so its value is shared beyond this instance; it is empty before onCreate
     * reads the intent and again after onDestroy.
     */
    public static String isForType = "";

    private LeftFragmentSender leftDrawerFragment;
    private EmployeeSelectFragment detailsFragment;
    private FragmentManager fragmentManager;
    private DrawerLayout drawerLayout;

    /**
     * Returns the flag and the stored isFor with RESULT_OK, then finishes; the back and home paths
     * pass "N".
     */
    public void finishWithResult(String isHaveResult) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("isHaveResult", isHaveResult);
        resultIntent.putExtra("isFor", isForType);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * The null check covers calls that come before onCreate has made the fragment.
     */
    public void refreshSenderDetails() {
        if (detailsFragment != null)
            detailsFragment.loadEmployees();
    }

    /**
     * @see Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // The "N" result marks a back-out; finishWithResult sets it before it finishes, so it is
        // in place before super runs.
        finishWithResult("N");
        super.onBackPressed();
    }

    /**
     * @see Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mail_sender);

        fragmentManager = getSupportFragmentManager();
        fragmentManager = getSupportFragmentManager();

        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed, so a swipe cannot open the drawer; the openDrawer call in
        // onOptionsItemSelected still can.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        leftDrawerFragment = (LeftFragmentSender) fragmentManager.findFragmentById(R.id.left_drawer);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.back_dark);

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            @Override
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu(); // creates call to
                // onPrepareOptionsMenu()
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
                // isInLayout is true only for a fragment placed through the layout XML, so
                // selections are saved and the list reloaded only in that case.
                if (leftDrawerFragment != null && leftDrawerFragment.isInLayout()) {
                    leftDrawerFragment.saveSelections();
                    refreshSenderDetails();
                }
            }
        };

        // With the drawer indicator off, the home icon stays a back arrow, and home is handled in
        // onOptionsItemSelected as a back press.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        detailsFragment = new EmployeeSelectFragment();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.replace(R.id.content_frame, detailsFragment, "FragmentSenderDetails");
        trans.commit();
        // Read once here; with no isFor extra the field becomes null rather than empty.
        isForType = getIntent().getStringExtra("isFor");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static state is reset so the next opening of this screen starts without the previous
        // purpose or drawer selections.
        isForType = "";
        LeftFragmentSender.divisionGlCodes = "";
        LeftFragmentSender.regionGlCodes = "";
        MessageDialog.reset();
    }

    /**
     * @see Activity#onPrepareOptionsMenu(Menu)
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The sync item from the shared menu is hidden here, and its case below does nothing.
        MenuItem syncItem = menu.findItem(R.id.action_sync);
        syncItem.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * @see Activity#onCreateOptionsMenu(Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_pob, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * @see Activity#onOptionsItemSelected(MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home acts as back, so the caller receives "N".
                onBackPressed();
                return true;
            case R.id.action_sync:
                return true;
            case R.id.action_websearch:
                // Toggle the right-hand drawer
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
                else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                // Any open search in the employee fragment is closed on each drawer toggle.
                if (detailsFragment != null)
                    detailsFragment.closeSearch();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
