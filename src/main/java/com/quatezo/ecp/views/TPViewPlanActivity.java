/*
 * Hosts the plan screens for one day. It receives the year, month, day, employee codes and
 * month-cycle values from the caller's intent extras and forwards them unchanged to whichever
 * fragment is shown. The left drawer fragment drives navigation: onSectionSelected, from
 * TourPlanListener, matches the chosen section title against string resources and places one of
 * four fragments in content_frame. Which work-days fragment appears depends on the mainScreen
 * value read from DBAdapter in onCreate, where "D" selects TpApprovalFragment. The drawer is
 * locked closed and is toggled from the options menu.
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
import com.quatezo.ecp.fragments.LeftFragment;
import com.quatezo.ecplibrary.doa.DBAdapter;

import org.joda.time.DateTime;
import unnamed.ActionBarDrawerToggle;
import androidx.fragment.app.FragmentTransaction;
import unnamed.MessageDialog;
import unnamed.MessageType;
import org.joda.time.Period;
import unnamed.TourPlanCalendarFragment2;
import unnamed.TourPlanLeaveDayFragment;
import unnamed.TourPlanLeaveFragment2;
import unnamed.TourPlanListener;
import unnamed.TpApprovalFragment;

public class TPViewPlanActivity extends AppCompatActivity implements TourPlanListener{

    public DrawerLayout drawerLayout;
    public LeftFragment leftFragment;
    public ActionBarDrawerToggle drawerToggle;
    public FragmentManager fragmentManager;
    public ActionBar actionBar;
    /**
     * Toggled by action_websearch, and only when mainScreen is "D".
     */
    public boolean plansVisible=false;
    /**
     * Set once in onCreate. Every check on it tests for null and blank first.
     */
    public String mainScreen = "";
    /**
     * These defaults apply when the intent has no extras at all, and each getIntExtra in onCreate
     * also falls back per key.
     */
    public int month = 1, year = 1970,day = 1,empCode = 0;
    public ECPApplication app;

    public int empCodeWith = 0;

    //Month cycle integer changes
    public int monthCycleSelection = 0, planMonth = 0, planYear = 0;
    /**
     * Static, so the values are shared by every instance and outlive any one activity;
     * computeCycleDates writes them.
     */
    public static DateTime cycleStart;
    public static DateTime cycleEnd;
    public boolean isMonthCycle = false;



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tp_view_plan);
        DBAdapter dbAdapter = new DBAdapter(this);
        app=(ECPApplication)getApplicationContext();
        dbAdapter.open();
        // Read once at creation, so database changes made while this screen is open are not picked
        // up.
        mainScreen = dbAdapter.getMainScreen();
        dbAdapter.close();

        // Keys must match those put by TPFinalPlanNewActivity.openDayPlan; MonthCycleSelectedMont
        // is spelled exactly as the sender spells it.
        if(getIntent().getExtras() != null){
            year = getIntent().getIntExtra("TP_PASSING_PARAM_YEAR", 1970);
            month = getIntent().getIntExtra("TP_PASSING_PARAM_MONTH", 1);
            day = getIntent().getIntExtra("TP_PASSING_PARAM_DAY", 1);
            empCode = getIntent().getIntExtra("TP_PASSING_PARAM_EMPCODE",0);
            empCodeWith = getIntent().getIntExtra("TP_PASSING_PARAM_EMPCODE_WITH", 0);
            monthCycleSelection = getIntent().getIntExtra("MonthCycleSelectedMont", 0);
            isMonthCycle = getIntent().getBooleanExtra("isMonthCycle", false);
            planYear = getIntent().getIntExtra("planDateYear", 0);
            planMonth = getIntent().getIntExtra("planDateMonth", 0);
        }

        fragmentManager = getSupportFragmentManager();

        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed so user swipes do not open it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        leftFragment = (LeftFragment) fragmentManager.findFragmentById(R.id.left_drawer);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        // Both overrides invalidate the options menu. b also refreshes the title and the day list
        // from leftFragment when it is in the layout.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View view) {
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();
                if(leftFragment!=null && leftFragment.isInLayout()){
                    showActionBarTitle(leftFragment.getSelectedDays());
                    leftFragment.notifyDaysChanged();
                }
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        // Runs only on first creation; after a recreation the title is not set here.
        if(savedInstanceState == null) {
            final String selDays = leftFragment.getSelectedDays();
            showActionBarTitle(selDays);
            leftFragment.notifyDaysChanged();
        }
    }

    public final void showActionBarTitle(final String selDays){
        actionBar.setTitle(selDays);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tp, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_websearch:
                // A blank or non-"D" mainScreen constructs a MessageDialog with action_not_support instead
                // of toggling.
                if(mainScreen!=null && mainScreen.trim().length()>0 && mainScreen.equalsIgnoreCase("D")){
                    plansVisible = !plansVisible;
                }else{
                    new MessageDialog(TPViewPlanActivity.this,
                            getString(R.string.action_not_support),
                            MessageType.A).show();
                }
                return true;
            case R.id.action_websearch1:
                // Gravity.LEFT selects the left drawer, and the result of drawerLayout.e picks
                // which of the two drawer calls runs.
                if (drawerLayout.isDrawerOpen(Gravity.LEFT))
                    drawerLayout.closeDrawer(Gravity.LEFT);
                else
                    drawerLayout.openDrawer(Gravity.LEFT);

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (app != null)
            app.setMultiDivCloseHome();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (app != null)
            app.clearMultiDivCloseHome();
    }

    /**
     * Null or blank titles, and titles that match none of the three strings, leave content_frame
     * unchanged. Titles are compared with string resources ignoring case, so they must come from
     * the same resources.
     */
    @Override
    public void onDaysSelected(String SECTION_TITLE) {

        if(SECTION_TITLE!=null && SECTION_TITLE.trim().length()>0){
            if(SECTION_TITLE.equalsIgnoreCase(getString(R.string.str_work_days))){
                // A null or blank mainScreen makes the work-days section show nothing.
                if(mainScreen!=null && mainScreen.trim().length()>0){
                    if(mainScreen.equalsIgnoreCase("D")){
                        // All four fragments receive the same keys, and
                        // TP_PASSING_PARAM_EMPCODE_PLANNED is also set to empCode.
                        Fragment approvalFragment = new TpApprovalFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("TP_PASSING_PARAM_MONTH", month);
                        bundle.putInt("TP_PASSING_PARAM_YEAR", year);
                        bundle.putInt("TP_PASSING_PARAM_DAY", day);
                        bundle.putInt("TP_PASSING_PARAM_EMPCODE",empCode);
                        bundle.putInt("TP_PASSING_PARAM_EMPCODE_PLANNED",empCode);
                        bundle.putInt("TP_PASSING_PARAM_EMPCODE_WITH", empCodeWith);
                        bundle.putInt("planDateMonth", planMonth);
                        bundle.putInt("planDateYear", planYear);
                        bundle.putBoolean("isMonthCycle", isMonthCycle);
                        bundle.putInt("MonthCycleSelectedMont", monthCycleSelection);
                        approvalFragment.setArguments(bundle);
                        // Each selection puts a freshly built fragment into content_frame through
                        // a new transaction.
                        FragmentTransaction fm = fragmentManager.beginTransaction();
                        fm.replace(R.id.content_frame, approvalFragment, null);
                        fm.commit();
                    }else{
                        Fragment fragment = new TourPlanCalendarFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putInt("TP_PASSING_PARAM_MONTH", month);
                        bundle.putInt("TP_PASSING_PARAM_YEAR", year);
                        bundle.putInt("TP_PASSING_PARAM_DAY", day);
                        bundle.putInt("TP_PASSING_PARAM_EMPCODE",empCode);
                        bundle.putInt("TP_PASSING_PARAM_EMPCODE_PLANNED",empCode);
                        bundle.putInt("TP_PASSING_PARAM_EMPCODE_WITH", empCodeWith);
                        bundle.putInt("planDateMonth", planMonth);
                        bundle.putInt("planDateYear", planYear);
                        bundle.putBoolean("isMonthCycle", isMonthCycle);
                        bundle.putInt("MonthCycleSelectedMont", monthCycleSelection);
                        fragment.setArguments(bundle);
                        FragmentTransaction fm = fragmentManager.beginTransaction();
                        fm.replace(R.id.content_frame, fragment, null);
                        fm.commit();
                    }
                }

            }else if(SECTION_TITLE.equalsIgnoreCase(getString(R.string.nw_days))){

                // Non-working-days section, shown regardless of mainScreen.
                Fragment fragment = new TourPlanLeaveFragment2();
                Bundle bundle = new Bundle();
                bundle.putInt("TP_PASSING_PARAM_MONTH", month);
                bundle.putInt("TP_PASSING_PARAM_YEAR", year);
                bundle.putInt("TP_PASSING_PARAM_DAY", day);
                bundle.putInt("TP_PASSING_PARAM_EMPCODE",empCode);
                bundle.putInt("TP_PASSING_PARAM_EMPCODE_PLANNED",empCode);
                bundle.putInt("TP_PASSING_PARAM_EMPCODE_WITH", empCodeWith);
                bundle.putInt("planDateMonth", planMonth);
                bundle.putInt("planDateYear", planYear);
                bundle.putBoolean("isMonthCycle", isMonthCycle);
                bundle.putInt("MonthCycleSelectedMont", monthCycleSelection);
                fragment.setArguments(bundle);
                FragmentTransaction fm = fragmentManager.beginTransaction();
                fm.replace(R.id.content_frame, fragment, null);
                fm.commit();

            }else if(SECTION_TITLE.equalsIgnoreCase(getString(R.string.Screen_Leave_Day))){

                // Leave-day section, built with the same arguments as the others.
                Fragment fragment = new TourPlanLeaveDayFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("TP_PASSING_PARAM_MONTH", month);
                bundle.putInt("TP_PASSING_PARAM_YEAR", year);
                bundle.putInt("TP_PASSING_PARAM_DAY", day);
                bundle.putInt("TP_PASSING_PARAM_EMPCODE",empCode);
                bundle.putInt("TP_PASSING_PARAM_EMPCODE_PLANNED",empCode);
                bundle.putInt("TP_PASSING_PARAM_EMPCODE_WITH", empCodeWith);
                bundle.putInt("planDateMonth", planMonth);
                bundle.putInt("planDateYear", planYear);
                bundle.putBoolean("isMonthCycle", isMonthCycle);
                bundle.putInt("MonthCycleSelectedMont", monthCycleSelection);
                fragment.setArguments(bundle);
                FragmentTransaction fm = fragmentManager.beginTransaction();
                fm.replace(R.id.content_frame, fragment, null);
                fm.commit();
            }
        }
    }

    /**
     * Same cycle arithmetic as TPFinalPlanNewActivity.onActivityResult. For sel_cycle 4, the day offset
     * is 3 for the start, built from the month before y/m, and 2 for the end, built from the
     * first day of month m. Results land in the static fields, so every instance sees them.
     */
    public void computeCycleDates(int y, int m, int sel_cycle) {
        DateTime monthStart = new DateTime(y, m, 1, 0, 0, 0, 0);
        DateTime prevMonthStart = monthStart.minusMonths(1);
        DateTime start = prevMonthStart.plus(Period.days(sel_cycle - 1));
        DateTime end = monthStart.plus(Period.days(sel_cycle - 2));
        cycleStart = start;
        cycleEnd = end;

    }

}
