/*
 * Shows the screen for planning a meeting on a chosen date. It copies the caller's extras into
 * static fields and builds a DayPlanFragment whose arguments carry the code selected in the
 * right-hand RightFragment_DoctorList, then places it in the content frame. The right drawer is
 * locked against swipes and is reached only through the web-search menu item. Category picks
 * arrive through onTypeSelected and are forwarded to the fragment. Leaving by the home button asks
 * for confirmation when the fragment reports changes. onBackPressed then turns the static resultOk
 * flag into the activity result.
 */
package com.quatezo.ecp.erisnew;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment_DoctorList;

import java.util.Objects;

import androidx.fragment.app.FragmentTransaction;
import unnamed.OnTypeSelectedListener;
import unnamed.ActionBarDrawerToggle;
import unnamed.MessageDialog;
import androidx.appcompat.app.AlertDialog;
import unnamed.DayPlanFragment;

public class DayPlanDetailsActivity extends AppCompatActivity implements OnTypeSelectedListener {

    public FragmentManager fragmentManager;
    public DrawerLayout drawerLayout;
    public ActionBar actionBar;
    public RightFragment_DoctorList rightFragment;
    public DayPlanFragment detailFragment;

    /**
     * These static fields live at class level, so they keep their last values across instances
     * until a launch with extras overwrites them.
     */
    public static String argKey = "";
    public static String isFrom = "";
    public static String date = "";
    public static String dateShow = "";
    public static boolean resultOk = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layoutdayplanactivity_details);
        fragmentManager = getSupportFragmentManager();
        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed so the drawer cannot be opened by swiping; the web-search menu item is the
        // only way in.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rightFragment =  (RightFragment_DoctorList)fragmentManager.findFragmentById(R.id.right_drawer);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        String title = "";

        // Without extras the static fields keep whatever an earlier launch stored, and the title
        // stays empty.
        if (getIntent().getExtras() != null) {
            isFrom = getIntent().getStringExtra("isFrom");
            date = getIntent().getStringExtra("DATE");
            dateShow = getIntent().getStringExtra("DATESHOW");
            title = getIntent().getStringExtra("isFromName");
        }

        // Prepares the list only when the fragment was declared in this layout.
        if (rightFragment!=null && rightFragment.isInLayout()) {
            rightFragment.hideCategoryList();
            rightFragment.loadData();
        }

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout, R.string.drawer_open, R.string.drawer_close)
        {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                supportInvalidateOptionsMenu();
            }
            // Both callbacks refresh the menu. This one also hides the category list and applies
            // the list's current selection.
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                supportInvalidateOptionsMenu();
                if (rightFragment!=null && rightFragment.isInLayout()) {
                    rightFragment.hideCategoryList();
                    rightFragment.applySelection();
                }
            }
        };

        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        // For example, an isFromName of "Clinic" gives "Plan a Meet - Clinic". Extras present but
        // without isFromName give "Plan a Meet - null". No extras give "Plan a Meet - ".
        title = "Plan a Meet - " + title;

        actionBar.setTitle(title);

        detailFragment = new DayPlanFragment();
        Bundle args = new Bundle();
        // The fragment starts from whatever code the right list has selected after loadData,
        // stored under argKey.
        args.putString(argKey, rightFragment.getSelectedGlCode());
        detailFragment.setArguments(args);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content_frame, detailFragment, "DayPlanDetailFragment");
        ft.commit();

    }

    /**
     * Only the category is forwarded, and only while the fragment is attached; documentID is not
     * used.
     */
    @Override public void onTypeSelected(String category, String documentID) {
        if (detailFragment!=null && detailFragment.isAdded()) {
            detailFragment.changeEmployee(category);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // When the fragment is not attached, home does nothing but is still reported as
                // handled.
                if (detailFragment.isAdded()) {
                    // The fragment is marked as leaving before its changes are checked, even if
                    // the user later cancels the dialog.
                    detailFragment.setLeaving(true);
                    if (detailFragment.hasUnsaved()) {
                        // Ask before discarding unsaved changes
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(getResources().getString(R.string.app_name));
                        builder.setMessage("Changes will be discarded on leaving screen");
                        builder.setCancelable(false);
                        // Ok goes through onBackPressed, so discarding follows the same result
                        // path as a plain back; Cancel has no listener and leaves the user on the
                        // screen.
                        DialogInterface.OnClickListener listener = (dialog, which) -> onBackPressed();
                        builder.setPositiveButton("Ok", listener);
                        builder.setNegativeButton("Cancel", null);
                        builder.show();
                    } else {
                        onBackPressed();
                    }
                }
                return true;
            case R.id.action_websearch:
                if (!drawerLayout.isDrawerOpen(GravityCompat.END))
                    drawerLayout.openDrawer(GravityCompat.END);
                else
                    drawerLayout.closeDrawer(GravityCompat.END);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_sync).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onBackPressed() {
        try {
            if (detailFragment != null) {
                // requireNonNull throws when the fragment has no view. The catch logs this so
                // leaving still proceeds.
                detailFragment.hideKeyboard(Objects.requireNonNull(detailFragment.getView()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both branches put Register=Y. Only the result code depends on resultOk: true gives
        // RESULT_OK and false gives RESULT_CANCELED.
        if (resultOk) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("Register", "Y");
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("Register", "Y");
            setResult(Activity.RESULT_CANCELED, returnIntent);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * The call is forwarded only while the fragment is attached; otherwise it is dropped.
     */
    public void updateTitle(String titleToSet, boolean booleanValue) {
        if (detailFragment != null && detailFragment.isAdded()) {
            detailFragment.setRowTime(titleToSet, booleanValue);
        }

    }
}
