/*
 * Shows a sales report whose body is one of two fragments placed in content_frame:
 * SalesAnalysisFragment for code "P", matched without regard to case, and
 * TargetSalesAnalysisFragment for any other code. onCreate copies the launching intent's extras
 * into the public fields, and replaceFragment copies those fields into each new fragment's
 * arguments. It also adds the sales and value types currently chosen in the right drawer
 * (RightFragmentTargetSales). The drawer is locked closed and only opens from the websearch menu
 * item. Choices reach the activity through onTypeSelected, which rebuilds the fragment and then
 * hands the selection to it.
 */
package com.quatezo.ecp.viewsnew;

import android.app.Activity;
import android.content.Intent;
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

import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragmentTargetSales;

import androidx.fragment.app.FragmentTransaction;
import unnamed.OnTypeSelectedListener;
import unnamed.ActionBarDrawerToggle;
import unnamed.SalesAnalysisFragment;
import unnamed.TargetSalesAnalysisFragment;

public class PrimarySecondaryTargerReportActivity extends AppCompatActivity implements OnTypeSelectedListener {

    /**
     * Filled from intent extras in onCreate and copied into every fragment's arguments;
     * getStringExtra yields null for a missing extra, so the "" initial values do not survive a
     * launch without them.
     */
    public String varName="";
    public int zoneGlCode=0;
    public int regionGlCode=0;
    public int hqGlCode=0;
    public int divisionGlCode=0;
    public int empGlCode=0;
    public boolean targetVisibleOnReport=false;
    public String selectedMonth="";
    public String clientName="";
    public String breadCrumb="";
    public String monthName="";

    public DrawerLayout drawerLayout;
    public RightFragmentTargetSales rightDrawer;
    public FragmentManager fragmentManager;
    public Fragment contentFragment;

    /**
     * These codes are static, so they are shared by every instance and outlive the activity; the
     * refresh action passes primaryCode and valueCode to TargetSalesAnalysisFragment.loadData.
     */
    public static String primaryCode="P";
    public static String valueCode="V";
    public static String secondaryCode="S";

    @Override
    public void onTypeSelected(String primaryCode, String salesIn) {
        replaceFragment(primaryCode);

        // isAdded guards the calls into the fragment replaceFragment has just created; when it is
        // not yet attached, the fragment has only the values put into its arguments.
        if(contentFragment!=null){
            if(contentFragment.isAdded()){
                if(contentFragment instanceof TargetSalesAnalysisFragment){
                    ((TargetSalesAnalysisFragment)contentFragment).refreshData(primaryCode,salesIn);
                }
                if(contentFragment instanceof SalesAnalysisFragment){
                    ((SalesAnalysisFragment)contentFragment).reload();
                }
            }
        }
    }

