/*
 * Hosts the hospital list screen and uploads hospital visit data from it. onCreate records an NH
 * access entry, builds the title, sets up a locked right drawer, and adds a HospitalListFragment
 * seeded with the drawer's employee and type selections. Drawer type picks then reach that
 * fragment through onTypeSelected. The sync item reads the employee code and client name from the
 * database, builds a JSON payload plus form parameters, and runs a DataSyncTask that reports back
 * through onResult. onResult shows a success or error dialog and refreshes the list on success.
 * Results for request code 2 go to the fragment found by its tag.
 */
package com.quatezo.ecp.hospital;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.Objects;

import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.DataSyncTask;
import unnamed.SyncPayloadManager;
import unnamed.ActionBarDrawerToggle;
import androidx.fragment.app.FragmentTransaction;
import unnamed.HospitalListFragment;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.OnTypeSelectedListener;
import unnamed.DataSyncCallback;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;
import unnamed.DateUtils;

public class HospitalMainActivity extends AppCompatActivity implements
        OnTypeSelectedListener, DataSyncCallback {
    /**
     * Index into Name, City, Type. It is static, reset to 0 in onDestroy, and separate from the
     * detail screen's own searchPosition.
     */
    public static int searchPosition = 0;
    /**
     * Opened and closed around each use rather than held open; both onCreate and the sync handler
     * follow open, read, close.
     */
    public DBAdapter dbAdapter;
    public ECPApplication app;
    public String title = "";
    public DrawerLayout drawerLayout;
    public HospitalListFragment mainFragment;
    public FragmentManager fragmentManager;
    public RightFragmentHospitalList rightFragment;

    public void dismissProgress() {
        MessageDialog.dismissAll();
    }

    public void showSearchDialog() {
        final String[] names = {"Name", "City", "Type"};
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(this,
                R.style.AppCompatAlertDialogStyle);
        builder.setTitle(StringUtils2.concat(new StringBuilder(), title,
                " - Search by").toString());
        // The dialog reopens with the last choice checked; for example, 2 shows Type selected.
        int selectedPosition = HospitalMainActivity.searchPosition;
        // set a list of item
        builder.setSingleChoiceItems(names, selectedPosition, null);
        builder.setPositiveButton("Ok", (dialog, which) -> {
            dialog.dismiss();
            int selectedPosition1 = ((AlertDialog) dialog).getListView()
                    .getCheckedItemPosition();
            HospitalMainActivity.searchPosition = selectedPosition1;
            if (mainFragment != null)
                mainFragment.updateSearchHint();
            WebServiceHelper.log(Log.WARN, "selectedPosition", "--->"
                    + selectedPosition1);
        });
        builder.show();
    }

    @Override
    public void onTypeSelected(String fk_TypeRefCodeLeave3, String typeName) {
        if (mainFragment != null && mainFragment.isAdded()) {
            // The selection is handed to setParams, and skipped while the fragment is not added.
            mainFragment.setParams(fk_TypeRefCodeLeave3, typeName);

        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK is handled. The fragment is found by the tag
        // HospitalMainFragment given in onCreate, and requireNonNull throws if the result carries
        // no extras.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                final HospitalListFragment hospitalFragment = (HospitalListFragment) fragmentManager
                        .findFragmentByTag("HospitalMainFragment");
                hospitalFragment.applyResult(Objects.requireNonNull(data.getExtras()));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_main_layout);
        dbAdapter = new DBAdapter(this);
        app = (ECPApplication) getApplicationContext();
        dbAdapter.open();
        // Records an access-log entry with code NH for the current employee; the adapter must be
        // open for getDBObj and getFkEmpGlCode, and it is closed right after.
        app.insertAccessLog(dbAdapter.getDBObj(), "NH", dbAdapter.getFkEmpGlCode());
        dbAdapter.close();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        if (app.getDynamicModule("Hosp") != null) {
            title = app.getDynamicModule("Hosp").getDisplayName() + " Visit ";
        } else {
            title = "Hospital Visit";
        }
        actionBar.setTitle(title);

        fragmentManager = getSupportFragmentManager();

        drawerLayout = findViewById(R.id.drawer_layout);

        // Locked closed so swipes cannot open the drawer; the web-search menu item is the only way
        // to move it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rightFragment = (RightFragmentHospitalList) fragmentManager
                .findFragmentById(R.id.right_drawer);

        // loadData runs only for a drawer fragment declared in the layout, and before its selected
        // codes are read for the list arguments.
        if (rightFragment != null && rightFragment.isInLayout()) {
            rightFragment.loadData();
        }
        // ActionBarDrawerToggle is Home button impelement
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.drawer_open, R.string.drawer_close);
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        mainFragment = new HospitalListFragment();
        Bundle bundle = new Bundle();
        // The argument keys LeaveThree and LeaveFour are the same ones the detail screen uses;
        // here they carry the drawer's employee code and type code.
        String leave3 = rightFragment.getSelectedEmployeeCode();
        String leave4 = rightFragment.getSelectedTypeCode();
        bundle.putString("LeaveThree", leave3);
        bundle.putString("LeaveFour", leave4);

        mainFragment.setArguments(bundle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, mainFragment,
                "HospitalMainFragment");
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchPosition = 0;
        MessageDialog.dismissAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_sync) {
            // Hides the list's search before the sync starts.
            if (mainFragment != null) {
                mainFragment.hideSearch();
            }
            dbAdapter.open();
            // The employee code and client name are read while the adapter is open, then it is
            // closed before any network work.
            int empCode = dbAdapter.getFkEmpGlCode();
            String clientName = dbAdapter.getClientName();
            dbAdapter.close();
            final String SERVICE_URL = "ECPMobileWebService_Ver820";
            boolean onlineWifi;

            try {
                // Both checks must pass, and any exception from them counts as offline, so the
                // user sees the no-WiFi message rather than a crash.
                onlineWifi = WebServiceHelper.isOnline(this) && NetworkUtils.isConnected();
            } catch (Exception ex) {
                ex.printStackTrace();
                onlineWifi = false;
            }
            if (onlineWifi) {
                JSONObject jParam = (new SyncPayloadManager())
                        .buildDrGroupSyncJson(dbAdapter);
                // The endpoint is the fixed service path, a slash, and the method name
                // synChronizeData_OnFinalSave.
                String url = StringUtils2.joinWithSeparator(
                        "https://sync.vendor.example/" + SERVICE_URL
                                + "/ecpMobileToWebSync.asmx", "/",
                        "synChronizeData_OnFinalSave");

                // Builds the form body in the order JsonDataString, fk_EmpGlCode, varClientName,
                // varAppType=ANDROID, strVersion. For example, employee 12 gives
                // "...&fk_EmpGlCode=12&varClientName=" followed by the client name.
                StringBuilder params = StringUtils2.newBuilder("JsonDataString=").append(jParam.toString());
                params.append("&fk_EmpGlCode=").append(empCode).append("&varClientName=");
                StringUtils2.appendAll(params, clientName,
                        "&varAppType=", "ANDROID", "&strVersion=");

                String activityName = "HPVISIT";
                String current_version = ECPApplication.getAppVersionName(this);
                // The app version is appended straight after the trailing strVersion= key, then
                // the language code and varActivityName=HPVISIT follow, so this part must stay in
                // step with the builder above.
                String string = params + current_version + "&fk_LanguageGlCode="
                        + DateUtils.getLanguageCode(getApplicationContext())
                        + "&varActivityName=" + activityName;
                // The same values also go into the shared static params map. It is cleared first
                // so keys from an earlier call do not carry into this one.
                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("JsonDataString", jParam.toString());
                StringUtils2.putInt("", empCode,
                        WebServiceHelper.params, "fk_EmpGlCode");
                WebServiceHelper.params.put("varClientName", clientName);
                WebServiceHelper.params.put("varAppType", "ANDROID");
                WebServiceHelper.params.put("varActivityName", activityName);
                WebServiceHelper.params.put("strVersion", ECPApplication.getAppVersionName(this));
                WebServiceHelper.params.put("fk_LanguageGlCode",
                        DateUtils.getLanguageCode(getApplicationContext()));

                // call asynctask - constructor has callback

                AsyncTask<String, Void, Object> task = new DataSyncTask(
                        this);
                // Each branch runs the task on the serial executor with the URL, the body and the
                // tag HospitalList. A FINISHED task is replaced because an AsyncTask can execute
                // only once.
                switch (task.getStatus()) {
                    case RUNNING:
                        task.cancel(true);
                        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
                                new String[]{
                                        url,
                                        string,
                                        "HospitalList"});
                        break;
                    case PENDING:
                        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
                                new String[]{
                                        url,
                                        string,
                                        "HospitalList"});
                        break;
                    case FINISHED:
                        task = new DataSyncTask(this);
                        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
                                new String[]{
                                        url,
                                        string,
                                        "HospitalList"});
                        break;
                }

            } else {
                // When offline or when the check failed, the MsgWiFi text is shown in the red
                // style and the item still counts as handled.
                String msg = getString(R.string.MsgWiFi);
                new MessageDialog(this, msg,
                        MessageType.redStyle).show();
            }

            return true;
        } else if (id == R.id.action_websearch) {

            if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawer(GravityCompat.END);
            } else {
                drawerLayout.openDrawer(GravityCompat.END);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item_SearchWebView = menu.findItem(R.id.action_websearch);
        // Only the web-search item is changed here, so the sync item keeps the visibility set by
        // menu_doctor.
        item_SearchWebView.setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResult(Object resultObj) {
        // Success is the exact text Done after trimming. Any other text, such as a server message,
        // is shown as-is in the red style.
        if (resultObj.toString().trim().equals("Done")) {
            String strSuccess = getString(R.string.Sync_Success);
            new MessageDialog(this, strSuccess,
                    MessageType.greenStyle).show();
            // The list is refreshed only while its fragment is attached to this activity.
            if (mainFragment != null && mainFragment.isAdded()) {
                mainFragment.refresh();
            }

        } else {
            new MessageDialog(this, resultObj.toString().trim(),
                    MessageType.redStyle).show();
        }
    }

    /**
     * Nothing happens when the task ends; all handling is done in onResult.
     */
    @Override
    public void onError() {

    }

}
