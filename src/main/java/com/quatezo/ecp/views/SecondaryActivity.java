/*
 * Hosts the secondary data screen: a content fragment showing records and a right-hand drawer
 * fragment used to pick a filter, plus a sync action that posts locally stored secondary records
 * to a web service. onCreate sets up the action bar, the locked drawer and the content fragment,
 * and passes the drawer's current selection to the fragment as its starting argument. Closing the
 * drawer updates the title and applies the drawer's selection, while type choices arrive through
 * onTypeSelected and reload the fragment. The sync item gathers three JSON record sets, fills the
 * shared WebServiceHelper.params map and runs a DataSyncTask whose outcome returns to onResult.
 */
package com.quatezo.ecp.views;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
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

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment_Secondary;
import com.quatezo.ecplibrary.doa.DBAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataSyncTask;
import unnamed.DateUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.OnTypeSelectedListener;
import unnamed.DataSyncCallback;
import unnamed.SecondaryDataFragment;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;

/**
 * Implements OnTypeSelectedListener to receive filter choices, and DataSyncCallback so the sync
 * task can report its result back here.
 */
public class SecondaryActivity extends AppCompatActivity implements OnTypeSelectedListener, DataSyncCallback {
    public ActionBarDrawerToggle drawerToggle;
    public FragmentManager fragmentManager;
    public DrawerLayout drawerLayout;
    /**
     * Drawer fragment found in the layout by id; its selection drives the title, the content
     * fragment's first argument and the reload after a sync.
     */
    public RightFragment_Secondary rightFragment;
    /**
     * Content fragment created in onCreate; every reload goes through it and is skipped while it
     * is not attached.
     */
    public SecondaryDataFragment secondaryFragment;
    /**
     * Opened and closed around each group of reads rather than kept open for the activity's
     * lifetime.
     */
    public DBAdapter dbAdapter;
    public ECPApplication app;

    @Override
    public void onTypeSelected(String code, String catName) {
        // The isAdded check keeps loadData from running against a fragment that is not attached,
        // for example before the replace transaction committed in onCreate has executed.
        if(secondaryFragment!=null && secondaryFragment.isAdded()) {
            WebServiceHelper.log(Log.WARN, "OnTypeSelected", "--> " + code + " --> " + catName);
            secondaryFragment.loadData(catName);
        }
    }

    /**
     * Writes into the custom action bar view inflated in onCreate, so it must not run before
     * setCustomView because the title TextView lives in that layout. Example: a selection named
     * "North" shows "Secondary - North".
     */
    public final void setActionBarTitle(String selectedTitle){
        TextView title = (TextView) findViewById(R.id.actionbar_title);
        title.setText("Secondary - "+selectedTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondaryd);
        // Resets a static flag on the drawer fragment class so its value from an earlier instance
        // of this screen does not carry over.
        RightFragment_Secondary.selectSecond=false;
        app = (ECPApplication) getApplicationContext();

        WebServiceHelper.log(Log.WARN,"SecondaryActivity","SecondaryActivity");
        fragmentManager = getSupportFragmentManager();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed, so the drawer cannot be swiped open; it opens and closes only through the
        // search menu item in onOptionsItemSelected.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        rightFragment = (RightFragment_Secondary) fragmentManager.findFragmentById(R.id.right_drawer);

        final ActionBar actionbar = getSupportActionBar();
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#FF08A3F5"));
        actionbar.setBackgroundDrawable(colorDrawable);
        // The drawer indicator is disabled further down, so the home button keeps this back arrow
        // and is handled as a back press.
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeAsUpIndicator(R.drawable.back_dark);

        actionbar.setDisplayShowHomeEnabled(false);
        // The built-in title is hidden because the title is drawn by the custom view set just
        // below.
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayUseLogoEnabled(false);

        //Action bar settings
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setCustomView(R.layout.actionbar_customview);

        // The logo in the custom action bar layout is hidden on this screen.
        ImageView logo = (ImageView)findViewById(R.id.actionbar_logo);
        logo.setVisibility(View.GONE);

        // isInLayout is true only for a fragment declared in the layout XML, so regions are loaded
        // only when the drawer fragment came from the layout.
        if (rightFragment!=null && rightFragment.isInLayout()) {
            rightFragment.loadRegions();
        }

        drawerToggle = new ActionBarDrawerToggle(this ,  drawerLayout,  R.string.drawer_open,  R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View view) {

                // Invalidating the menu makes onPrepareOptionsMenu run again.
                supportInvalidateOptionsMenu();
                setActionBarTitle(rightFragment.getSelectedName());
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                supportInvalidateOptionsMenu();

                if (rightFragment!=null && rightFragment.isInLayout()) {

                    setActionBarTitle(rightFragment.getSelectedName());

                    // The selection is applied when the drawer closes rather than on every pick,
                    // so the content changes only once the user dismisses the drawer.
                    rightFragment.applySelection();

                }
            }
        };

