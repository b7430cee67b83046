/*
 * Hosts a tour plan view whose content frame shows one of three fragments, chosen by the day type
 * passed to showPlanFragment. onCreate copies the plan parameters from the launching intent into
 * fields, and every fragment built later receives those same values as arguments, so the fields
 * must be filled before the first showPlanFragment call. The flags workDaysSelected and panelReady
 * are updated by showPlanFragment and by the drawer callbacks, and together they decide whether
 * the search action may act on the right drawer. setFragmentValues and onActivityResult push new
 * selections into the current TourPlanFragment3 and have it rerun its setRightFragmentValues task.
 */
package com.quatezo.ecp.hstourplan;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.R;
import com.quatezo.ecp.hstourplan.fragment.LeftFragmentNew;
import com.quatezo.ecp.hstourplan.fragment.RightFragmentTPV;

import androidx.fragment.app.FragmentTransaction;
import unnamed.ActionBarDrawerToggle;
import unnamed.OnTypeSelectedListener;
import unnamed.WebServiceHelper;
import unnamed.StringUtils2;
import unnamed.TpLeaveHospitalFragment;
import unnamed.TpLeaveNonWorkingFragment;
import unnamed.TourPlanFragment3;
import unnamed.NoDataFragment;
import unnamed.DataList;
import unnamed.RelationMap;
import unnamed.TourPlanListener;

public class HospitalTPViewActivity extends AppCompatActivity implements TourPlanListener, OnTypeSelectedListener 
{
    public FragmentManager fragmentManager;
    /**
     * Holds the last TourPlanFragment3 built by showPlanFragment. It is never cleared when another
     * day type replaces it, so every use first checks isAdded.
     */
    public TourPlanFragment3 tourPlanFragment;
    public DrawerLayout drawerLayout;
    public LeftFragmentNew leftDrawerFragment;
    public RightFragmentTPV rightDrawerFragment;
    /**
     * Set in onDrawerOpened from the isDrawerVisible checks, then read in onDrawerClosed to decide
     * whether the right or the left fragment is notified.
     */
    public boolean rightDrawerOpen = false;
    /**
     * True only while the last showPlanFragment type matched str_work_days; with panelReady it
     * gates the search action.
     */
    public boolean workDaysSelected = false;
    /**
     * Cleared in onDrawerOpened for the Gravity.START case and set again in onDrawerClosed after
     * the left fragment is notified, so the search action does nothing in between.
     */
    public boolean panelReady = false;
    /**
     * These defaults apply only when the intent has no extras. When extras exist but a key is
     * missing, onCreate falls back to 1 for month and 1970 for year instead.
     */
    public int month = 1;
    public int year = 2014;
    public int empCode = -1;
    public String monthDouble = "";
    public String monthPass = "";
    public String weekList;
    public String fromDate;
    public String toDate;
    public String period = "";
    public int glCode = 0;
    public String status;
    public String lockFlag;    
    
    /**
     * Asks the tour plan fragment to rerun setRightFragmentValues, and does nothing if the work
     * days fragment was never built or is no longer attached.
     */
    public void refreshRightFragment()
    {
        if(tourPlanFragment != null && tourPlanFragment.isAdded())
            tourPlanFragment.reloadTourPlan("setRightFragmentValues");
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only request code 2 is handled, and its result code and data are ignored, so any result
        // under that code triggers a refresh.
        switch(requestCode)
        {
            case 2:
                refreshRightFragment();
                break;                    
        }    
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_tp_view);
        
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
        
        // Each value is read once here and later forwarded unchanged, under the same keys, as
        // fragment arguments by showPlanFragment.
        if (getIntent().getExtras() != null)
        {
          month = getIntent().getIntExtra("MONTH_SELECT", 1);
          year = getIntent().getIntExtra("YEAR_SELECT", 1970);
          empCode = getIntent().getIntExtra("EMP_CODE", -1);
          monthDouble = getIntent().getStringExtra("MONTH_DOUBLE");
          monthPass = getIntent().getStringExtra("MONTH_PASS");
          weekList=getIntent().getStringExtra( "VarWeekList");
          fromDate=getIntent().getStringExtra("dtFromDate");
          toDate=getIntent().getStringExtra("dtToDate");
          period=getIntent().getStringExtra("varPeriod");
          glCode=getIntent().getIntExtra("fk_DGTPSGlCode",0);
          status=getIntent().getStringExtra("varStatus");
          lockFlag=getIntent().getStringExtra("chrLock");
          
        }
      
