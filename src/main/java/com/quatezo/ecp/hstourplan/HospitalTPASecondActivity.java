/*
 * Shows one plan entry for review, with a left drawer for the day type (LeftFragmentNew) and a
 * right drawer (RightFragmentTPV). onCreate copies the launching Intent's extras into public
 * fields, locks both drawers closed and puts a custom view in the action bar. On a fresh start it
 * asks the left drawer fragment to notify its current day type. openFragmentFor, from
 * TourPlanListener, passes a day type to loadFragment, which shows the matching content fragment in
 * content_frame and uses the stored fields as its arguments. updateRightValues and
 * refreshViewFragment later push new filter values or reload requests into the TourPlanFragment2
 * that loadFragment last created. Drawer open and close callbacks keep the title and the
 * rightDrawerOpen and drawerEnabled flags in step.
 */
package com.quatezo.ecp.hstourplan;

import android.content.Intent;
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
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.R;
import com.quatezo.ecp.hstourplan.fragment.LeftFragmentNew;
import com.quatezo.ecp.hstourplan.fragment.RightFragmentTPV;

import unnamed.ActionBarDrawerToggle;
import unnamed.DataList;
import unnamed.DisplayTpLeaveHospitalFragment;
import androidx.fragment.app.FragmentTransaction;
import unnamed.LeaveDetailActivity;
import unnamed.NoDataFragment;
import unnamed.OnTypeSelectedListener;
import unnamed.RelationMap;
import unnamed.StringUtils;
import unnamed.TourPlanFragment2;
import unnamed.TourPlanListener;