        // With the indicator disabled, the toggle does not replace the back arrow with a drawer
        // icon.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        // This runs on a fresh start and after a restore, since the custom view is inflated anew.
        setActionBarTitle(rightFragment.getSelectedName());

        dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        // Records an access-log entry for this screen against the current employee code, read
        // while the database is open.
        app.insertAccessLog(dbAdapter.getDBObj(),"SEC116", dbAdapter.getFkEmpGlCode());
        dbAdapter.close();

        this.secondaryFragment = new SecondaryDataFragment();

        Bundle args = new Bundle();
        // The content fragment receives its starting selection through this "LeaveThree" argument,
        // which holds the drawer's selected code at creation time.
        args.putInt("LeaveThree",rightFragment.getSelectedGlCode());
        this.secondaryFragment.setArguments(args);

        FragmentTransaction fragmentTransaction  = fragmentManager.beginTransaction();
        // replace removes any fragment already in content_frame, so only the new fragment is left
        // in that container.
        fragmentTransaction.replace(R.id.content_frame, this.secondaryFragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes MessageDialog windows still open, such as the sync result dialog from onResult,
        // as the activity goes away.
        MessageDialog.dismissAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_websearch:

                // Gravity.END is the right-hand drawer in left-to-right layouts; this item toggles
                // it open or closed.
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }

                return true;

            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_sync:
                boolean internetConnected = false;

                // Both checks must pass, a connected network and the online check; if either
                // fails, the offline dialog is shown instead.
                if (WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isOnline()) {
                    internetConnected = true;
                }

