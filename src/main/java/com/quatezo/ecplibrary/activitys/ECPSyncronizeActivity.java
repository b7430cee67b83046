/*
 * Runs a data-synchronization screen that binds to a local sync service in onStart. Once the
 * service connects on a login launch, it checks connectivity and installed mock-location apps
 * before asking the service to start syncing. The service reports back through broadcasts on
 * AppConstants.SYNC_ACTION, which the receiver turns into circle percentages, failure text with a
 * re-sync button, or a completion flag. On completion, continueSync clears the pending-sync
 * preference. In the com.quatezo.ecp package it then asks a server, through CheckUpdateTask,
 * whether an APK update exists before routing to the next screen; other packages go straight to a
 * home screen.
 */
package com.quatezo.ecplibrary.activitys;

import com.quatezo.ecp.R;
import android.Manifest;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestTickle;
import com.android.volley.toolbox.VolleyTickle;
import com.quatezo.ecplibrary.animated_circle.AnimatedCircleLoadingView;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.DBAdapterNew;
import com.quatezo.ecplibrary.models.VisualAidObject;
import com.quatezo.ecplibrary.services.ECPSyncronizationService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AlertHelper;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.BitmapUtils;
import unnamed.AppConstants;
import unnamed.CheckDeviceUpdatedRequest;
import unnamed.ApiConfig;
import unnamed.StringResources;
import unnamed.LabelDatabase;
import androidx.appcompat.app.AlertDialog;
import unnamed.DialogCallback;

public class ECPSyncronizeActivity extends AppCompatActivity {

    /**
     * Set only in onServiceConnected, so it is null until the first connection; onStop and
     * onServiceDisconnected clear serviceBound but leave this reference in place, so callers
     * null-check it rather than rely on serviceBound.
     */
    public ECPSyncronizationService syncService;

    public AnimatedCircleLoadingView circleLoadingView;
    public TextView detailsText;
    public Button syncButton;

    /**
     * Starts from the "isLogin" extra, may be overwritten in onCreate by the tracking check, and
     * is cleared in onRestart; only when it is true does onServiceConnected call
     * checkPrerequisites.
     */
    public boolean isLoginLaunch = false;
    /**
     * Set true when the DONE button calls continueSync(1); while true, a FLAG 4 broadcast stops
     * the service without calling continueSync again, so the two paths do not both route to the
     * next screen. Every routing branch resets it to false.
     */
    public boolean reSyncRequested = false;

    /**
     * True from onCreate until continueSync runs or the last live instance is destroyed; being
     * static, it is shared by every instance of this screen.
     */
    public static boolean syncRunning = false;

    /**
     * Counts instances created but not yet destroyed, so when a new instance is created before an
     * older one is destroyed, the older onDestroy does not clear syncRunning.
     */
    private static int liveInstances = 0;

    /**
     * secondaryTag holds the comma-separated whitelist read in checkPrerequisites, which must run
     * before countMockLocationApps consults it; visualAidPath is set only in the com.quatezo.ecp
     * package and stays null otherwise.
     */
    public String packageName, secondaryTag = "", visualAidPath;

