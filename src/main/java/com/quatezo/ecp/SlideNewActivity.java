/*
 * Runs the home screen: a tabbed pager holding a dashboard, an optional day-punch page, an about
 * page and a what's-new page, plus a navigation drawer for notifications, sync, update checks and
 * language choice. onCreate reads the client, employee and date state from the local database
 * through dbAdapter2, builds the pager, registers two broadcast receivers and starts the version,
 * message-count and sync-date checks. onResume checks the stored identity again, may start the
 * authorisation service and may send the user to an internal sync. Three AsyncTask subclasses hold
 * the activity through weak references, for the message count, the update check and the
 * multi-division user switch, and report back through showSnackbar, openMessageBox, onSyncStatus
 * and finish. State is shared through SharedPreferences keys such as isDownloading,
 * NEW_APP_VERSION_SYNC and the IS_USER_MULTIDIV_* keys, and through static fields that
 * DashboardGridFragment also reads.
 */
package com.quatezo.ecp;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.quatezo.ecp.locservice.MailBoxService;
import com.quatezo.ecp.locservice.MapLocationActivity;
import com.quatezo.ecp.sync.InternalSyncActivity;
import com.quatezo.ecp.views.MockLocationActivity;
import com.quatezo.ecp.viewsnew.MessageBoxMainActivity;
import com.quatezo.ecp.viewsnew.NotificationMainActivity;
import com.quatezo.ecp.workmanager.ECPUploadWorker;
import com.quatezo.ecplibrary.activitys.APKDownloadAskActivity;
import com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.DBAdapterNew;
import com.quatezo.ecplibrary.services.VersionAuthoriseService;
import com.quatezo.ecplibrary.services.VersionService;
import com.quatezo.ecplibrary.services.VersionUpdateService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AboutFragment;
import androidx.appcompat.app.AlertDialog;
import unnamed.AlertHelper;
import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.CalendarDate;
import unnamed.DashboardGridFragment;
import unnamed.DataCleaner;
import unnamed.DateDiff;
import unnamed.DateFormats;
import unnamed.DateFormatter;
import unnamed.DateUtils;
import unnamed.DayPunchFragment;
import unnamed.FragmentPagerBase;
import unnamed.MessageDialog;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import unnamed.DataSyncCallback;
import unnamed.ServiceConfig;
import unnamed.StorageCleaner;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;
import unnamed.WhatsNewFragment;

/**
 * Inherits location handling from MockLocationActivity and, as a DataSyncCallback, receives sync
 * outcomes in onResult, where the string "Done" gives a plain success snackbar and any other value
 * is shown in red.
 */