    /**
     * Requires a non-null code and non-null rightDrawer and fragmentManager, all set in onCreate
     * before its first call; "p" and "P" both give the sales fragment, while "S", "V" or anything
     * else gives the target fragment.
     */
    public final void replaceFragment(String primaryCode) {
        if(primaryCode.equalsIgnoreCase("P")){
            contentFragment = new SalesAnalysisFragment();

            Bundle arg = new Bundle();
            // viewAt and salesIn always come from the drawer's current choices, not from the
            // salesIn passed to onTypeSelected.
            arg.putString("viewAt",rightDrawer.selectSalesType());
            arg.putString("salesIn",rightDrawer.selectValueType());
            arg.putString("selectedMonth",selectedMonth);
            arg.putString("varName",varName);
            arg.putInt("fk_GMGlCode_Zone",zoneGlCode);
            arg.putInt("fk_GMGlCode_Region",regionGlCode);
            arg.putInt("fk_GMGlCode_HQ",hqGlCode);
            arg.putInt("fk_DivisonGlCode",divisionGlCode);
            arg.putInt("fk_EmpGLCode_Login",empGlCode);
            arg.putString("varClientName",clientName);
            arg.putString("dtMonthName",monthName);
            arg.putString("BreadCrumb",breadCrumb);
            arg.putBoolean("chrTargetVisibleOnReport",targetVisibleOnReport);

            contentFragment.setArguments(arg);
        }
        else{

            // The target fragment gets only the drawer choices, month, name and area and division
            // codes; the employee code, client name, month name, breadcrumb and target flag are
            // not passed.
            contentFragment = new TargetSalesAnalysisFragment();

            Bundle arg = new Bundle();
            arg.putString("viewAt",rightDrawer.selectSalesType());
            arg.putString("salesIn",rightDrawer.selectValueType());
            arg.putString("selectedMonth",selectedMonth);
            arg.putString("varName",varName);
            arg.putInt("fk_GMGlCode_Zone",zoneGlCode);
            arg.putInt("fk_GMGlCode_Region",regionGlCode);
            arg.putInt("fk_GMGlCode_HQ",hqGlCode);
            arg.putInt("fk_DivisonGlCode",divisionGlCode);

            contentFragment.setArguments(arg);
        }

        // Every call uses the same container and the same tag, so the current fragment is always
        // the one kept in contentFragment.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame,contentFragment ,"PrimarySecondaryTargerReportNew");
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Leaving always reports RESULT_OK with an empty intent, whether the user used back or the
        // home icon.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.target_sales);


        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Target-Sales Analysis");
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        // Reset on each creation because the static value can carry over from an earlier instance.
        secondaryCode="S";

        // Missing int extras default to 0 and the boolean to false.
        if(getIntent()!=null){
            varName=getIntent().getStringExtra("varName");
            zoneGlCode=getIntent().getIntExtra("fk_GMGlCode_Zone",0);
            regionGlCode=getIntent().getIntExtra("fk_GMGlCode_Region",0);
            hqGlCode=getIntent().getIntExtra("fk_GMGlCode_HQ",0);
            divisionGlCode=getIntent().getIntExtra("fk_DivisonGlCode",0);
            selectedMonth=getIntent().getStringExtra("selectedMonth");
            clientName=getIntent().getStringExtra("varClientName");
            monthName=getIntent().getStringExtra("dtMonthName");
            breadCrumb=getIntent().getStringExtra("BreadCrumb");
            empGlCode=getIntent().getIntExtra("fk_EmpGLCode_Login",0);
            targetVisibleOnReport=getIntent().getBooleanExtra("chrTargetVisibleOnReport",false);
        }

        fragmentManager=getSupportFragmentManager();

        drawerLayout=(DrawerLayout)findViewById(R.id.drawer_layout);
        // Locked closed, the drawer cannot be swiped open; the websearch item opens and closes it
        // from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        rightDrawer=(RightFragmentTargetSales)fragmentManager.findFragmentById(R.id.right_drawer);

        // Defaults are chosen before replaceFragment("P") at the end of onCreate, which reads the
        // drawer's selections.
        if(rightDrawer!=null && rightDrawer.isInLayout()){
            rightDrawer.selectDefaults();
        }

        final ActionBarDrawerToggle drawerToggle=new ActionBarDrawerToggle(
                this,
                drawerLayout,
                R.string.drawer_open,
                R.string.drawer_close
        ){
            // Rebuilding the options menu on open and close lets onPrepareOptionsMenu set the
            // items again.
            @Override
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                supportInvalidateOptionsMenu();

                // Selections made in the drawer are applied only when it closes, not on each
                // change.
                if(rightDrawer!=null && rightDrawer.isInLayout()){
                    rightDrawer.applySelections();
                }
            }
        };

        // With the drawer indicator off, the home button shows the back drawable, and its taps
        // reach onOptionsItemSelected as android.R.id.home.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);

        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        // The first screen is the primary sales fragment; after recreation the restored fragment is kept.
        contentFragment = savedInstanceState != null ? fragmentManager.findFragmentByTag("PrimarySecondaryTargerReportNew") : null;
        if(contentFragment==null){
            replaceFragment("P");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {

            // While the sales fragment is loading, home taps are consumed and ignored; any other
            // fragment leaves at once.
            if(contentFragment instanceof SalesAnalysisFragment){
                if(!((SalesAnalysisFragment)contentFragment).isLoading()){
                    onBackPressed();
                }
            }
            else{
                onBackPressed();
            }

            return true;

        }else if (itemId == R.id.action_sync) {
            // Refresh reloads the target report with the static codes, or reloads the sales
            // fragment's selected month, but only when that fragment is not already loading.
            if(contentFragment!=null){
                if(contentFragment.isAdded()){
                    if(contentFragment instanceof TargetSalesAnalysisFragment){
                        ((TargetSalesAnalysisFragment)contentFragment).loadData("refresh",primaryCode,valueCode);
                    }
                    else if(contentFragment instanceof SalesAnalysisFragment){
                        if(!((SalesAnalysisFragment)contentFragment).isLoading()){
                            ((SalesAnalysisFragment)contentFragment).loadForSelectedMonth();
                        }
                    }
                }
            }

            return true;

        }else if (itemId == R.id.action_websearch) {
            // The drawer is not opened or closed while the sales fragment is loading; Gravity.END
            // addresses the right-hand drawer.
            boolean isLoaded = true;

            if(contentFragment instanceof SalesAnalysisFragment){
                if(((SalesAnalysisFragment)contentFragment).isLoading()){
                    isLoaded = false;
                }
            }

            if (isLoaded) {
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
            }

            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both ids must exist in menu_doctor, since findItem returns null for a missing item; the
        // sync item is shown under the title "Refresh".
        final MenuItem item2 = menu.findItem(R.id.action_websearch);
        final MenuItem item1 = menu.findItem(R.id.action_sync);
        item2.setVisible(true);
        item1.setTitle("Refresh");
        item1.setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }
}