    /**
     * Registered in onStart and unregistered in onStop, so progress is only applied while the
     * screen is started; a missing FLAG extra reads as 0 and matches no case.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int i = intent.getIntExtra("FLAG", 0);
            switch (i) {
                case 1:
                    // A missing percent extra reads as 0, which resets the circle to empty.
                    final int changePercent = intent.getIntExtra("percent", 0);
                    StringUtils2.concat("changePercent:", changePercent);
                    circleLoadingView.setPercent(changePercent);
                    break;
                case 2:
                    String msg = intent.getStringExtra("Message");
                    // Only the service's exact English failure text, compared case-insensitively,
                    // is swapped for the localized resource; any other message is shown as
                    // received.
                    if (msg.equalsIgnoreCase("Sync Unsuccessful, please try again !!!")) {
                        msg = getString(StringResources.Sync_Fail);
                    }
                    detailsText.setText(msg);
                    circleLoadingView.showFailure();
                    syncButton.setVisibility(View.VISIBLE);
                    syncButton.setText(getString(StringResources.re_sync));
                    // After showing the failure, the service is stopped; the re-sync button then
                    // relaunches this screen rather than resuming the stopped service.
                    stopSyncService(ECPSyncronizeActivity.this);
                    break;
                case 3:
                    // Success only updates the text; routing waits for the FLAG 4 broadcast.
                    String s = getString(StringResources.Sync_Success);
                    detailsText.setText(s);
                    break;
                case 4:
                    // The service is stopped even when reSyncRequested is true; only the hand-off
                    // to continueSync is skipped in that case.
                    stopSyncService(ECPSyncronizeActivity.this);
                    if (!reSyncRequested) {
                        continueSync(2);
                    }
                    break;
            }
        }
    };

    /**
     * The argument is only concatenated into a local string and does not steer any branch. The
     * method clears the running flags, marks the sync as no longer pending, cancels notifications
     * and picks the next screen. In com.quatezo.ecp it checks online for an update, or routes by
     * visual-aid state when offline; any other package goes straight to the home screen.
     */
    public final void continueSync(int i) {
        AppConstants.isCheckingUpdate = false;
        syncRunning = false;
        SharedPreferences preferences;
        // The cdr package keeps its preferences in a file named after the package; every other
        // package uses the shared "ECP" file, the same choice made in onCreate and openNextScreen.
        if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
            preferences = getSharedPreferences(packageName, MODE_PRIVATE);
        } else {
            preferences = getSharedPreferences("ECP", MODE_PRIVATE);
        }
        String installation = AppConstants.SYNC_PENDING_KEY;
        SharedPreferences.Editor settings = preferences.edit();
        settings.putBoolean(installation, false);
        settings.apply();
        String Login = ":" + i;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, including any sync progress notification.
        manager.cancelAll();
        try {
            if (packageName.equalsIgnoreCase("com.quatezo.ecp")) {
                DBAdapterNew dban = new DBAdapterNew();
                DBAdapter dba = new DBAdapter(ECPSyncronizeActivity.this);
                dba.open();
                // Both visual-aid values are computed before the connectivity check because the
                // offline branch needs them; the online branch ignores them and later routes with
                // false, false.
                boolean isCheckMenuDrawerAidActive = dban.checkModuleVisible(dba, "VA");
                boolean isVisualAidFileNotAvailable = allVisualAidFilesPresent();

                // A connection counts as online only when the device has a network and internet is
                // reachable; an exception from either check is treated as offline.
                boolean isNet = false;
                try {
                    if (NetworkUtils.isNetworkConnected(ECPSyncronizeActivity.this)) {
                        if (NetworkUtils.isInternetAvailable()) {
                            isNet = true;
                        }
                    }
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
                if (isNet) {
                    // If the package info lookup fails, version stays empty and is still sent to
                    // the update check.
                    int Empcode = dba.getFkEmpGlCode();
                    String ClientName = dba.getClientName();
                    String version = "";
                    PackageInfo pInfo = null;
                    try {
                        pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        version = pInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    String versionText = ":" + version;
                    boolean IsActive = dba.checkVersionActive(version);
                    String activeText = ":" + IsActive;
                    dba.close();
                    // Stays true while the update check is pending and is reset on the next
                    // continueSync call.
                    AppConstants.isCheckingUpdate = true;
                    // Connectivity is checked a second time right before the task starts; if it
                    // has been lost, routing skips the visual-aid screen by passing false, false.
                    isNet = false;
                    try {
                        if (NetworkUtils.isNetworkConnected(ECPSyncronizeActivity.this)) {
                            if (NetworkUtils.isInternetAvailable()) {
                                isNet = true;
                            }
                        }
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                    if (isNet) {
                        // The argument order (version, employee code as a string, client name)
                        // must match the indices read in CheckUpdateTask.doInBackground.
                        new CheckUpdateTask(ECPSyncronizeActivity.this).execute(version, String.valueOf(Empcode), ClientName);
                    } else {
                        openNextScreen(false, false);
                    }
                } else {
                    // Offline, the update check is skipped and the stored visual-aid state decides
                    // between the two next screens.
                    reSyncRequested = false;
                    dba.close();
                    openNextScreen(isCheckMenuDrawerAidActive, isVisualAidFileNotAvailable);
                }
            } else {
                reSyncRequested = false;
                // The home screen is loaded by class name, so a ClassNotFoundException is only
                // printed and this screen stays open.
                Intent object = new Intent(ECPSyncronizeActivity.this, Class.forName("com.quatezo.ecp.cdr.activities.HomeScreenActivity"));
                object.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                object.putExtra("isLogin", true);
                object.putExtra("MOCKLOCATION", "false");
                object.putExtra("isFrom", "");
                startActivity(object);
                finish();
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when every aid file name stored in the database, trimmed, appears in the
     * Visual_Aid folder listing. For example, three stored names with two found on disk gives 3 !=
     * 2, so false. It also returns true when the database lists none or an exception occurs, and
     * false when the folder check fails or the folder is empty while names are listed.
     */
    public final boolean allVisualAidFilesPresent() {
        try {
            String filePath = getFilesDir() + File.separator + "Visual_Aid";
            boolean checkCreateFolder = NetworkUtils.checkCreateFolder(filePath);

            if (checkCreateFolder) {
                // contains compares exact strings, so a name that differs only in letter case
                // counts as missing.
                ArrayList<String> files = NetworkUtils.getFileNames(filePath);

                DBAdapter dba = new DBAdapter(ECPSyncronizeActivity.this);
                dba.open();
                ArrayList<VisualAidObject> fileNamesList = dba.getAllAidFileNames();
                dba.close();

                // A null or empty database list means there is nothing to wait for, so the method
                // returns true.
                if (fileNamesList != null && fileNamesList.size() > 0) {
                    int fileNamesSize = fileNamesList.size();

                    // An empty folder with names listed falls through to the final false.
                    if (files.size() > 0) {
                        int totalFileMatch = 0;
                        for (VisualAidObject object : fileNamesList) {
                            String fileName = object.getFileName();
                            fileName = fileName.trim();
                            if (files.contains(fileName)) {
                                totalFileMatch = totalFileMatch + 1;
                            }
                        }
                        // Each database entry is counted separately, so a name listed twice needs
                        // only one file on disk to count twice.
                        return fileNamesSize == totalFileMatch;
                    }
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Holds the activity weakly so the background request does not keep it alive. The update
     * details are filled in on the worker thread by doInBackground and read later on the main
     * thread in onPostExecute.
     */
    public static class CheckUpdateTask extends AsyncTask<Object, Void, Object> {

        public final WeakReference<ECPSyncronizeActivity> activityReference;
        public ProgressDialog progressDialog;

        public String isCompulsory = "";
        public String varVersion = "";
        public String varFilePath = "";
        public String updateAvailable = "";

        public CheckUpdateTask(ECPSyncronizeActivity context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Parameters arrive in the order passed by continueSync: version, employee code and
            // client name.
            String version = (String) params[0];
            String Empcode = (String) params[1];
            String ClientName = (String) params[2];
            String result = "";
            try {
                String METHOD_NAME = "/Check_Device_Updated_APK";
                String url = ApiConfig.BASE_URL + METHOD_NAME;

                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("AppName", "eCubixFFR");
                paramMap.put("Version", version);
                paramMap.put("EmpGlCode", Empcode);
                paramMap.put("strClientName", ClientName);
                paramMap.put("IMEINo", AlertHelper.getDeviceId(activityReference.get()));
                paramMap.put("fk_LanguageGlCode", NetworkUtils.getLanguageCode(activityReference.get()));

                // The request runs synchronously on this worker thread; start blocks until the
                // POST completes and returns its response.
                RequestTickle requestTickle = VolleyTickle.newRequestTickle(activityReference.get());
                CheckDeviceUpdatedRequest request = new CheckDeviceUpdatedRequest(CheckUpdateTask.this,
                        Request.Method.POST, url, null, null, paramMap);
                requestTickle.add(request);
                NetworkResponse response = requestTickle.start();
                int statusCode = response.statusCode;
                // Only a 200 response with a non-blank body is parsed. The first DeviceStatus
                // element must say isUpdateAvailable "yes", in any case, for the three update
                // fields to be filled and "done" returned. Every other outcome, including a JSON
                // parse exception, returns "nodone".
                if (statusCode == 200) {
                    String responseStr = VolleyTickle.parseResponse(response);
                    result = result + responseStr;
                    if (responseStr.trim().length() > 0) {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        JSONArray jsonDeviceDetails = jsonObject.optJSONArray("DeviceStatus");
                        if (jsonDeviceDetails != null && jsonDeviceDetails.length() > 0) {
                            JSONObject jsonDeviceDetailsObject = jsonDeviceDetails.optJSONObject(0);
                            if (jsonDeviceDetailsObject != null) {
                                updateAvailable = jsonDeviceDetailsObject.optString("isUpdateAvailable");
                                if (updateAvailable.equalsIgnoreCase("yes")) {
                                    isCompulsory = jsonDeviceDetailsObject.optString("isCompulsory");
                                    varVersion = jsonDeviceDetailsObject.optString("VarVersion");
                                    varFilePath = jsonDeviceDetailsObject.optString("VarFilePath");
                                    return "done";
                                }
                            }
                        }
                    }
                }
            } catch (Exception e1) {
                result = "";
            }
            return "nodone";
        }

        @Override
        public void onProgressUpdate(Void[] values) {

        }


        @Override
        public void onPreExecute() {
            // The dialog cannot be cancelled, which blocks the screen until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(activityReference.get());
            progressDialog.setMessage(activityReference.get().getString(StringResources.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Object result) {
            String resultStr = (String) result;
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            // With an update available, the download prompt is started with the three server
            // values. This screen finishes only when isCompulsory is "Y"; otherwise it stays
            // underneath the prompt.
            if (resultStr != null && resultStr.equalsIgnoreCase("done")) {
                activityReference.get().reSyncRequested = false;
                String apkUrl = "" + varFilePath;
                Intent updateIntent = new Intent();
                updateIntent.setClass(activityReference.get(), APKDownloadAskActivity.class);
                updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                updateIntent.putExtra("isCompulsory", isCompulsory);
                updateIntent.putExtra("varVersion", varVersion);
                updateIntent.putExtra("varFilePath", varFilePath);
                activityReference.get().startActivity(updateIntent);
                if (isCompulsory.equalsIgnoreCase("Y")) {
                    activityReference.get().finish();
                }
            } else {
                // Any result other than "done" routes with false, false, so after an online check
                // the visual-aid sync screen is never chosen.
                activityReference.get().reSyncRequested = false;
                activityReference.get().openNextScreen(false, false);
            }
        }

    }

    /**
     * The dialog cannot be cancelled, and its only button finishes this screen, so syncing does
     * not start while mock-location apps are present.
     */
    public final void showUninstallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ECPSyncronizeActivity.this);
        builder.setTitle(getResources().getString(StringResources.app_name));
        builder.setMessage(getString(StringResources.uninstall_fake_gps_apps));
        builder.setPositiveButton(getString(StringResources.ok), (dialog, which) -> finish());
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Called from onServiceConnected on a login launch. Offline, it shows the failure state with a
     * re-sync button. Online, it reads the mock-permission tag and the whitelist, then starts the
     * service's sync only if the scan finds no non-whitelisted mock-location app. A database
     * exception is printed and leaves the sync unstarted.
     */
    public final void checkPrerequisites() {
        boolean isNet = false;
        try {
            if (NetworkUtils.isNetworkConnected(ECPSyncronizeActivity.this)) {
                if (NetworkUtils.isInternetAvailable()) {
                    isNet = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (isNet) {
            try {
                DBAdapter dba = new DBAdapter(ECPSyncronizeActivity.this);
                dba.open();
                String PermissionTAG = dba.getTAGName(AppConstants.MOCK_PERMISSION_TAG);
                secondaryTag = dba.getTAGName(AppConstants.WHITELIST_TAG);
                dba.close();
                // The whole condition reduces to the tag equalling "Y", ignoring case; any other
                // value skips the scan.
                if (!PermissionTAG.equalsIgnoreCase("") && PermissionTAG.equalsIgnoreCase("Y")) {
                    boolean isMockAvailable = countMockLocationApps(ECPSyncronizeActivity.this, PermissionTAG);
                    if (isMockAvailable) {
                        showUninstallDialog();
                    } else {
                        // startSync is only called on a bound service, so a connection lost in the
                        // meantime silently skips the sync.
                        if (serviceBound) {
                            syncService.startSync();
                        }
                    }
                } else {
                    if (serviceBound) {
                        syncService.startSync();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            circleLoadingView.showFailure();
            detailsText.setText(getString(StringResources.MsgWiFi));
            syncButton.setVisibility(View.VISIBLE);
            syncButton.setText(getString(StringResources.re_sync));
        }
    }

    /**
     * When the tag is anything other than "Y", including empty, a fixed built-in list of package
     * names is whitelisted. When it is "Y", an empty secondaryTag whitelists every package;
     * otherwise the name must match one comma-separated entry, ignoring case. Since
     * checkPrerequisites only scans with a "Y" tag, the scan in this file always takes the
     * secondaryTag branch.
     */
    public final boolean isPackageWhitelisted(String packageName, String PermissionTAG) {
        boolean isPackageWhitelisted = false;
        if (PermissionTAG.equalsIgnoreCase("") || !PermissionTAG.equalsIgnoreCase("Y")) {
            if (packageName.equalsIgnoreCase("com.lbe.parallel.intl") || packageName.equalsIgnoreCase("com.lbe.parallel.intl.arm64") || packageName.equalsIgnoreCase("com.infrasofttech.indianBank") ||
                    packageName.equalsIgnoreCase("com.gp.adflash.quicktouch") || packageName.equalsIgnoreCase("info.cloneapp.mochat.in.goast") ||
                    packageName.equalsIgnoreCase("webexplorer.amazing.speed") || packageName.equalsIgnoreCase("com.hagome.hagome") ||
                    packageName.equalsIgnoreCase("com.exceliance.dualaid.vend") || packageName.equalsIgnoreCase("com.phonegap.StarHealth") ||
                    packageName.equalsIgnoreCase("com.appricks.gymcoachofficial") || packageName.equalsIgnoreCase("com.yalterfie.selfie") ||
                    packageName.equalsIgnoreCase("com.excelliance.dualaid.vend") || packageName.equalsIgnoreCase("jiubang.commerce.gomultiple.info.cloneapp.mochat.in.goast") ||
                    packageName.equalsIgnoreCase("com.zing.zalo") || packageName.equalsIgnoreCase("com.cmcm.multiaccount") ||
                    packageName.equalsIgnoreCase("com.dbs.in.digitalbank") || packageName.equalsIgnoreCase("com.ggl.gujaratgas") ||
                    packageName.equalsIgnoreCase("com.amc.ccrs") || packageName.equalsIgnoreCase("com.pb.letstrakpro") || packageName.equalsIgnoreCase("net.oneplus.weather")) {
                isPackageWhitelisted = true;
            }
        } else {
            if (PermissionTAG.equalsIgnoreCase("Y")) {
                if (secondaryTag.equalsIgnoreCase("")) {
                    isPackageWhitelisted = true;
                } else {
                    // The regex also eats spaces around commas, so "a.b , c.d" gives ["a.b",
                    // "c.d"], and "C.D" then matches the second entry.
                    List<String> all_white_list = Arrays.asList(secondaryTag.split("\\s*,\\s*"));
                    String s= "s:" + all_white_list.size();

                    // A secondaryTag made only of commas, such as ",", splits to an empty list,
                    // and that whitelists every package.
                    if (all_white_list.size() > 0) {
                        for (String whiteListPackageName : all_white_list) {
                            if (whiteListPackageName.equalsIgnoreCase(packageName)) {
                                isPackageWhitelisted = true;
                                break;
                            }
                        }
                    } else {
                        isPackageWhitelisted = true;
                    }
                }
            }
        }
        return isPackageWhitelisted;
    }

    /**
     * Returns a boolean rather than a count. It is true when at least one installed package
     * requests ACCESS_MOCK_LOCATION and is neither a system app, whitelisted, nor this app. For
     * example, two such user apps with one whitelisted give a count of 1, so true.
     */
    public final boolean countMockLocationApps(Context context, String PermissionTag) {
        boolean ismocklocenabled = false;
        int totalMocLocApps = 0;

        try {
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            // A failure while listing installed applications skips the whole loop, leaving the
            // count at 0, so the result is false.
            for (ApplicationInfo packageInfo : packages) {
                try {
                    PackageInfo packageInfos = pm.getPackageInfo(packageInfo.packageName, PackageManager.GET_PERMISSIONS);

                    if ((packageInfos.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                            || isPackageWhitelisted(packageInfos.packageName, PermissionTag)) {
                        continue;
                    }

                    String[] requestedPermissions = packageInfos.requestedPermissions;
                    if (requestedPermissions == null)
                        continue;
                    for (String permInfo : requestedPermissions) {
                        if (permInfo.equals(Manifest.permission.ACCESS_MOCK_LOCATION) && !packageInfo.packageName.equals(context.getPackageName())) {
                            totalMocLocApps += 1;
                        }
                    }
                } catch (Exception ex) {
                    // A per-package failure with a null message makes requireNonNull throw. The
                    // outer catch takes that exception and ends the scan with the count reached so
                    // far.
                    String message = Objects.requireNonNull(ex.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ismocklocenabled = totalMocLocApps > 0;
        return ismocklocenabled;
    }


    /**
     * Sets the running flags and reads the launch extras. Unless the screen was relaunched by its
     * own re-sync button (isFromSync), stored employee data may replace isLoginLaunch with the
     * tracking check. It then wires the button and, in the com.quatezo.ecp package, stops the
     * location service and prepares the Visual_Aid folder.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecp_syncronization);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();

        packageName = getPackageName();

        syncRunning = true;
        liveInstances++;

        isLoginLaunch = getIntent().getBooleanExtra("isLogin", false);

        boolean isFromSync = getIntent().getBooleanExtra("isFromSync", false);

        // circle view animation
        circleLoadingView = findViewById(R.id.circle_loading_view);

        // The employee and code-type lookup uses DBAdapter in com.quatezo.ecp and LabelDatabase in
        // every other package; with no employee record, the "isLogin" extra stands.
        if (!isFromSync) {
            if (packageName.equalsIgnoreCase("com.quatezo.ecp")) {

                DBAdapter objDb = new DBAdapter(ECPSyncronizeActivity.this);
                objDb.open();

                if (objDb.checkEmpMst()) {
                    packageName = this.getPackageName();
                    SharedPreferences settings;
                    if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
                        settings = getSharedPreferences(packageName, Context.MODE_PRIVATE);
                    } else {
                        settings = getSharedPreferences("ECP", Context.MODE_PRIVATE);
                    }

                    String EmpType = settings.getString(AppConstants.EMP_TYPE_KEY, "");
                    String CodeType = objDb.getTAGName(AppConstants.CODE_TYPE_TAG);
                    isLoginLaunch = NetworkUtils.isTrackingEnabled(ECPSyncronizeActivity.this, EmpType, CodeType);
                }
                objDb.close();

            } else {
                LabelDatabase dbHelper = new LabelDatabase(ECPSyncronizeActivity.this);
                dbHelper.openWritableDatabase();
                if (dbHelper.hasEmployees()) {
                    packageName = this.getPackageName();
                    SharedPreferences settings;
                    if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
                        settings = getSharedPreferences(packageName, Context.MODE_PRIVATE);
                    } else {
                        settings = getSharedPreferences("ECP", Context.MODE_PRIVATE);
                    }

                    String EmpType = settings.getString(AppConstants.EMP_TYPE_KEY, "");

                    String CodeType = dbHelper.getLabelDisplayName(AppConstants.CODE_TYPE_TAG);
                    isLoginLaunch = NetworkUtils.isTrackingEnabled(ECPSyncronizeActivity.this, EmpType, CodeType);
                }
            }
        }

        detailsText = findViewById(R.id.text_details);

        syncButton = findViewById(R.id.doctorVisitReportBtn);
        // The button stays hidden until a failure or connectivity message makes it visible as a
        // re-sync button.
        syncButton.setVisibility(View.GONE);

        syncButton.setOnClickListener(view -> {
            // The text "DONE", in any case, completes the sync by hand. Any other text, such as
            // the re-sync label, relaunches this screen when online: the service is stopped and a
            // fresh task is started with isLogin and isFromSync set, so the new instance starts
            // syncing without rerunning the tracking check.
            if (syncButton.getText().toString().equalsIgnoreCase("DONE")) {
                reSyncRequested = true;
                continueSync(1);
            } else {
                boolean isNet = false;
                try {
                    if (NetworkUtils.isNetworkConnected(ECPSyncronizeActivity.this)) {
                        if (NetworkUtils.isInternetAvailable()) {
                            isNet = true;
                        }
                    }
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
                if (isNet) {
                    try {
                        if (syncService != null) {
                            syncService.stopSelf();
                        }
                        Intent in = new Intent(ECPSyncronizeActivity.this, ECPSyncronizeActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        in.putExtra("isLogin", true);
                        in.putExtra("isFromSync", true);
                        in.putExtra("isProgressComplate", false);
                        startActivity(in);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    detailsText.setText(getString(StringResources.MsgWiFi));
                }
            }
        });

        // Without a login launch the circle is never started, and onServiceConnected does not
        // start a sync either.
        if (isLoginLaunch) {
            circleLoadingView.startLoading();
        }

        // The location service is stopped for the duration of the sync, and the Visual_Aid folder
        // path is prepared, only in the com.quatezo.ecp package.
        if (packageName.equalsIgnoreCase("com.quatezo.ecp")) {
            AppConstants.isLocationServiceRunning = false;
            try {
                stopService(new Intent(this,
                        Class.forName("com.quatezo.ecp.locservice.LocationUpdatesService")));
            } catch (Exception e) {
                e.printStackTrace();
            }

            visualAidPath = getFilesDir() + File.separator + "Visual_Aid";
        }

        // Packages other than com.quatezo.ecp leave visualAidPath null, so no folder is created
        // for them.
        boolean hasVisualAidPath = visualAidPath != null && !visualAidPath.equalsIgnoreCase("");
        if (hasVisualAidPath) {
            File file = new File(visualAidPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Defines callbacks for service binding, passed to bindService()
     */
    public boolean serviceBound = false;
    /**
     * Each onStart binds again, so this connection can fire several times per instance. Because
     * onRestart clears isLoginLaunch, only the first connection after a fresh launch runs
     * checkPrerequisites.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        /**
         * Called when the connection with the service is established
         */
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Get the service instance from the binder
            ECPSyncronizationService.LocalBinder localBinder = (ECPSyncronizationService.LocalBinder) service;

            syncService = localBinder.getService();

            // Marks the activity visible to the service; onStop reverses this, and the service
            // keeps the value between the two calls.
            syncService.setActivityVisible(true);
            serviceBound = true;

            if (isLoginLaunch) {
                checkPrerequisites();
            }
        }

        /**
         * Called when the connection with the service disconnects unexpectedly
         */
        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Only the flag is cleared; syncService still points at the last service instance.
            serviceBound = false;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // syncRunning is cleared only when no other instance of this screen is still alive.
        liveInstances--;
        if (liveInstances <= 0) {
            syncRunning = false;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears isLoginLaunch so the rebind in the following onStart does not rerun
     * checkPrerequisites.
     */
    @Override
    public void onRestart() {

        super.onRestart();

        isLoginLaunch = false;
    }

    @Override
    public void onStart() {

        super.onStart();

        // BIND_AUTO_CREATE starts the service if it is not already running; each bind here is
        // balanced by the unbind in onStop.
        bindService(new Intent(ECPSyncronizeActivity.this, ECPSyncronizationService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        IntentFilter intentFilter = new IntentFilter(AppConstants.SYNC_ACTION);
        // Registered through the helper and removed in onStop; the two calls must stay paired, or
        // the unregister in onStop will fail.
        StringUtils2.registerAppReceiver(this, progressReceiver, intentFilter);
    }

    @Override
    public void onStop() {

        super.onStop();

        unregisterReceiver(progressReceiver);

        // Unbinding may let an auto-created service end, but syncService keeps its reference, so
        // it is only told the activity is hidden when it was ever set.
        unbindService(serviceConnection);
        // setActivityVisible is only called when the binder has actually delivered a service;
        // syncService stays null until the first connection.
        if (syncService != null)
            syncService.setActivityVisible(false);

        serviceBound = false;

    }

    /**
     * Static but acting on the given instance; it does nothing if that instance never received a
     * service.
     */
    public static void stopSyncService(ECPSyncronizeActivity context) {
        if (context.syncService != null) {
            context.syncService.stopSelf();
        }
    }

    /**
     * Requires a nonzero employee code, a non-empty client name and a non-empty user name. The
     * visual-aid sync screen is chosen only when the module is visible and
     * isVisualAidFileNotAvailable is false; otherwise the slide screen opens. Both screens are
     * loaded by class name, so a failure is only printed and this screen stays.
     */
    public final void openNextScreen(boolean checkMenuDrawerAidActive, boolean isVisualAidFileNotAvailable) {

        // Refreshed here because CheckUpdateTask can call this method on a path that skipped the
        // earlier assignment.
        packageName = getPackageName();
        SharedPreferences settings2;
        if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
            settings2 = getSharedPreferences(packageName, Context.MODE_PRIVATE);
        } else {
            settings2 = getSharedPreferences("ECP", Context.MODE_PRIVATE);
        }

        DBAdapter dba = new DBAdapter(ECPSyncronizeActivity.this);
        dba.open();

        int Empcode = dba.getFkEmpGlCode();
        String ClientName = dba.getClientName();
        String employee_name = dba.getUserName();
        dba.close();

        if (Empcode != 0 && !ClientName.isEmpty() && !employee_name.isEmpty()) {
            try {
                if (checkMenuDrawerAidActive && !isVisualAidFileNotAvailable) {
                    Intent object = new Intent(ECPSyncronizeActivity.this, Class.forName("com.quatezo.ecp.sync.VisualAdSyncActivity"));
                    object.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    object.putExtra("isLogin", true);
                    object.putExtra("MOCKLOCATION", "false");
                    object.putExtra("isFrom", "");
                    startActivity(object);
                    finish();
                } else {
                    Intent object = new Intent(ECPSyncronizeActivity.this, Class.forName("com.quatezo.ecp.SlideNewActivity"));
                    object.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    object.putExtra("isLogin", true);
                    object.putExtra("MOCKLOCATION", "false");
                    object.putExtra("isFrom", "");
                    startActivity(object);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The dialog's confirm button finishes this screen, but the preference file is cleared
            // right after the dialog is shown, before the user answers, so the stored settings are
            // lost either way.
            BitmapUtils.showAlert("ECP", "Something went wrong, so kindly contact to our support team.", ECPSyncronizeActivity.this, new DialogCallback() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });

            SharedPreferences.Editor prefEditor = settings2.edit();
            prefEditor.clear();
            prefEditor.apply();

        }
    }

}