                if (internetConnected) {

                    // Employee code and client name are read first, then the database is reopened
                    // to read the three record sets.
                    dbAdapter.open();
                    int emp_code = dbAdapter.getFkEmpGlCode();
                    String clientName = dbAdapter.getClientName();

                    dbAdapter.close();

                    JSONObject objData = new JSONObject();

                    dbAdapter.open();
                    JSONArray secondaryData = dbAdapter.getSecondaryDataJsonRecords();
                    JSONArray secondaryPreApplied = dbAdapter.getSecondaryDataPreApprovedJsonRecords();
                    JSONArray secondaryAppDetails = dbAdapter.getSecondaryDataApprovalDetailsJsonRecords();

                    // Each record set is added only when non-null, so a missing set is left out of
                    // the payload instead of being sent as null; a JSONException is printed and
                    // the remaining sets are still added.
                    if (secondaryData != null) {
                        try {
                            objData.put("Secondary_Data", secondaryData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (secondaryPreApplied != null) {
                        try {
                            objData.put("Secondary_Data_PreApproved", secondaryPreApplied);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (secondaryAppDetails != null) {
                        try {
                            objData.put("Secondary_Data_Approval_Details", secondaryAppDetails);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Built while the database is still open because buildServiceUrl is given the
                    // adapter; the database is closed right after.
                    String param0 = StringUtils2.buildServiceUrl(dbAdapter,
                            "https://sync.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx",
                            "/", "synChronizeData_OnFinalSave");
                    dbAdapter.close();
                    // Repeats the same fields as one form-style string, which is handed to the
                    // task together with the URL and the activity name.
                    String param1 = "JsonDataString=" + objData.toString() +
                            "&fk_EmpGlCode=" + emp_code + "&varClientName=" + clientName +
                            "&varAppType=" + "ANDROID" + "&fk_LanguageGlCode=" + DateUtils.getLanguageCode(getApplicationContext()) +
                            "&varActivityName=" + "SECONDARY";
                    String param2 = "SECONDARY";

                    // params is a static map shared through WebServiceHelper, so it is cleared
                    // first to drop values from any earlier request before this sync's fields are
                    // added.
                    WebServiceHelper.params.clear();
                    WebServiceHelper.params.put("JsonDataString", objData.toString());
                    WebServiceHelper.params.put("fk_EmpGlCode", "" + emp_code);
                    WebServiceHelper.params.put("varClientName", clientName);
                    WebServiceHelper.params.put("varAppType", "ANDROID");
                    WebServiceHelper.params.put("varActivityName", "SECONDARY");
                    WebServiceHelper.params.put("strVersion", ECPApplication.getAppVersionName(this));
                    WebServiceHelper.params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));

                    WebServiceHelper.log(Log.WARN, "objData", "-->" + objData);
                    WebServiceHelper.log(Log.WARN, "param0", "-->" + param0);
                    WebServiceHelper.log(Log.WARN, "param1", "-->" + param1);
                    WebServiceHelper.log(Log.WARN, "param2", "-->" + param2);

                    // The task gets this activity as its DataSyncCallback, so its result is
                    // delivered to onResult.
                    DataSyncTask logSyncTask = new DataSyncTask(this);
                    switch (logSyncTask.getStatus()) {
                        case PENDING:
                            logSyncTask.execute(param0, param1, param2);
                            break;
                        case FINISHED:
                            logSyncTask = new DataSyncTask(this);
                            logSyncTask.execute(param0, param1, param2);
                            break;
                        case RUNNING:
                            logSyncTask.cancel(true);
                            logSyncTask.execute(param0, param1, param2);
                            break;
                    }

                } else {

                    // Shown when either connectivity check fails; because it is not cancelable,
                    // the user has to press Ok to close it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
                    String title = getResources().getString(R.string.app_name);
                    builder.setTitle(title);
                    builder.setMessage("Internet Connection is not available");
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    };
                    builder.setPositiveButton("Ok", okListener);
                    builder.setCancelable(false);
                    builder.show();
                }

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (app != null) {
            // Paired with clearMultiDivCloseHome in onResume: the application flag is set while
            // this screen is paused and cleared when it resumes.
            app.setMultiDivCloseHome();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and any state restore have finished, so the toggle's state matches
        // the drawer's actual position.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Makes both the search and sync items visible each time the menu is prepared, including
        // after the drawer invalidates the menu.
        StringUtils2.setMenuItemsVisible(menu,R.id.action_websearch,true,R.id.action_sync,true);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (app != null) {
            app.clearMultiDivCloseHome();
        }
    }

    @Override
    public void onResult(Object result) {
        WebServiceHelper.log(Log.WARN, "onTaskComplete", "onTaskComplete -->" + result);
        // Only the exact text "Done", after trimming whitespace, counts as success; any other
        // result text is shown as the error message.
        if (result.toString().trim().equals("Done")) {
            MessageDialog dialog = new MessageDialog(this, getString(R.string.Sync_Success), MessageType.SUCCESS);
            dialog.display();

            if(this.secondaryFragment!=null && this.secondaryFragment.isAdded()) {
                // Reloads using the drawer fragment's static selectedGlCode as a string, so the
                // list shows the data just synced.
                this.secondaryFragment.loadData("" + RightFragment_Secondary.selectedGlCode);
            }
        } else {
            MessageDialog dialog = new MessageDialog(this, result.toString().trim(), MessageType.ERROR);
            dialog.display();
        }
    }

    @Override
    public void onError() {

    }
}