public class HospitalTPASecondActivity extends AppCompatActivity implements
        TourPlanListener, OnTypeSelectedListener {

    public FragmentManager fragmentManager;
    public DrawerLayout drawerLayout;

    public LeftFragmentNew leftDrawerFragment;
    public RightFragmentTPV rightDrawerFragment;
    public TourPlanFragment2 viewFragment;

    /**
     * Empty-string defaults remain only for fields the chosen Intent branch doesn't read; a branch
     * that reads an absent extra stores null over the default.
     */
    public String fromDate = "";
    public String toDate = "";
    public String selectedMonth = "";
    public String weekList = "";
    public String status = "";
    /**
     * Zero is both the initial value and the fallback passed to getIntExtra, so an absent extra
     * still leaves 0.
     */
    public int glCode = 0;
    public int empCode = 0;

    /**
     * Tells onDrawerClosed which drawer just closed: true sends the close to the right fragment's
     * speciality notification, false to the left fragment's day-type refresh.
     */
    public boolean rightDrawerOpen = false;

    /**
     * isWorkDays and drawerEnabled together gate the search menu item, which toggles the right
     * drawer only when the current day type is work days and the left drawer is not open.
     */
    public boolean isWorkDays = false;
    public boolean drawerEnabled = false;

    public String hospitalName = "";
    public String docName = "";
    public String docDetails = "";
    public String hospitalCode = "";
    public int docCode = 0;
    /**
     * Chooses which extras onCreate reads, and is copied into LeftFragmentNew.selectedDayType so
     * the left drawer starts from the caller's day type.
     */
    public String addFrom = "";
    public String date = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_tp_view_approval);

        fragmentManager = getSupportFragmentManager();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF08A3F5")));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_customview);

        // The "default" and work-days branches read the full set of extras, including the hospital
        // and doctor ones. The leave-day branch and any other value read only the date, month,
        // week, status and code extras, so hospitalName, docName, docDetails, hospitalCode and
        // docCode keep their defaults there.
        if(getIntent().getExtras() != null) {
            addFrom = getIntent().getStringExtra("addFrom");

            if(addFrom.equalsIgnoreCase("default")) {
                fromDate = getIntent().getStringExtra("dtFromDate");
                toDate = getIntent().getStringExtra("dtToDate");

                hospitalCode = getIntent().getStringExtra("hospitalCode");
                docCode = getIntent().getIntExtra("docCode",0);
                glCode = getIntent().getIntExtra("fk_DGTPSGlCode", 0);
                selectedMonth = getIntent().getStringExtra("selectedMonth");
                empCode = getIntent().getIntExtra("selectEmpCode", 0);
                weekList = getIntent().getStringExtra("varWeekList");
                hospitalName = getIntent().getStringExtra("hospitalName");
                docName = getIntent().getStringExtra("docName");
                docDetails = getIntent().getStringExtra("docDetails");
                date = getIntent().getStringExtra("varDate");
                status = getIntent().getStringExtra("varStatus");
            }else if(addFrom.equalsIgnoreCase(getString(R.string.str_work_days))){
                fromDate = getIntent().getStringExtra("dtFromDate");
                toDate = getIntent().getStringExtra("dtToDate");

                hospitalCode = getIntent().getStringExtra("hospitalCode");
                docCode = getIntent().getIntExtra("docCode",0);
                glCode = getIntent().getIntExtra("fk_DGTPSGlCode", 0);
                selectedMonth = getIntent().getStringExtra("selectedMonth");
                empCode = getIntent().getIntExtra("selectEmpCode", 0);
                weekList = getIntent().getStringExtra("varWeekList");
                hospitalName = getIntent().getStringExtra("hospitalName");
                docName = getIntent().getStringExtra("docName");
                docDetails = getIntent().getStringExtra("docDetails");
                date = getIntent().getStringExtra("varDate");
                status = getIntent().getStringExtra("varStatus");
            }else if(addFrom.equalsIgnoreCase(getString(R.string.Screen_Leave_Day))) {
                fromDate = getIntent().getStringExtra("dtFromDate");
                toDate = getIntent().getStringExtra("dtToDate");
                glCode = getIntent().getIntExtra("fk_DGTPSGlCode", 0);
                selectedMonth = getIntent().getStringExtra("selectedMonth");
                empCode = getIntent().getIntExtra("selectEmpCode", 0);
                weekList = getIntent().getStringExtra("varWeekList");
                date = getIntent().getStringExtra("varDate");
                status = getIntent().getStringExtra("varStatus");
            }else{
                fromDate = getIntent().getStringExtra("dtFromDate");
                toDate = getIntent().getStringExtra("dtToDate");
                glCode = getIntent().getIntExtra("fk_DGTPSGlCode", 0);
                selectedMonth = getIntent().getStringExtra("selectedMonth");
                empCode = getIntent().getIntExtra("selectEmpCode", 0);
                weekList = getIntent().getStringExtra("varWeekList");
                date = getIntent().getStringExtra("varDate");
                status = getIntent().getStringExtra("varStatus");
            }

        }

        fragmentManager = getSupportFragmentManager();

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        // Locked closed so swipes can't open either drawer; they open only through the logo button
        // (left) and the search menu item (right).
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        leftDrawerFragment = (LeftFragmentNew)fragmentManager.findFragmentById(R.id.left_drawer);
        rightDrawerFragment = (RightFragmentTPV)fragmentManager.findFragmentById(R.id.right_drawer);

        rightDrawerOpen = false;
        drawerEnabled = true;
        isWorkDays = false;

        // Runs before getSelectedDayType and notifyDayTypeChanged are called at the end of
        // onCreate, so those calls see the day type the caller passed in addFrom.
        if(leftDrawerFragment != null && leftDrawerFragment.isInLayout()){
            LeftFragmentNew.selectedDayType = addFrom;

        }
        if(leftDrawerFragment != null && leftDrawerFragment.isInLayout()){
            leftDrawerFragment.setLeaveButtonVisible(true);
        }
        // The custom action bar logo is the only way to open the left drawer, since the lock mode
        // blocks swiping.
        ImageView leftMenuButton = (ImageView)findViewById(R.id.actionbar_logo);
        leftMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(drawerLayout.isDrawerOpen(Gravity.LEFT)){
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }else{
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        // The toggle serves only as a drawer listener here; setDrawerIndicatorEnabled(false) below
        // keeps the back arrow in the action bar instead of the menu icon.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close)
        {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Invalidating the menu makes onPrepareOptionsMenu run again each time a drawer
                // opens or closes.
                supportInvalidateOptionsMenu();

                setActionBarTitle(HospitalTPASecondActivity.this, leftDrawerFragment.getSelectedDayType());

                // When the right drawer opened, this only records it. When the left one opened,
                // rightDrawerOpen is cleared and drawerEnabled is set false, so the search item
                // can't open the right drawer while the left one is open.
                if(drawerLayout.isDrawerVisible(Gravity.RIGHT)){
                    rightDrawerOpen = true;
                }else if(drawerLayout.isDrawerVisible(Gravity.LEFT)){
                    rightDrawerOpen = false;
                    drawerEnabled = false;
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                supportInvalidateOptionsMenu();
                // A true rightDrawerOpen means the right drawer closed, so only its selection is
                // notified. Otherwise the left drawer's possibly new day type is written to the
                // title and announced, and drawerEnabled is restored, but only when the left
                // fragment is in the layout.
                if (rightDrawerOpen) {
                    if(rightDrawerFragment != null && rightDrawerFragment.isInLayout()){
                        rightDrawerFragment.notifySpecialitySelection();
                    }
                    rightDrawerOpen = false;
                }else{
                    if(leftDrawerFragment != null && leftDrawerFragment.isInLayout()){
                        setActionBarTitle(HospitalTPASecondActivity.this, leftDrawerFragment
                                .getSelectedDayType());
                        leftDrawerFragment.notifyDayTypeChanged();
                        drawerEnabled = true;
                    }
                }
            }

        };
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        // On a restored instance savedInstanceState is non-null and this step is skipped, because
        // the fragment manager re-adds the fragments it saved, including those loadFragment added.
        if (savedInstanceState == null) {
            String selectedDayType = leftDrawerFragment.getSelectedDayType();
            TextView title = (TextView) findViewById(R.id.actionbar_title);
            title.setText(selectedDayType);
            leftDrawerFragment.notifyDayTypeChanged();
        } else {
            viewFragment = (TourPlanFragment2) fragmentManager.findFragmentByTag("HospitalTPViewFragment");
            isWorkDays = viewFragment != null;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tpa, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_websearch:
                // Returns true even when the gate blocks the toggle, so the click is always
                // consumed. rightDrawerOpen is set before openDrawer so the flag is already true
                // when the open and close callbacks run.
                if (isWorkDays && drawerEnabled) {
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    } else {
                        rightDrawerOpen = true;
                        drawerLayout.openDrawer(Gravity.RIGHT);
                    }
                }
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs on every menu preparation, including after each supportInvalidateOptionsMenu from
        // the drawer callbacks, so action_websearch is passed true and action_expcol false each
        // time.
        StringUtils.setMenuItemVisibility(menu, R.id.action_websearch, true, R.id.action_expcol,
                false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDaysSelected(String selectedDayType) {
        // The trimmed day type is compared with the work-days string; the result feeds the
        // search-item gate. The right drawer's static selectedVisitType goes in as leaveFour, with
        // leaveFive null.
        isWorkDays = selectedDayType.trim().equals(getString(R.string.str_work_days));
        loadFragment(selectedDayType, RightFragmentTPV.selectedVisitType, null);
    }

    public final void loadFragment(String selectedDayType, String leaveFour, String leaveFive) {

        String visitType = "V";

        // Picks the fragment by the trimmed day type: work days, non-working days or leave day. A
        // null or unmatched value adds no fragment, but the leave button is still made visible at
        // the end.
        if (selectedDayType != null && selectedDayType.trim().equals(getString(R.string.str_work_days))) {
            if (visitType.trim().length() > 0 ) {
                // viewFragment is assigned only here, so updateRightValues and refreshViewFragment
                // act on the last work-days fragment created.
                viewFragment = new TourPlanFragment2();
                Bundle arguments = new Bundle();
                // empCode is stored under both "EMP_CODE" and "emp_code", and the week list goes
                // under "VarWeekList". The other branches use "selectedEmpCode" and "varWeekList",
                // so each key must match what its receiving fragment reads.
                arguments.putInt("EMP_CODE", empCode);
                arguments.putString("selectedMonth", selectedMonth);
                arguments.putString("VarWeekList", weekList);
                arguments.putString("dtFromDate", fromDate);
                arguments.putString("dtToDate", toDate);
                arguments.putInt("fk_DGTPSGlCode", glCode);
                arguments.putInt("emp_code", empCode);

                arguments.putString("hospitalCode", hospitalCode);
                arguments.putString("hospitalName", hospitalName);
                arguments.putInt("docCode", docCode);
                arguments.putString("docName", docName);
                arguments.putString("docDetails", docDetails);
                arguments.putString("varDate", date);
                arguments.putString("varStatus", status);

                // Always "default", whatever addFrom the activity was opened with.
                arguments.putString("isFrom", "default");
                arguments.putString("LeaveFour", leaveFour);
                arguments.putString("LeaveFive", leaveFive);
                viewFragment.setArguments(arguments);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, viewFragment, "HospitalTPViewFragment");
                fragmentTransaction.commit();
            } else {
                NoDataFragment noDataFragment = new NoDataFragment();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, noDataFragment, "NoDataFragment");
                fragmentTransaction.commit();
            }
        } else if (selectedDayType != null && selectedDayType.trim().equals(getString(R.string.nw_days))) {
            // The non-working-day fragment gets no hospital or doctor fields, only the shared
            // date, month, week, status and code arguments plus the two leave values.
            DisplayTpLeaveHospitalFragment neverFilledFragment = new DisplayTpLeaveHospitalFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("selectedEmpCode", empCode);
            arguments.putString("selectedMonth", selectedMonth);
            arguments.putString("varWeekList", weekList);
            arguments.putString("dtFromDate", fromDate);
            arguments.putString("dtToDate", toDate);
            arguments.putString("varStatus", status);
            arguments.putInt("fk_DGTPSGlCode", glCode);
            arguments.putInt("emp_code", empCode);
            arguments.putString("varDate", date);
            arguments.putString("LeaveFour", leaveFour);
            arguments.putString("LeaveFive", leaveFive);
            neverFilledFragment.setArguments(arguments);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, neverFilledFragment, "HospitalTPNwAFragment");
            fragmentTransaction.commit();
        } else if (selectedDayType != null && selectedDayType.trim().equals(getString(R.string.Screen_Leave_Day))) {
            // Sends the same argument set as the non-working-day branch, under its own fragment
            // tag.
            LeaveDetailActivity neverFilledFragment = new LeaveDetailActivity();
            Bundle arguments = new Bundle();
            arguments.putInt("selectedEmpCode", empCode);
            arguments.putString("selectedMonth", selectedMonth);
            arguments.putString("varWeekList", weekList);
            arguments.putString("dtFromDate", fromDate);
            arguments.putString("dtToDate", toDate);
            arguments.putString("varStatus", status);
            arguments.putInt("fk_DGTPSGlCode", glCode);
            arguments.putInt("emp_code", empCode);
            arguments.putString("varDate", date);
            arguments.putString("LeaveFour", leaveFour);
            arguments.putString("LeaveFive", leaveFive);
            neverFilledFragment.setArguments(arguments);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, neverFilledFragment, "HospitalTPLeaveAFragment");
            fragmentTransaction.commit();
        }

        // Every load call turns the leave button on again, whichever branch ran.
        if(leftDrawerFragment != null && leftDrawerFragment.isInLayout()){
            leftDrawerFragment.setLeaveButtonVisible(true);
        }
    }

    @Override
    public void onTypeSelected(String LeaveFour, String LeaveFive) {
        // Ignored unless the work-days fragment is attached. For a non-empty leaveFive, the old
        // selectionMapper is cleared, a fresh DataList replaces selectionTracker and a new
        // RelationMap is built around it, so both share the new tracker before reloading with the
        // tag "setRightFragmentValues". For a null or blank leaveFive ("  " trims to length 0),
        // the tree is hidden and the no-data text is shown without a reload.
        if (viewFragment != null && viewFragment.isAdded()) {
            viewFragment.leaveFour = LeaveFour;
            viewFragment.leaveFive = LeaveFive;
            if(viewFragment.leaveFive != null && viewFragment.leaveFive.trim().length() > 0){
                viewFragment.selectionMapper.clear();
                viewFragment.selectionTracker = new DataList<>();
                viewFragment.selectionTracker.clear();
                viewFragment.selectionMapper = new RelationMap<>(viewFragment.selectionTracker);

                viewFragment.reloadData("setRightFragmentValues");
            }else{
                viewFragment.treeView.setVisibility(View.GONE);
                viewFragment.noDataText.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Does nothing when no work-days fragment is attached; otherwise the tag is passed straight to
     * reloadData.
     */
    public void refreshViewFragment(String tag) {
        if(viewFragment!= null && viewFragment.isAdded()){
            viewFragment.reloadData(tag);
        }
    }

    /**
     * Static but needs the actionbar_title view from the custom action bar, which onCreate
     * inflates through setCustomView, so it works only after that call.
     */
    public static void setActionBarTitle(HospitalTPASecondActivity hospitalTPASecondActivity, String selectedDayType) {
        TextView titleTextView = (TextView) hospitalTPASecondActivity.findViewById(R.id.actionbar_title);
        titleTextView.setText(selectedDayType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 triggers a reload, tagged "workingDays"; other results are left to
        // the superclass call above.
        if(requestCode == 3){
            refreshViewFragment("workingDays");
        }
    }
}