        // Both dates go through WebServiceHelper.formatDate after the extras are read, so the
        // fragments receive the formatted value rather than the raw intent string.
        fromDate=WebServiceHelper.formatDate(fromDate);
        toDate=WebServiceHelper.formatDate(toDate);
        
        fragmentManager = getSupportFragmentManager();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        
        // Locking the drawers closed stops the user from swiping them open. They open only through
        // the logo click and the search action.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        
        // Both drawer fragments are looked up by container id and cast directly, so the layout
        // must host exactly these two fragment types.
        leftDrawerFragment = (LeftFragmentNew)fragmentManager.findFragmentById(R.id.left_drawer);
        rightDrawerFragment = (RightFragmentTPV)fragmentManager.findFragmentById(R.id.right_drawer);

        // Starting state: the right drawer is not marked open and the panel is ready, but search
        // stays disabled until showPlanFragment reports work days.
        rightDrawerOpen = false;
        panelReady = true;
        workDaysSelected = false;
        
        if(leftDrawerFragment != null && leftDrawerFragment.isInLayout())
            leftDrawerFragment.setLeaveButtonVisible(false);
        
        // Logo toggles the left drawer
        ((ImageView)findViewById(R.id.actionbar_logo)).setOnClickListener(new View.OnClickListener() 
        {        
            @Override
            public void onClick(View iw1) 
            {                
                if(drawerLayout.isDrawerOpen(Gravity.START))
                    drawerLayout.closeDrawer(Gravity.START);
                else
                    drawerLayout.openDrawer(Gravity.START);                
            }
        });
         
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,                  //Parent activity
                drawerLayout,         //DrawerLayout object
                R.string.drawer_open,   //Drawer open description for accessibility
                R.string.drawer_close)   //Drawer close description 
        {
            
            // onDrawerOpened refreshes the menu and the title, then records which side is involved.
            // The Gravity.END check runs first, so if both checks report true the right side wins.
            @Override
            public void onDrawerOpened(View drawerView) 
            {
                supportInvalidateOptionsMenu();
                
                setActionBarTitle(HospitalTPViewActivity.this, leftDrawerFragment.getSelectedDayType()); 
                
                if(drawerLayout.isDrawerVisible(Gravity.END))
                    rightDrawerOpen = true;
                else if(drawerLayout.isDrawerVisible(Gravity.START))
                {
                    rightDrawerOpen = false;
                    panelReady = false;
                }
                    
            }
    
            // onDrawerClosed relies on the flag saved by onDrawerOpened. If it is set, the right fragment
            // gets notifySpecialitySelection; otherwise the title is reset, the left fragment is
            // told its day type changed, and panelReady is restored.
            @Override
            public void onDrawerClosed(View drawerView) 
            {
                supportInvalidateOptionsMenu();
                if(rightDrawerOpen)
                {
                   if(rightDrawerFragment != null && rightDrawerFragment.isInLayout())
                    rightDrawerFragment.notifySpecialitySelection();
                }
                else
                {
                   if(leftDrawerFragment != null && leftDrawerFragment.isInLayout())
                   {
                       setActionBarTitle(HospitalTPViewActivity.this, leftDrawerFragment.getSelectedDayType());
                       leftDrawerFragment.notifyDayTypeChanged();
                       panelReady = true;
                   }
                }
            }
        };
        
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);
        
        // On a fresh start only, the title is set to the left fragment's current day type and
        // notifyDayTypeChanged is sent. When the activity is recreated with saved state, neither
        // happens here.
        if(savedInstanceState == null)
        {
            String dayType = leftDrawerFragment.getSelectedDayType();
        
            TextView actionTitle = (TextView)findViewById(R.id.actionbar_title);
            actionTitle.setText(dayType);
        
            leftDrawerFragment.notifyDayTypeChanged();
        }
        else
        {
            tourPlanFragment = (TourPlanFragment3)fragmentManager.findFragmentByTag("HospitalTPViewFragment");
            workDaysSelected = tourPlanFragment != null;
        }
    }    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.menu_tpa, menu);
        return super.onCreateOptionsMenu(menu);        
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        // Handle your other action bar items...
        switch (item.getItemId()) 
        {            
            case R.id.action_websearch:
                // Both flags must be true, for example after showPlanFragment received the work
                // days string and onDrawerClosed has restored panelReady. Otherwise the click is still
                // consumed but has no effect.
                if(workDaysSelected && panelReady)
                {
                    if(drawerLayout.isDrawerOpen(Gravity.END))
                        drawerLayout.closeDrawer(Gravity.END);
                    else
                        drawerLayout.openDrawer(Gravity.END);
                }
                return true;            
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) 
    {    
        // Runs again each time a drawer callback calls supportInvalidateOptionsMenu, passing
        // action_websearch with true and action_expcol with false.
        StringUtils2.setMenuItemsVisible(menu, R.id.action_websearch, true, R.id.action_expcol, false);
        return super.onPrepareOptionsMenu(menu);
    }  

    /**
     * A static helper so the anonymous drawer callbacks can call it. It writes into the
     * actionbar_title TextView of the custom action bar layout, which must already be inflated.
     */
    public static void setActionBarTitle(HospitalTPViewActivity tpView, String dayType) 
    {
        TextView actionTitle = (TextView)tpView.findViewById(R.id.actionbar_title);
        actionTitle.setText(dayType);        
    }    

    /**
     * Picks the content fragment by comparing the trimmed type with three string resources. A type
     * that matches none leaves the frame unchanged but still clears workDaysSelected. The type
     * must not be null, because trim is called on it directly.
     */
    @Override
    public void onDaysSelected(String type) 
    {
        workDaysSelected = type.trim().equals(getString(R.string.str_work_days));
        // Read from the static RightFragmentTPV.leaveFour at call time and sent as LeaveFour to
        // whichever fragment is built. LeaveFive always starts as null and LeaveThree as false.
        String Leavefour = RightFragmentTPV.leaveFour;
        if(type.trim().equals(getString(R.string.str_work_days)))
        {        
            if ("T".trim().length() > 0)
            {
                // Kept in the tourPlanFragment field so that setFragmentValues and
                // refreshRightFragment can reach it later.
                tourPlanFragment = new TourPlanFragment3();
                Bundle arguments = new Bundle();
                arguments.putInt("MONTH_SELECT", month);
                arguments.putInt("YEAR_SELECT", year);
                arguments.putInt("EMP_CODE", empCode);
                arguments.putString("MONTH_DOUBLE",monthDouble);
                arguments.putString("MONTH_PASS", monthPass);
                arguments.putString( "VarWeekList",weekList);
                arguments.putString("dtFromDate",fromDate);
                arguments.putString("dtToDate",toDate);
                arguments.putString("varPeriod",period);
                arguments.putString("varStatus",status);
                arguments.putString("chrLock",lockFlag);
                arguments.putInt("fk_DGTPSGlCode",glCode);
                arguments.putString("LeaveFour", Leavefour);
                arguments.putString("LeaveFive",null);
                arguments.putBoolean("LeaveThree",false);
                tourPlanFragment.setArguments(arguments);
                // The fragment and the tag HospitalTPViewFragment are given, with content_frame,
                // to the transaction from fragmentManager.beginTransaction(), and then
                // fragtrans.commit() is called.
                // The other branches follow the same steps with their own tags.
                FragmentTransaction fragtrans = fragmentManager.beginTransaction();
                fragtrans.replace(R.id.content_frame, tourPlanFragment, "HospitalTPViewFragment");
                fragtrans.commit();
            }
            else
            {
                NoDataFragment f = new NoDataFragment();

                FragmentTransaction fragtrans = fragmentManager.beginTransaction();
                fragtrans.replace(R.id.content_frame, f, "NoDataFragment");
                fragtrans.commit();
            }
        }
        else if(type.trim().equals(getString(R.string.nw_days)))
        {
            // Non working days get TpLeaveNonWorkingFragment with exactly the same argument set as
            // the work days branch. A key added in one branch must also be added in the other two.
            Fragment nwFragment = new TpLeaveNonWorkingFragment();

            Bundle arguments=new Bundle();
            arguments.putInt("MONTH_SELECT", month);
            arguments.putInt("YEAR_SELECT", year);
            arguments.putInt("EMP_CODE", empCode);
            arguments.putString("MONTH_DOUBLE",monthDouble);
            arguments.putString("MONTH_PASS", monthPass);           
            arguments.putString( "VarWeekList",weekList);
            arguments.putString("dtFromDate",fromDate);
            arguments.putString("dtToDate",toDate);
            arguments.putString("varPeriod",period);
            arguments.putString("varStatus",status);
            arguments.putString("chrLock",lockFlag);
            arguments.putInt("fk_DGTPSGlCode",glCode);
            arguments.putString("LeaveFour", Leavefour);
            arguments.putString("LeaveFive",null);
            arguments.putBoolean("LeaveThree",false);
            nwFragment.setArguments(arguments);
              
            FragmentTransaction fragtrans = fragmentManager.beginTransaction();
            fragtrans.replace(R.id.content_frame, nwFragment, "HospitalTPNwFragment");
            fragtrans.commit();
        }

        else if(type.trim().equals(getString(R.string.Screen_Leave_Day)))
        {
            // Leave days get TpLeaveHospitalFragment with the same bundle, tagged
            // HospitalTPLeaveFragment. This fragment is not kept in a field, so setFragmentValues
            // never reaches it.
            Fragment leaveFragment = new TpLeaveHospitalFragment();
            
            Bundle arguments=new Bundle();
            arguments.putInt("MONTH_SELECT", month);
            arguments.putInt("YEAR_SELECT", year);
            arguments.putInt("EMP_CODE", empCode);
            arguments.putString("MONTH_DOUBLE",monthDouble);
            arguments.putString("MONTH_PASS", monthPass);           
            arguments.putString( "VarWeekList",weekList);
            arguments.putString("dtFromDate",fromDate);
            arguments.putString("dtToDate",toDate);
            arguments.putString("varPeriod",period);
            arguments.putString("varStatus",status);
            arguments.putString("chrLock",lockFlag);
            arguments.putInt("fk_DGTPSGlCode",glCode);
            arguments.putString("LeaveFour", Leavefour);
            arguments.putString("LeaveFive",null);
            arguments.putBoolean("LeaveThree",false);
            leaveFragment.setArguments(arguments);
              
            FragmentTransaction fragtrans = fragmentManager.beginTransaction();
            fragtrans.replace(R.id.content_frame, leaveFragment, "HospitalTPLeaveFragment");
            fragtrans.commit();
            
        }
    }
    
    /**
     * Applies the month and day codes only to an attached TourPlanFragment3. A call that arrives
     * while a non working or leave fragment is shown has no effect.
     */
    @Override
    public void onTypeSelected(String lstGlCodeM, String lstGlCodeD) {
    if(tourPlanFragment != null && tourPlanFragment.isAdded()) {
    tourPlanFragment.strLeaveFour = lstGlCodeM;
    tourPlanFragment.strLeaveFive = lstGlCodeD;
    String dayPlanGlCode =tourPlanFragment.strLeaveFive;
    // Blank counts as empty. For example, an lstGlCodeD of "  " trims to length 0, so the tree
    // view is hidden and the no data view is shown instead of rerunning the task.
    if(dayPlanGlCode !=null && dayPlanGlCode.trim ().length ()>0){
    // The old writer is cleared first. A fresh DataList is then reset and wrapped by a new
    // RelationMap, so the writer always points at the new store before setRightFragmentValues
    // runs.
    tourPlanFragment.iCategoryItems.clear();
    tourPlanFragment.iData = new DataList<>();
    tourPlanFragment.iData.reset();
    tourPlanFragment.iCategoryItems = new RelationMap<>(tourPlanFragment.iData);
    tourPlanFragment.reloadTourPlan("setRightFragmentValues");
    } else{
    tourPlanFragment.listView.setVisibility(View.GONE);
    tourPlanFragment.noData.setVisibility(View.VISIBLE);
    }
    }
    }
}