public class SlideNewActivity extends MockLocationActivity implements DataSyncCallback {
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Static, so its value lasts across recreations of this activity in the same process; the
     * add-menu action flips it and passes it to the dashboard list.
     */
    public static boolean showVAdd = true;
    /**
     * Static; filled from the database in onCreate and split on "-" by refreshSyncDate, which
     * reads the parts as year, month and day in that order.
     */
    public static String currentDateDb = "";
    /**
     * Registered for the action "Kill" in onCreate and removed in onDestroy; any broadcast with
     * that action closes this screen.
     */
    public final BroadcastReceiver killReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WebServiceHelper.log(10, "killActivityReceiver", "killActivityReceiver");
            finish();
        }
    };
    public ECPApplication app;
    /**
     * Starts as "false" and is replaced in onCreate by the MOCKLOCATION extra; onResume starts the
     * authorisation service only while it still equals "false".
     */
    public String mockLocation = "false";
    public String clientName = "";
    /**
     * Employee key read from the database; a value of 0 counts as a missing identity in onCreate
     * and onResume, which then show the error dialog and clear preferences.
     */
    public int fkEmpGlCode = 0;
    /**
     * Registered for the action "UPDATE_COUNT"; page 0 is always a DashboardGridFragment because
     * onCreate adds it first, so the cast holds.
     */
    public final BroadcastReceiver updateCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getItem returns the fragment instance the adapter holds, so the refresh reaches the
            // same dashboard object that the pager shows.
            DashboardGridFragment fragment = (DashboardGridFragment) pagerAdapter.getItem(0);
            fragment.refreshAdapter();
        }
    };
    /**
     * Page 0 is always the dashboard; page 1 is the DayPunchFragment only when the day-punch tag
     * is "Y", and otherwise the about page, which is why callers test page 1 with instanceof
     * before using it.
     */
    public SlidePagerAdapter pagerAdapter;
    public MessageCountTask messageCountTask;
    /**
     * Set to true by MultiDivSwitchTask just before it finishes the activity, so onPause does not
     * set the close-home flag for a deliberate user switch.
     */
    public boolean isUserSwitched = false;
    public DBAdapter dbAdapter2;
    /**
     * Holds the raw MM/dd/yyyy HH:mm:ss value from the database until refreshSyncDate reduces it
     * to a yyyy-MM-dd date with no time.
     */
    public String lastSyncTime = "";
    public boolean hasEmpMaster = false;
    public boolean hasMbPriority = false;
    public PrefsHelper prefs;
    /**
     * Filled from the NEW_APP_VERSION_SYNC preference and parsed as an int when the version label
     * is compared in onSyncStatus and onCreate, so it must hold a whole number before those
     * comparisons run.
     */
    public String newAppVersionSync;

    /**
     * Set in onCreate to true only when the client name equals one fixed name, ignoring case; it
     * controls whether the add menu item is shown and whether the dashboard list can be toggled.
     */
    public static boolean isVAddClient = false;

    /**
     * Used by the static nested tasks, which reach the activity only through a WeakReference and
     * pass in the dereferenced instance.
     */
    public static void recordLogoutOf(SlideNewActivity activity, boolean isFinishActivity) {
        activity.recordLogout(isFinishActivity);
    }

    public static String clientNameOf(SlideNewActivity activity) {
        return activity.clientName;
    }

    /**
     * Lets MessageCountTask report its finish, which may queue the upload worker through
     * onSyncStatus.
     */
    public static void syncStatusOf(SlideNewActivity activity, String strSyncCountNo) {
        activity.onSyncStatus(strSyncCountNo);
    }

    @Override
    public void prepareLocation() {
        setStartDayRequired(false);
    }

    /**
     * Has two modes on the static AppConstants.versionActive flag: while it is true, a launch that
     * came from login runs the device update check and a device-log call; while it is false, the
     * database is asked whether the running version is active, and a yes sets the flag and runs
     * checkForUpdate.
     */
    public final void checkVersionUpdate() {
        if (AppConstants.versionActive) {
            Intent intent1 = getIntent();
            // Only a launch that carries the isLogin extra set to true does the version work;
            // other launches skip it.
            if (intent1.getBooleanExtra("isLogin", false)) {
                String curversionname = ECPApplication.getAppVersionName(SlideNewActivity.this);
                String dbAppVersion = dbAdapter2.getDbAppVersion();
                String dbAppVersionWeb = dbAdapter2.getDbAppVersionWeb();
                int empGlCode = prefs.preferences.getInt("empGlCode", 0);

                // isDownloading is set by CheckUpdateTask before it queries the server and is
                // cleared by it on every path except a reported update.
                boolean isDownloading = prefs.preferences.getBoolean("isDownloading", false);

                // While a download is flagged, the device check runs only on every second call:
                // with a counter of 0 it stores 1 and skips; on the next call it finds 1, runs the
                // check and resets the counter to 0.
                if (!isDownloading) {
                    checkDeviceUpdated(curversionname, empGlCode);
                } else {
                    int isDownloadingInt = prefs.preferences.getInt("isDownloadingInt", 0);
                    if (isDownloadingInt > 0) {
                        checkDeviceUpdated(curversionname, empGlCode);
                        SharedPreferences.Editor editor = prefs.preferences.edit();
                        editor.putInt("isDownloadingInt", 0);
                        editor.apply();
                    } else {
                        SharedPreferences.Editor editor = prefs.preferences.edit();
                        editor.putInt("isDownloadingInt", isDownloadingInt + 1);
                        editor.apply();
                    }
                }
                // When both stored versions are present and the web flag is "Y", the device log is
                // sent only if the stored version differs from the running one, ignoring case; if
                // either value is empty or the flag is anything else, the log is always sent.
                if (!dbAppVersion.trim().equals("") && !dbAppVersionWeb.trim().equals("") && dbAppVersionWeb.equals("Y")) {
                    if (!dbAppVersion.equalsIgnoreCase(curversionname)) {
                        String url = ServiceConfig.baseUrl + "/" + "SaveDeviceLog";
                        String deviceLogParam = "AppName=FieldApp&Version=" + curversionname + "&IMEINo=" + AlertHelper.getDeviceId(SlideNewActivity.this) + "&EmpGlCode=" + empGlCode + "&Action=" + "I" + "&ClientName=" + clientName;
                        Intent intent = new Intent(SlideNewActivity.this, VersionUpdateService.class);
                        intent.putExtra("PARAM0", url);
                        intent.putExtra("PARAM1", deviceLogParam);
                        intent.putExtra("PARAM2", curversionname);
                        intent.putExtra("PARAM3", "Y");
                        startService(intent);
                    } else {
                        if (dbAppVersion.equalsIgnoreCase(curversionname)) {
                            if (!dbAppVersionWeb.equals("Y")) {
                                String url = ServiceConfig.baseUrl + "/" + "SaveDeviceLog";
                                String deviceLogParam = "AppName=FieldApp&Version=" + curversionname + "&IMEINo=" + AlertHelper.getDeviceId(SlideNewActivity.this) + "&EmpGlCode=" + empGlCode + "&Action=" + "I";
                                Intent intent = new Intent(SlideNewActivity.this, VersionUpdateService.class);
                                intent.putExtra("PARAM0", url);
                                intent.putExtra("PARAM1", deviceLogParam);
                                intent.putExtra("PARAM2", curversionname);
                                intent.putExtra("PARAM3", "Y");
                                startService(intent);
                            }
                        }
                    }
                } else {
                    String url = ServiceConfig.baseUrl + "/" + "SaveDeviceLog";
                    String deviceLogParam = "AppName=FieldApp&Version=" + curversionname + "&IMEINo=" + AlertHelper.getDeviceId(SlideNewActivity.this) + "&EmpGlCode=" + empGlCode + "&Action=" + "I" + "&ClientName=" + clientName;
                    Intent intent = new Intent(SlideNewActivity.this, VersionUpdateService.class);
                    intent.putExtra("PARAM0", url);
                    intent.putExtra("PARAM1", deviceLogParam);
                    intent.putExtra("PARAM2", curversionname);
                    intent.putExtra("PARAM3", "Y");
                    startService(intent);
                }
            }

        } else {
            // The adapter is opened before the query, because the version lookup below reads
            // through it.
            if (dbAdapter2 != null) {
                dbAdapter2.open();
            }
            if (dbAdapter2 != null) {
                String appVersion = ECPApplication.getAppVersionName(this);
                // A yes also makes later calls take the first branch, because the static flag
                // stays true for the rest of the process.
                boolean isAvaliable = dbAdapter2.checkVersionActive(appVersion);
                if (isAvaliable) {
                    AppConstants.versionActive = true;
                    checkForUpdate();
                }
            }
        }
    }

    /**
     * Both a network connection and a working internet check are needed; an exception while
     * checking counts as no internet and shows the Wi-Fi alert.
     */
    public void checkForUpdate() {
        boolean isInternet = false;
        try {
            if (WebServiceHelper.isNetworkAvailable(SlideNewActivity.this) && NetworkUtils.hasInternetAccess()) {
                isInternet = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isInternet) {
            boolean isDownloading = app.getPrefs().getBoolean("isDownloading", false);
            // The boolean is compared through its string form, so this branch runs only when no
            // download is flagged.
            if (!(isDownloading + "").equalsIgnoreCase("true")) {
                startAutoUpdateCheck();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(SlideNewActivity.this, R.style.AppCompatAlertDialogStyle);
                String title = SlideNewActivity.this.getString(R.string.app_name);
                builder.setTitle(title);
                String message = SlideNewActivity.this.getString(R.string.plz_wait_upd_downld);
                builder.setMessage(message);
                builder.setCancelable(false);
                // The only button clears the isDownloading flag and starts a new check, so a
                // download that stalled can be started again; the dialog cannot be dismissed any
                // other way.
                builder.setPositiveButton(SlideNewActivity.this.getString(R.string.re_download), (di, i1) -> {
                    SharedPreferences.Editor edit = app.openPrefsEditor();
                    edit.putBoolean("isDownloading", false);
                    app.applyEditor(edit);
                    startAutoUpdateCheck();
                });
                builder.setCancelable(false);
                builder.show();
            }
        } else {
            AlertHelper.showAlert(SlideNewActivity.this.getString(R.string.sel_internet_conn),
                    SlideNewActivity.this.getString(R.string.MsgWiFi),
                    SlideNewActivity.this);
        }
    }

    /**
     * Recomputes the dashboard's static date state: dateValid, and, when an employee master is
     * flagged, whether enough days have passed since the database date to count the main sync as
     * done.
     */
    public void refreshSyncDate() {
        if (dbAdapter2 != null) {
            // The adapter is reopened before it is read, because this also runs from onRestart
            // after the screen has been in the background.
            dbAdapter2.open();
        }

        if (dbAdapter2 != null) {
            lastSyncTime = dbAdapter2.lastSyncTimeValidation();
        }
        // An empty database date counts as valid; a non-empty one must pass
        // NetworkUtils.isValidDate.
        DashboardGridFragment.dateValid = currentDateDb.equalsIgnoreCase("") || NetworkUtils.isValidDate(currentDateDb);

        // The comparison below runs only when both dates are non-null and non-empty; otherwise
        // only dateValid changes.
        if (lastSyncTime != null && currentDateDb != null && !lastSyncTime.equalsIgnoreCase("") && !currentDateDb.equalsIgnoreCase("")) {
            // The reformat and parse here feed log lines only; the values x1 and strx are not used
            // further.
            String date = app.convertDateFormat(lastSyncTime, "MM/dd/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss");
            WebServiceHelper.log(Log.WARN, "k1", date);
            CalendarDate x1 = CalendarDate.fromString(date, DateFormats.ofPattern("dd/MM/yyyy HH:mm:ss"));
            DateFormatter fmt = DateFormats.ofPattern("yyyy-MM-dd HH:mm:ss");
            String strx = fmt.format(x1);
            WebServiceHelper.log(Log.WARN, "getcurrentEntryDate", strx);

            // Turns MM/dd/yyyy HH:mm:ss into yyyy-MM-dd HH:mm:ss, and the split at the space then
            // keeps only the yyyy-MM-dd part in lastSyncTime.
            lastSyncTime = app.convertDateFormat(lastSyncTime, "MM/dd/yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
            String[] lastSyncDateArr = lastSyncTime.split(" ");
            lastSyncTime = lastSyncDateArr[0];
            WebServiceHelper.log(Log.WARN, "lastSyncDate", "-->" + lastSyncTime);

            StringUtils2.appendAndLog(new StringBuilder().append("-->"), currentDateDb, 5, "currentDateDB");

            //parse db date
            String[] itemSplited = currentDateDb.split("-");
            // Reorders yyyy-MM-dd into dd/MM/yyyy 00:00:00 to fit the parser pattern; a value with
            // fewer than three dash parts throws ArrayIndexOutOfBoundsException, which the try
            // blocks in onCreate and onRestart catch.
            String currentDateDBNew = itemSplited[2] + "/" + itemSplited[1] + "/" + itemSplited[0] + " 00:00:00";
            WebServiceHelper.log(Log.WARN, "dateforjoda", currentDateDBNew);
            CalendarDate dateFdb = DateFormats.ofPattern("dd/MM/yyyy HH:mm:ss").parse(currentDateDBNew);
            String strx1 = fmt.format(dateFdb);
            WebServiceHelper.log(Log.WARN, "strx", strx1);

            CalendarDate d1 = new CalendarDate();
            dateFdb.normalized();

            // These three comparisons and the reverse day count below are only logged and do not
            // affect state.
            WebServiceHelper.log(Log.WARN, "FINAL isEqual", "" + d1.isEqual(dateFdb));
            WebServiceHelper.log(Log.WARN, "FINAL isAfter", "" + d1.isAfter(dateFdb));
            WebServiceHelper.log(Log.WARN, "FINAL isBefore", "" + d1.isBefore(dateFdb));

            WebServiceHelper.log(Log.WARN, "FINAL days", "" + DateDiff.between(d1.toDate(), dateFdb.toDate()).getDays());
            // Counts days from the database date to d1: 5 or more clears hasEmpMaster and sets
            // mainSyncDone; a negative count clears both flags; 0 to 4 leaves them as they are.
            // For example, a database date 6 days earlier gives 6, so the main sync counts as
            // done.
            if (DashboardGridFragment.hasEmpMaster) {
                int days = DateDiff.between(dateFdb.toDate(), d1.toDate()).getDays(); // in days
                if (days >= 5) {
                    DashboardGridFragment.hasEmpMaster = false;
                    DashboardGridFragment.mainSyncDone = true;
                } else {
                    if (days < 0) {
                        DashboardGridFragment.hasEmpMaster = false;
                        DashboardGridFragment.mainSyncDone = false;
                    }
                }
            }
        }
    }

    /**
     * Opening notifications needs a network connection and working internet; otherwise the Wi-Fi
     * alert is shown and nothing opens.
     */
    public final void openNotifications() {
        if (WebServiceHelper.isNetworkAvailable(SlideNewActivity.this) && NetworkUtils.hasInternetAccess()) {
            Intent intent = new Intent(SlideNewActivity.this, NotificationMainActivity.class);
            startActivity(intent);
        } else {
            AlertHelper.showAlert(SlideNewActivity.this.getString(R.string.sel_internet_conn),
                    SlideNewActivity.this.getString(R.string.MsgWiFi),
                    SlideNewActivity.this);
        }
    }

    /**
     * Returns false as soon as a running service has the VersionAuthoriseService class name, so
     * onResume does not start that service a second time.
     */
    public boolean isAuthServiceIdle() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.quatezo.ecplibrary.services.VersionAuthoriseService".equals(service.service.getClassName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches on the fully qualified MailBoxService class name; any exception while listing
     * services gives false.
     */
    public final boolean isMailBoxServiceRunning() {
        boolean isMailServiceRunning = false;
        try {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if ("com.quatezo.ecp.locservice.MailBoxService".equals(service.service.getClassName())) {
                    isMailServiceRunning = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMailServiceRunning;
    }

    public void refreshHome() {
        updateTagsFromDb();
    }

    /**
     * Null check covers calls that arrive before onCreate has built the adapter.
     */
    public void refreshDashboard() {
        if(pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public final void openMessageBox() {
        Intent intent = new Intent(SlideNewActivity.this, MessageBoxMainActivity.class);
        startActivity(intent);
    }

    /**
     * Stops the mailbox service and clears local data, then stops the four background services in
     * a separate try so a cleanup failure does not prevent the stops. After that it opens the sync
     * screen in a new, cleared task with isLogin and isFromSync set to true and finishes this
     * screen.
     */
    public void startFullSync() {
        try {
            if (isMailBoxServiceRunning()) {
                Intent intent = new Intent(SlideNewActivity.this, MailBoxService.class);
                stopService(intent);
            }
            DataCleaner.clear(app);
        } catch (Exception e) {
            String error = "messge service-->" + e.getMessage();
            e.printStackTrace();
        }

        try {
            stopService(new Intent(SlideNewActivity.this, MailBoxService.class));
            stopService(new Intent(SlideNewActivity.this, VersionAuthoriseService.class));
            stopService(new Intent(SlideNewActivity.this, VersionService.class));
            stopService(new Intent(SlideNewActivity.this, VersionUpdateService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(SlideNewActivity.this, ECPSyncronizeActivity.class);
        // Clearing the task removes this screen and any others below the sync screen, so pressing
        // back there cannot return to stale data.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isLogin", true);
        intent.putExtra("isFromSync", true);
        intent.putExtra("isProgressComplate", false);
        startActivity(intent);

        finish();
    }

    public void refreshHomeFragment() {
        DashboardGridFragment fragment = (DashboardGridFragment) pagerAdapter.getItem(0);
        fragment.refreshAdapter();
    }

    /**
     * Asks for confirmation only when online; Yes runs startFullSync, No just closes the dialog,
     * and the dialog cannot be cancelled by touching outside it.
     */
    public void confirmSync() {
        if (WebServiceHelper.isNetworkAvailable(SlideNewActivity.this) && NetworkUtils.hasInternetAccess()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SlideNewActivity.this, R.style.AppCompatAlertDialogStyle);
            String title = SlideNewActivity.this.getResources().getString(R.string.app_name);
            builder.setTitle(title);
            String message = SlideNewActivity.this.getString(R.string.do_u_want_2_sync);
            builder.setMessage(message);
            builder.setPositiveButton(SlideNewActivity.this.getString(R.string.yes),
                    (di, i) -> {
                        startFullSync();
                    });
            builder.setNegativeButton(SlideNewActivity.this.getString(R.string.no), null);
            builder.setCancelable(false);
            builder.show();
        } else {
            AlertHelper.showAlert(SlideNewActivity.this.getString(R.string.sel_internet_conn),
                    SlideNewActivity.this.getString(R.string.MsgWiFi),
                    SlideNewActivity.this);
        }
    }

    /**
     * Fills the drawer header with a welcome line, a division line and the last sync time, all
     * read from dbAdapter2, so the adapter must be open and fkEmpGlCode must already be set.
     */
    public final void populateNavHeader(View header) {
        //user name
        String userGrade = "";
        String geoName = "";
        String placeOfPosting = "";

        String varDesignation = dbAdapter2.getTAGName("GRADE");
        int entityRefGlCode = dbAdapter2.getHqofEmployee(fkEmpGlCode + "");
        geoName = dbAdapter2.getGeoName(entityRefGlCode);
        placeOfPosting = dbAdapter2.getPersonName();

        String personName = dbAdapter2.getUserName();
        String loginUserFor = getString(R.string.welcome);

        // The bracket holds the user name, then the grade and then the place name, each included
        // only if non-empty: with an empty grade and a place name P it reads "welcome, <person>
        // (<user>, P)".
        if (varDesignation.equalsIgnoreCase("") && geoName.equalsIgnoreCase("")) {
            userGrade = loginUserFor + ", " + placeOfPosting + " (" + personName + ")";
        } else if (geoName.equalsIgnoreCase("")) {
            userGrade = loginUserFor + ", " + placeOfPosting + " (" + personName + ", " + varDesignation + ")";
        } else if (varDesignation.equalsIgnoreCase("")) {
            userGrade = loginUserFor + ", " + placeOfPosting + " (" + personName + ", " + geoName + ")";
        } else {
            userGrade = loginUserFor + ", " + placeOfPosting + " (" + personName + ", " + varDesignation + ", " + geoName + ")";
        }

        //company name
        String divCalled = dbAdapter2.getLableName("Division Name");
        String compName = dbAdapter2.getLableName("Company Name");
        // Built as "<division> - <div_of text> <company>" from the label master, even when either
        // label is empty.
        String finalDiv = divCalled + " - " + getString(R.string.div_of) + " " + compName;

        TextView userName = (TextView) header.findViewById(R.id.userName);
        userName.setText(userGrade);

        TextView divName = (TextView) header.findViewById(R.id.divName);
        divName.setText(finalDiv);

        String syncTime = "";
        // With no stored sync tag the view is set to an empty string; otherwise the stored
        // yyyy-MM-dd HH:mm:ss value is shown as dd/MM/yyyy HH:mm:ss after a localised prefix.
        String sync = dbAdapter2.getTAGName("SYNCDATETIME");
        if (!sync.equalsIgnoreCase("")) {
            syncTime = syncTime + sync;
            syncTime = getString(R.string.last_sync_time) + " : " + app.convertDateFormat(syncTime, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm:ss");
        }
        TextView syncTimeTv = (TextView) header.findViewById(R.id.syncTime);
        syncTimeTv.setText(syncTime);
    }

    @Override
    public void onBackPressed() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            String title = SlideNewActivity.this.getResources().getString(R.string.app_name);
            builder.setTitle(title);
            String message = SlideNewActivity.this.getString(R.string.logout_q);
            builder.setMessage(message);
            builder.setPositiveButton(SlideNewActivity.this.getString(R.string.yes),
                    (di, i) -> {
                        boolean isMultiDiv = app.getPrefs().getBoolean("IS_USER_MULTIDIV_FLAG", false);
                        if (isMultiDiv) {
                            new MultiDivSwitchTask(SlideNewActivity.this).execute();
                        } else {
                            recordLogout(true);
                        }
                    });
            builder.setNegativeButton(SlideNewActivity.this.getString(R.string.no), null);
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps the logout time on the newest login record, found with getMaxLoginDetails, and
     * finishes only when asked to; MultiDivSwitchTask calls this with false from its background
     * thread so the screen stays until the database swap is done.
     */
    public final void recordLogout(boolean isFinishActivity) {

        if (dbAdapter2 != null) {
            dbAdapter2.open();
        }
        int lastIntGlCode = 0;
        if (dbAdapter2 != null) {
            lastIntGlCode = dbAdapter2.getMaxLoginDetails();
        }
        // The time uses the same yyyy-MM-dd HH:mm:ss pattern that the sync time elsewhere in this
        // screen is read with.
        String dtLogOut = AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss");

        if (!isFinishActivity) {
            String postData = "lastIntGlCode" + lastIntGlCode;
            postData += "dtLogOut" + dtLogOut;
        }
        if (dbAdapter2 != null) {
            dbAdapter2.open();
        }
        dbAdapter2.UpdateLoginDetails(dtLogOut, lastIntGlCode);
        if (isFinishActivity)
            SlideNewActivity.this.finish();
    }

    /**
     * Sends the version, device id, employee key, language id and client name to
     * Check_Device_Updated_APK through VersionService, but only when online; with no internet it
     * returns without doing anything.
     */
    public final void checkDeviceUpdated(String appVersion, int empGlCode) {
        String url = ServiceConfig.baseUrl + "/" + "Check_Device_Updated_APK";
        String param = "AppName=FieldApp&Version=" + appVersion + "&IMEINo=" + AlertHelper.getDeviceId(SlideNewActivity.this)
                + "&EmpGlCode=" + empGlCode + "&fk_LanguageGlCode=" + DateUtils.getLanguageId(getApplicationContext())
                + "&strClientName=" + clientName;

        boolean isInternet = false;
        try {
            if (WebServiceHelper.isNetworkAvailable(SlideNewActivity.this) && NetworkUtils.hasInternetAccess()) {
                isInternet = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isInternet) {
            Intent i = new Intent(SlideNewActivity.this, VersionService.class);
            i.putExtra("PARAM0", url);
            i.putExtra("PARAM1", param);
            startService(i);
        }
    }

    public final void onSyncStatus(String strSyncCountNo) {
        String msg = "--->" + strSyncCountNo;

        // The upload worker is queued only when the mailbox service is not running, an employee
        // master exists and the "MSG" flag is set in the label master. The worker runs its
        // message-box read (empty type) on the flags saved here once a network connection is
        // available.
        if (!isMailBoxServiceRunning()) {
            boolean DataEntryPendingFlag = false;
            if (dbAdapter2 != null) {
                dbAdapter2.open();
            }

            if (dbAdapter2 != null) {
                // These fields are refreshed here so that the values saved to preferences below
                // match the current database.
                hasEmpMaster = dbAdapter2.checkEmpMst();

                if (hasEmpMaster) {
                    DataEntryPendingFlag = dbAdapter2.checkFlagLableMst("MSG");
                    if (DataEntryPendingFlag) {
                        hasMbPriority = dbAdapter2.CheckFlagLabelMaster("MBPRIORITY");
                        clientName = dbAdapter2.getClientName();
                    }
                }
            }

            if (DataEntryPendingFlag) {
                app.getPrefs().edit()
                        .putBoolean("PREF_isHaveData", hasEmpMaster)
                        .putBoolean("PREF_isMbPriority", hasMbPriority)
                        .putString("PREF_clientName", clientName)
                        .apply();

                // define constraints with network connectivity
                Constraints.Builder constraintBuilder = new Constraints.Builder();
                constraintBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
                Constraints constraint = constraintBuilder.build();
                Map map = new HashMap<>();
                map.put("type", "");
                Data inputData = new Data.Builder().putAll(map).build();
                OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ECPUploadWorker.class);
                requestBuilder.setConstraints(constraint);
                requestBuilder.setInputData(inputData);
                OneTimeWorkRequest readRequest = requestBuilder.build();

                WorkManager.getInstance(this)
                        .enqueue(readRequest);
            }
        }

        // After a stopped sync, the version in the label master is compared with newAppVersionSync
        // as whole numbers; for example, a label of 12 against a stored 11 starts checkForUpdate.
        // Both strings must hold integers, or Integer.parseInt throws NumberFormatException.
        if (strSyncCountNo.equalsIgnoreCase("Sync STOP")) {
            String finalver = dbAdapter2.getLableName(AppConstants.newVersionLabel);
            if (finalver != null && !finalver.equalsIgnoreCase("")) {
                int webVersion = Integer.parseInt(finalver);
                int versionInDb = Integer.parseInt(newAppVersionSync);
                if (webVersion > versionInDb) {
                    checkForUpdate();
                }
            }
        }
    }

    /**
     * Runs CheckUpdateTask when online; with no internet it shows the Wi-Fi alert, as
     * checkForUpdate does.
     */
    public final void startAutoUpdateCheck() {
        boolean isInternet = false;
        try {
            if (WebServiceHelper.isNetworkAvailable(SlideNewActivity.this) && NetworkUtils.hasInternetAccess()) {
                isInternet = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isInternet) {
            new SlideNewActivity.CheckUpdateTask(SlideNewActivity.this).execute();
        } else {
            AlertHelper.showAlert(SlideNewActivity.this.getString(R.string.sel_internet_conn),
                    SlideNewActivity.this.getString(R.string.MsgWiFi),
                    SlideNewActivity.this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Re-evaluated each time supportInvalidateOptionsMenu is called, so the item's visibility
        // follows isVAddClient.
        MenuItem vadd=menu.findItem(R.id.action_vadd);
        if (isVAddClient) {
            vadd.setVisible(true);
        } else{
            vadd.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                try{
                    int name = data.getIntExtra("type",0);
                    Fragment fragment = pagerAdapter.getItem(1);
                    if (fragment instanceof DayPunchFragment) {
                        ((DayPunchFragment) fragment).onMapResult(name);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                String msg = SlideNewActivity.this.getString(R.string.map_fake_message);
                showSnackbar(msg, true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                return true;
            case R.id.action_vadd:
                try {
                    Fragment fragment = pagerAdapter.getItem(0);
                    // For the fixed client this flips the flag, true to false to true; for any
                    // other client it is always false, so the list stays hidden.
                    showVAdd = isVAddClient && !showVAdd;
                    ((DashboardGridFragment) fragment).setListVisible(showVAdd);
                    supportInvalidateOptionsMenu();
                } catch(Exception e){
                    e.printStackTrace();
                }
                return true;
            case R.id.action_logout:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onResult(Object o) {
        // Compares the string form of the result with "Done"; a null result would throw on
        // toString.
        if (o.toString().equals("Done")) {
            showSnackbar("Database synchronised successfully.", false);
        } else {
            showSnackbar(o.toString(), true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new PrefsHelper(this, getPackageName());
        setContentView(R.layout.layout_slideview);

        // Static marker that this home screen has been shown in this process.
        AppConstants.slideScreenShown = true;

        try {
            app = (ECPApplication) getApplicationContext();

            dbAdapter2 = new DBAdapter(this, true);
            dbAdapter2.open();

            clientName = dbAdapter2.getClientName();
            fkEmpGlCode = dbAdapter2.getFkEmpGlCode();
            AppConstants.empGlCode = fkEmpGlCode;
            AppConstants.clientName = clientName;
            // The add menu item and the dashboard list toggle are available only to this one
            // client.
            isVAddClient = clientName.equalsIgnoreCase("sampleclient");

            currentDateDb = dbAdapter2.getCurrentDateDb();
            lastSyncTime = dbAdapter2.lastSyncTimeValidation();

            String isDayPunchEnable = dbAdapter2.getTAGName(AppConstants.dayPunchTag);
            // When checkStartTime returns 0 for today's date and day punch is enabled, the pager
            // opens on the day-punch tab below.
            int isFirstDayPunch = dbAdapter2.checkStartTime(AlertHelper.formatNow("yyyy-MM-dd"));

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            // setting drawer
            ActionBar mActionBar = getSupportActionBar();
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp);

            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
            ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);

            // Fragments and titles are added in pairs so their lists stay aligned by index; the
            // dashboard must stay first because other code casts page 0.
            pagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
            pagerAdapter.fragments.add(new DashboardGridFragment());
            pagerAdapter.titles.add(getString(R.string.home));
            if (isDayPunchEnable.equalsIgnoreCase("Y")) {
                pagerAdapter.fragments.add(new DayPunchFragment());
                pagerAdapter.titles.add(getString(R.string.day_punch));
            }
            pagerAdapter.fragments.add(new AboutFragment());
            pagerAdapter.titles.add(getString(R.string.abt));
            pagerAdapter.fragments.add(new WhatsNewFragment());
            pagerAdapter.titles.add(getString(R.string.wtsnew));

            viewpager.setAdapter(pagerAdapter);
            // Page 1 is the day-punch tab only inside this same condition, so the index is valid
            // here.
            if (isDayPunchEnable.equalsIgnoreCase("Y") && isFirstDayPunch == 0) {
                viewpager.setCurrentItem(1);
            }

            // Register to receive message on Kill Application Event
            registerReceiver(killReceiver, new IntentFilter("Kill"));

            // register receiver for update message count
            registerReceiver(updateCountReceiver, new IntentFilter("UPDATE_COUNT"));

            try {
                AppConstants.hasGps = this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Linked after the adapter is set so the tabs take their titles from getPageTitle.
            tabLayout.setupWithViewPager(viewpager);

            // notification
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
            fab.setOnClickListener(view -> openNotifications());

            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            navigationView = (NavigationView) findViewById(R.id.nav_view);

            //language setup
            setupLanguageMenu();

            // Each drawer item is checked and the drawer closed before its action runs; unknown
            // ids only close the drawer.
            navigationView.setNavigationItemSelectedListener(menuItem -> {
                menuItem.setChecked(true);
                drawerLayout.closeDrawers();
                int id = menuItem.getItemId();
                switch (id) {
                    case R.id.action_notification:
                        openNotifications();
                        break;
                    case R.id.action_sync:
                        confirmSync();
                        break;
                    case R.id.action_update:
                        checkForUpdate();
                        break;
                }
                return true;
            });

            if (dbAdapter2 != null) {
                dbAdapter2.open();
            }

            if (dbAdapter2 != null) {
                // hasEmpMaster must be set before the priority-message check below, which runs
                // only when an employee master exists.
                hasEmpMaster = dbAdapter2.checkEmpMst();
            }

            //setup user data
            populateNavHeader(navigationView.getHeaderView(0));

            // With priority messages enabled and internet, MessageCountTask fetches the unread
            // count; without internet, onSyncStatus still runs so the upload worker can be queued,
            // and a Wi-Fi warning is shown.
            if (hasEmpMaster) {
                hasMbPriority = dbAdapter2.CheckFlagLabelMaster("MBPRIORITY");
                if (hasMbPriority) {
                    boolean isInternet = false;
                    try {
                        if (WebServiceHelper.isNetworkAvailable(SlideNewActivity.this) && NetworkUtils.hasInternetAccess()) {
                            isInternet = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isInternet) {
                        try {
                            messageCountTask = new MessageCountTask(SlideNewActivity.this);
                            messageCountTask.execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        onSyncStatus("no internet");
                        String msg = SlideNewActivity.this.getString(R.string.MsgWiFi);
                        showSnackbar(msg, true);
                    }
                }
            }

            // check app update is available or not
            checkVersionUpdate();

            // sync date
            refreshSyncDate();

            //fake location
            Intent i = getIntent();
            mockLocation = i.getStringExtra("MOCKLOCATION");

            // A launch flagged with a mock location logs the user out at once, switching back to
            // the primary user for multi-division accounts, just as a confirmed back press does.
            if (mockLocation.equalsIgnoreCase("true")) {
                boolean isMD = app.getPrefs().getBoolean("IS_USER_MULTIDIV_FLAG", false);
                if (isMD) {
                    new MultiDivSwitchTask(SlideNewActivity.this).execute();
                } else {
                    recordLogout(true);
                }
            }

            // check update any versionupdate perform
            String isFrom = getIntent().getStringExtra("isFrom");
            // Coming back from an update check, the label version is compared with
            // NEW_APP_VERSION_SYNC; a higher label starts checkForUpdate. Both strings must hold
            // integers for parseInt.
            if (isFrom != null && isFrom.equalsIgnoreCase("CHKUPDATE")) {
                String finalver = dbAdapter2.getLableName(AppConstants.newVersionLabel);
                newAppVersionSync = prefs.preferences.getString("NEW_APP_VERSION_SYNC", "");
                if (finalver != null && !finalver.equalsIgnoreCase("")) {
                    int webVersion = Integer.parseInt(finalver);
                    int versionInDb = Integer.parseInt(newAppVersionSync);
                    if (webVersion > versionInDb) {
                        checkForUpdate();
                    }
                }
            }

            NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nMgr.cancel(1012);
            nMgr.cancel(1012);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // cancelAll also removes every other notification this app has posted.
            notificationManager.cancelAll();

            //check db initial values
            dbAdapter2.open();
            SharedPreferences.Editor editor = app.openPrefsEditor();
            // A zero employee key, or an empty client name or user name, means the local identity
            // is unusable: preferences are cleared and the dialog's callback finishes the screen.
            if (dbAdapter2.getFkEmpGlCode() == 0 || dbAdapter2.getClientName().isEmpty() || dbAdapter2.getUserName().isEmpty()) {
                //show error dialog
                BitmapUtils.showErrorDialog("ECP", "Something went wrong, so kindly contact to our support team.", SlideNewActivity.this, () ->
                        finish());
                editor.clear();
                editor.apply();
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the drawer language spinner from the database list. With one language or none, the
     * item is hidden, the saved language is forced to 1, and the activity is recreated only if the
     * saved value was different, so the next pass finds 1 and does not loop.
     */
    public void setupLanguageMenu() {
        DBAdapterNew dbAdapterNew = new DBAdapterNew();
        JSONArray list = dbAdapterNew.getLanguageList(dbAdapter2);

        if (list.length() <= 1) {
            navigationView.getMenu().findItem(R.id.action_language).setVisible(false);
            int savedLanguage = prefs.getInt(AppConstants.languageKey);
            prefs.putInt(AppConstants.languageKey, 1);
            if (savedLanguage != 1)
                recreate();
        } else {
            //fill array
            ArrayList<String> languages = new ArrayList<>();
            ArrayList<Integer> languageCodes = new ArrayList<>();
            // Names and codes are collected in the same order so that a spinner position maps to
            // the code at the same index; an entry whose JSON read fails is skipped.
            for (int i = 0; i < list.length(); i++) {
                try {
                    languages.add(list.getJSONObject(i).getString("varLanguageName"));
                    languageCodes.add(list.getJSONObject(i).getInt("intGlCode"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //show menu item
            Spinner languageSpinner = (Spinner) navigationView.getMenu().findItem(R.id.action_language).getActionView();
            ArrayAdapter<String> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, languages);
            languageSpinner.setAdapter(adapter);

            // Captured once here; the listener compares against this value, not against later
            // saves.
            int savedLanguage = prefs.getInt(AppConstants.languageKey);
            //set default value
            if (languageCodes.contains(savedLanguage)) {
                // Selecting the saved language in advance makes the spinner's first selection
                // event match savedLanguage, so the listener does not recreate the screen.
                for (int i = 0; i < languageCodes.size(); i++) {
                    if (savedLanguage == languageCodes.get(i)) {
                        languageSpinner.setSelection(i);
                    }
                }
            }

            languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Any different choice saves its code, switches the locale for code 1 or 2
                    // (other codes only change the saved value) and recreates the screen so
                    // strings reload.
                    if (languageCodes.get(position) != savedLanguage) {
                        //save selected language
                        prefs.putInt(AppConstants.languageKey, languageCodes.get(position));

                        //change local
                        if (languageCodes.get(position) == 1) {
                            ECPApplication.setEnglishLocale(getResources());
                        } else if (languageCodes.get(position) == 2) {
                            ECPApplication.setFrenchLocale(getResources());
                        }
                        //recreate activity to reload strings
                        recreate();

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * The snackbar is anchored to the main_content coordinator; error messages get red text.
     */
    public void showSnackbar(String msg, boolean isError) {
        Snackbar snackbar = Snackbar
                .make((CoordinatorLayout) findViewById(R.id.main_content), msg, Snackbar.LENGTH_LONG);
        if (isError)
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.RED);
        snackbar.show();
    }

    /**
     * Asks the web service for the count of unread priority messages and opens the message box
     * when there are some.
     */
    public static class MessageCountTask extends AsyncTask<String, Void, String> {

        public final WeakReference<SlideNewActivity> activityRef;
        public ProgressDialog progressDialog;

        public MessageCountTask(SlideNewActivity activityRef) {
            this.activityRef = new WeakReference<>(activityRef);
        }

        @Override
        public void onPreExecute() {
            // The dialog is cancellable, but cancelling it only hides it; the request keeps
            // running.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            // Results are ERROR (empty response or failure), notdone (invalid or no Status array),
            // countNot (valid with count 0) or done (valid with a positive count). Only the last
            // Status entry counts: [{isValid:true,intCount:3}] gives done.
            String status = "ERROR";
            try {
                String url1 = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/"
                        + "MB_GetPriorityUnreadMsgCount";

                String param = "fk_EmpGLCode=" + activityRef.get().fkEmpGlCode
                        + "&varClientName=" + clientNameOf(activityRef.get())
                        + "&chrType=PU";

                String msgstr = WebServiceHelper.postRequest(activityRef.get(), url1, param);
                boolean objstatus = false;
                if (!msgstr.equalsIgnoreCase("")) {
                    try {
                        JSONObject objrroot = new JSONObject(msgstr);
                        JSONArray objjsonarray = objrroot.optJSONArray("Status");
                        int count = 0;

                        if (objjsonarray != null) {
                            for (int i = 0; i < objjsonarray.length(); i++) {
                                JSONObject objlevel0 = objjsonarray.optJSONObject(i);
                                objstatus = objlevel0.optBoolean("isValid");
                                // A missing or null intCount counts as 0, which gives countNot
                                // even when the entry is valid.
                                count = !objlevel0.isNull("intCount") ? objlevel0.optInt("intCount") : 0;
                            }
                            if (objstatus) {
                                if (count > 0) {
                                    status = "done";
                                } else {
                                    status = "countNot";
                                }
                            } else {
                                status = "notdone";
                            }
                        } else {
                            status = "notdone";
                        }
                    } catch (Exception e) {
                        WebServiceHelper.log(Log.WARN, "error parse json", "--->" + e.getMessage());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        }

        /**
         * Dismisses the dialog and returns if the activity is gone or finishing; otherwise done
         * opens the message box (or asks for a main sync if there is no employee master), countNot
         * stays silent, and any other value asks to try again. The status is then sent to
         * onSyncStatus as "first Call".
         */
        @Override
        public void onPostExecute(String result) {
            try {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (!result.equalsIgnoreCase("")) {
                if (result.equalsIgnoreCase("done")) {
                    if (activityRef.get().hasEmpMaster) {
                        activityRef.get().openMessageBox();
                    } else {
                        String msg = activityRef.get().getString(R.string.kindly_perform_main_sync);
                        activityRef.get().showSnackbar(msg, true);
                    }
                } else if (result.equalsIgnoreCase("countNot")) {
                    //
                } else {
                    String msg = activityRef.get().getString(R.string.please_try_again);
                    activityRef.get().showSnackbar(msg, true);
                }
            } else {
                String msg = activityRef.get().getString(R.string.please_try_again);
                activityRef.get().showSnackbar(msg, true);
            }
            syncStatusOf(activityRef.get(), "first Call");
        }
    }

    /**
     * Asks the update service whether a newer APK exists and, if so, opens the download prompt
     * with its version, path and compulsory flag.
     */
    public static class CheckUpdateTask extends AsyncTask<String, Void, String> {

        public final WeakReference<SlideNewActivity> activityRef;
        public ProgressDialog progressDialog;
        /**
         * Filled in by doInBackground and read by onPostExecute; all stay empty unless the service
         * reports an update.
         */
        public String isCompulsory = "", versionName = "", filePath = "", updateAvailable = "";

        public CheckUpdateTask(SlideNewActivity activityRef) {
            this.activityRef = new WeakReference<>(activityRef);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            String status = "nodone";
            SharedPreferences.Editor editor = activityRef.get().app.openPrefsEditor();
            try {
                String curversionname = ECPApplication.getAppVersionName(activityRef.get());
                int empGlCode = activityRef.get().app.getPrefs().getInt("empGlCode", 0);

                String url = ServiceConfig.baseUrl + "/" + "Check_Device_Updated_APK";
                String param = "AppName=FieldApp&Version=" + curversionname + "&IMEINo=" + AlertHelper.getDeviceId(activityRef.get())
                        + "&EmpGlCode=" + empGlCode + "&fk_LanguageGlCode=" + DateUtils.getLanguageId(activityRef.get())
                        + "&strClientName=" + clientNameOf(activityRef.get());

                // The download flag is saved before the network call; every path that does not
                // find an update clears it again, so it stays true only when an update was
                // reported.
                editor.putBoolean("isDownloading", true);
                activityRef.get().app.applyEditor(editor);
                String respnseStr = WebServiceHelper.callService(url, param, false);
                WebServiceHelper.log(Log.WARN, "auto update result", "-->" + respnseStr);
                if (respnseStr.trim().length() > 0) {
                    JSONObject root = new JSONObject(respnseStr);
                    JSONArray jsonArray = root.optJSONArray("DeviceStatus");
                    // Only the first DeviceStatus entry is read.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject obj = jsonArray.optJSONObject(0);
                        if (obj != null) {

                            updateAvailable = obj.optString("isUpdateAvailable");
                            // Only a "yes" answer, ignoring case, marks success and copies the
                            // compulsory flag, version and file path.
                            if (updateAvailable != null && updateAvailable.equalsIgnoreCase("yes")) {
                                status = "done";
                                isCompulsory = obj.optString("isCompulsory");
                                versionName = obj.optString("VarVersion");
                                filePath = obj.optString("VarFilePath");
                            } else {
                                editor.putBoolean("isDownloading", false);
                                activityRef.get().app.applyEditor(editor);
                            }

                        } else {
                            editor.putBoolean("isDownloading", false);
                            WebServiceHelper.log(Log.WARN, "DashboardGrid 2", "PREF_DOWNLOADING_KEY false");
                            activityRef.get().app.applyEditor(editor);
                        }

                    } else {
                        WebServiceHelper.log(Log.WARN, "DashboardGrid 3", "PREF_DOWNLOADING_KEY false");
                        editor.putBoolean("isDownloading", false);
                        activityRef.get().app.applyEditor(editor);
                    }
                } else {
                    WebServiceHelper.log(Log.WARN, "DashboardGrid 5", "PREF_DOWNLOADING_KEY false");
                    editor.putBoolean("isDownloading", false);
                    activityRef.get().app.applyEditor(editor);
                }

            } catch (Exception e) {
                WebServiceHelper.log(Log.WARN, "DashboardGrid 6", "PREF_DOWNLOADING_KEY false");
                editor.putBoolean("isDownloading", false);
                activityRef.get().app.applyEditor(editor);
            }
            return status;
        }

        @Override
        public void onProgressUpdate(Void... progress) {

        }

        @Override
        public void onPostExecute(String result) {
            // close progress bar
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A compulsory update marked "Y" also closes this screen after the prompt opens, so
            // the app cannot be used until the update.
            if (result != null && result.equalsIgnoreCase("done")) {
                Intent i = new Intent();
                i.setClass(activityRef.get(), APKDownloadAskActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("isCompulsory", isCompulsory);
                i.putExtra("varVersion", versionName);
                i.putExtra("varFilePath", filePath);
                activityRef.get().startActivity(i);

                if (isCompulsory.equalsIgnoreCase("Y")) {
                    // close app
                    activityRef.get().finish();
                }
            } else {
                // An explicit "no" shows the no-update message; empty or failed responses are only
                // logged.
                if (updateAvailable != null && updateAvailable.equalsIgnoreCase("no")) {
                    String msg = activityRef.get().getString(R.string.no_updt_avl);
                    activityRef.get().showSnackbar(msg, true);
                }
                WebServiceHelper.log(Log.WARN, "not check update", "not check update");
            }
        }
    }

    /**
     * Switches a multi-division user back to the primary user: it records the logout, copies the
     * current user's database into that user's folder and restores the primary user's copy.
     */
    public static class MultiDivSwitchTask extends AsyncTask<String, Void, String> {

        public final WeakReference<SlideNewActivity> activityRef;
        public ProgressDialog progressDialog;
        public int userId = 0;

        public MultiDivSwitchTask(SlideNewActivity activityRef) {
            this.activityRef = new WeakReference<>(activityRef);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            // Runs on the background thread with false, so the activity is not finished before the
            // database swap.
            SlideNewActivity.recordLogoutOf(activityRef.get(), false);
            String responseStr = "notdone";
            boolean isSuccess = false;
            try {
                Thread.sleep(200);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The primary id is kept in a field because onPostExecute saves it as the new current
            // user.
            userId = activityRef.get().app.getPrefs().getInt("IS_USER_MULTIDIV_PRIMARY_USERID", 0);

            int currentUser = activityRef.get().app.getPrefs().getInt("IS_USER_MULTIDIV_CURRENT_USERID", 0);
            WebServiceHelper.log(Log.WARN, "Current User", "-->" + currentUser);
            WebServiceHelper.log(Log.WARN, "primaryUser User", "-->" + userId);
            // With no current user id stored (0), nothing is copied, isSuccess stays false and the
            // result is notdone, which shows the multi-division error.
            if (currentUser != 0) {
                String target = "ecp_multi/" + currentUser + "/db";
                int flag = 0;
                File newFilesDir;
                newFilesDir = new File(activityRef.get().getFilesDir(), target);
                // A new folder is created when missing; when it already exists and holds the
                // database file, the folder is cleaned first so the backup goes into an emptied
                // folder.
                if (!newFilesDir.exists()) {
                    newFilesDir.mkdirs(); //create folder if it does not exist
                    flag = 1;
                } else {
                    flag = 0;
                }
                if (flag == 0) {
                    target = target + "/" + "ecp_mobile.db";
                    File newFile = new File(activityRef.get().getFilesDir(), target);
                    if (newFile.exists()) {
                        //delete the directory
                        newFilesDir = new File(activityRef.get().getFilesDir(), "ecp_multi/" + currentUser + "/db");
                        StorageCleaner cleaner = new StorageCleaner();
                        cleaner.clean(newFilesDir);
                    }
                }

                String db = "ecp_multi/" + currentUser + "/db";
                isSuccess = BitmapUtils.backupDatabase("ecp_mobile.db", db, activityRef.get());
                try {
                    Thread.sleep(1500);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final String db1 = "ecp_multi/" + userId + "/db";
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The restore is tried only after a successful backup, since && stops at a failed
                // one; both steps must succeed for done.
                if (isSuccess && BitmapUtils.restoreDatabase(db1, "ecp_mobile.db", activityRef.get())) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }

                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (isSuccess) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                responseStr = "done";
            } else {
                responseStr = "notdone";
            }

            return responseStr;
        }

        @Override
        public void onProgressUpdate(Void... progress) {
        }

        @Override
        public void onPostExecute(String result) {
            //stop progress bar
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // On success the primary id becomes the current user, the close-home flag is cleared,
            // and isUserSwitched is set before finish so onPause does not set the flag again.
            if (result.equalsIgnoreCase("done")) {
                //update shared prefirence
                activityRef.get().app.openPrefsEditor()
                        .putInt("IS_USER_MULTIDIV_CURRENT_USERID", userId)
                        .putBoolean("IS_USER_MULTIDIV_CLOSE_HOME", false)
                        .apply();

                //flag as closes
                activityRef.get().isUserSwitched = true;
                activityRef.get().finish();

            } else {
                String msg = activityRef.get().getString(R.string.multi_div_error);
                activityRef.get().showSnackbar(msg, true);
            }
        }
    }

    /**
     * Keeps fragments and their tab titles in two lists read by the same position, so both must
     * have the same size and order; getItem returns the stored instance instead of making a new
     * one.
     */
    public static class SlidePagerAdapter extends FragmentPagerBase {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public SlidePagerAdapter(FragmentManager fm) {
            super(fm, 0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Request code 100 and the "type" extra link this call to onActivityResult, which passes the
     * returned type to the day-punch page.
     */
    public void openMapLocation(int id){
        Intent intent = new Intent(this, MapLocationActivity.class);
        intent.putExtra("GOTO", 4);
        intent.putExtra("INNER", true);
        intent.putExtra("type", id);
        startActivityForResult(intent, 100);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (app != null && !isUserSwitched) {
            this.app.setMultiDivCloseHome();
            WebServiceHelper.log(Log.ERROR, "multi onPause", "---> added flag");
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        try {
            refreshSyncDate();
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            int newMailBoxCount = sharedPrefs.getInt("MailBoxCount", 0);
            if (newMailBoxCount > 0) {
                Intent intent = new Intent(SlideNewActivity.this, MessageBoxMainActivity.class);
                startActivity(intent);
            } else {
                //check sync download count
                if (!isMailBoxServiceRunning()) {
                    onSyncStatus("restart");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The application and database adapter are set again here, because restored state does not
        // include them.
        app = (ECPApplication) getApplicationContext();

        dbAdapter2 = new DBAdapter(SlideNewActivity.this);
        dbAdapter2.open();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            MessageDialog.release();

            unregisterReceiver(killReceiver);

            // unregister update count receiver
            unregisterReceiver(updateCountReceiver);

            if (messageCountTask != null) {
                messageCountTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A pending install flag is reset and finish is requested, but finish does not return,
            // so the rest of this method still runs.
            if (prefs.preferences.getBoolean("INSTALL_CALL", false)) {
                SharedPreferences.Editor editor = prefs.preferences.edit();
                editor.putBoolean("INSTALL_CALL", false);
                editor.apply();
                finish();
            }

            if (dbAdapter2 == null) {
                dbAdapter2 = new DBAdapter(SlideNewActivity.this, true);
            }
            dbAdapter2.open();
            SharedPreferences.Editor editor = app.openPrefsEditor();
            // Same identity check as onCreate: a missing employee key, client name or user name
            // clears preferences and shows the closing error dialog.
            if (dbAdapter2.getFkEmpGlCode() == 0 || dbAdapter2.getClientName().isEmpty() || dbAdapter2.getUserName().isEmpty()) {
                //show error dialog
                BitmapUtils.showErrorDialog("ECP", "Something went wrong, so kindly contact to our support team.", SlideNewActivity.this, () ->
                        finish());
                editor.clear();
                editor.apply();
                return;
            }
            newAppVersionSync = prefs.preferences.getString("NEW_APP_VERSION_SYNC", "");


            if (app == null)
                app = (ECPApplication) getApplicationContext();
            if (app != null) {
                app.clearMultiDivCloseHome();
                WebServiceHelper.log(Log.ERROR, "multi onResume", "---> added flag");
            }

            // The authorisation service starts only when no mock location was flagged, a network
            // exists and the service is not already running; it also needs READ_PHONE_STATE, and
            // without it a red snackbar asks for the permission.
            if (mockLocation.equalsIgnoreCase("false") && WebServiceHelper.isNetworkAvailable(SlideNewActivity.this) && isAuthServiceIdle()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    //get client name
                    if (dbAdapter2 == null)
                        dbAdapter2 = new DBAdapter(this);
                    dbAdapter2.open();

                    // A failed client-name read is tried once more; if both fail, the previous
                    // name stays.
                    try {
                        clientName = dbAdapter2.getClientName();
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            clientName = dbAdapter2.getClientName();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "CheckAuthorisationOfUser";
                    int empGlCode = this.app.getPrefs().getInt("empGlCode", 0);
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                    String token = sharedPref.getString("DeviceTocken", "");
                    // An empty client name is replaced by a fixed fallback name, both here and in
                    // the client-name extra below.
                    String param = "fk_EmpGLCode=" + empGlCode
                            + "&varIMEInumber=" + AlertHelper.getDeviceId(this)
                            + "&varClientName=" + ((!clientName.equals("") ? clientName : "IQAA1"))
                            + "&fk_LanguageGlCode=" + DateUtils.getLanguageId(getApplicationContext())
                            + "&strNotificationToken=" + token;

                    //loggers
                    WebServiceHelper.log(Log.WARN, "token value", "--->>" + (token.isEmpty() ? "" : "****"));
                    // When a token exists it is replaced by asterisks in both log lines, so it is
                    // not written to the log in plain text.
                    WebServiceHelper.log(Log.WARN, "param value", "--->>" + (token.isEmpty() ? param : param.replace(token, "****")));

                    //check messagw msodule available or not
                    DBAdapterNew dbAdapterNew = new DBAdapterNew();
                    // Tells the authorisation service whether the message module is present for
                    // this client.
                    String flagMAILAvailable = dbAdapterNew.checkModuleAvilable(dbAdapter2, "MSG");

                    Intent i = new Intent(this, VersionAuthoriseService.class);
                    i.putExtra("URL", url);
                    i.putExtra("PARAM2", "true");
                    i.putExtra("fk_EmpGLCode", String.valueOf(empGlCode));
                    i.putExtra("varIMEInumber", AlertHelper.getDeviceId(this));
                    i.putExtra("varClientName", ((!clientName.equals("") ? clientName : "IQAA1")));
                    i.putExtra("strNotificationToken", token);
                    i.putExtra("flagMAILAvailable", flagMAILAvailable);
                    i.putExtra("isFROMECP", true + "");

                    startService(i);
                } else {
                    String msg = getString(R.string.plz_allow_permission);
                    showSnackbar(msg, true);
                }
            }

            // Only the day-punch page is refreshed, and only when it sits at page 1.
            try {
                Fragment fragment = pagerAdapter.getItem(1);
                if (fragment instanceof DayPunchFragment) {
                    ((DayPunchFragment) fragment).refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For users who are not multi-division, a needed internal sync clears local data and
            // moves to InternalSyncActivity in a new, cleared task; in every other case the tags
            // are refreshed from the database.
            boolean isMultiDiv = app.getPrefs().getBoolean("IS_USER_MULTIDIV_FLAG", false);
            if (!isMultiDiv) {
                boolean isMultiDivSync = WebServiceHelper.needsInternalSync(app);
                if (isMultiDivSync) {
                    DataCleaner.clear(app);

                    Intent intent = new Intent(SlideNewActivity.this, InternalSyncActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("isLogin", true);
                    intent.putExtra("isFromSync", false);
                    intent.putExtra("isProgressComplate", false);
                    startActivity(intent);
                    finish();
                } else {
                    updateTagsFromDb();
                }
            } else {
                updateTagsFromDb();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
