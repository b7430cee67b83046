/*
 * Shows sync progress on screen and sends the user onward when a sync run ends. onCreate reads the
 * intent extras and decides whether this is a login flow. onStart binds to SyncronizationService
 * and registers syncReceiver. If the screen came from a re-sync and the employee master check
 * fails, it shows a blocking dialog that leads to the app's settings page instead. Once the
 * service connects, a login flow starts the sync. From then on the service's broadcasts drive the
 * circle view, the text and the action button. onStop releases the receiver and the binding, and
 * openNextScreen picks the next screen from the state of the visual aid files.
 */
package com.quatezo.ecp.sync;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.SlideNewActivity;
import com.quatezo.ecp.locservice.LocationUpdatesService;
import com.quatezo.ecplibrary.animated_circle.AnimatedCircleLoadingView;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.DBAdapterNew;
import com.quatezo.ecplibrary.models.VisualAidObject;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class SyncronizationActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate; openNextScreen reads its preferences.
     */
    public ECPApplication app;
    /**
     * Taken from the "isFromSync" extra. When true, onStart checks the employee master before
     * binding, and onCreate skips the isSyncRequired check.
     */
    public boolean isFromSync = false;
    public String logTag = "SyncronizationActivity";

    /**
     * Null until onServiceConnected runs, which is why the receiver checks it before stopping the
     * service.
     */
    public SyncronizationService syncService;
    public boolean mBound = false;
    /**
     * Set only when onStart has both bound and registered, so onStop undoes both together and
     * never unregisters a receiver that was not registered.
     */
    private boolean isReceiverRegistered = false;

    public TextView detailsText;
    public Button actionButton;

    /**
     * Used by openNextScreen to read the visual aid file list. onCreate declares a local variable
     * with the same name before it assigns this field.
     */
    public DBAdapter dbHelper;
    public String downloadPath;
    public AnimatedCircleLoadingView progressBar;

    /**
     * Handles the service's broadcasts by the "FLAG" extra: 1 moves the circle to "percent"; 2
     * shows the failure "Message" and offers re-sync; 3 shows the success message and offers Done;
     * 4, which the service sends 4 seconds after success, moves on by itself. Other values are
     * ignored.
     */
    public final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            int flag = intent.getIntExtra("FLAG", 0);
            switch (flag) {
                case 1: // show percentage
                    int percentage = intent.getIntExtra("percent", 0);
                    StringUtils2.debug("changePercent:", percentage);
                    setProgressPercent(SyncronizationActivity.this, percentage);
                    break;
                case 2: // error in sync
                    String error = intent.getStringExtra("Message");
                    detailsText.setText(error);

                    progressBar.stopFailure();
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.re_sync);
                    // A failed run is over, so the service is asked to stop. It can still live on
                    // while this activity holds a binding to it.
                    if(syncService!=null){
                        syncService.stopSelf();
                    }
                    break;
                case 3://sync success
                    String result = intent.getStringExtra("Message");
                    detailsText.setText(result);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.done);
                    break;
                case 4://call next while app is closed.
                {
                    if(syncService!=null){
                        syncService.stopSelf();
                    }
                    openNextScreen(2);
                    break;
                }
            }
        }
    };

    /**
     * Needs progressBar, which onCreate sets, so it must not be called before onCreate.
     */
    public static void setProgressPercent(final SyncronizationActivity activity, int percent) {
        activity.progressBar.setPercent(percent);
    }

    /**
     * Starts from the "isLogin" extra. onCreate may replace it with isSyncRequired, and onRestart
     * clears it so that coming back to this screen does not start a second sync.
     */
    public boolean isLoginFlow = false;

    @Override
    public void onStart() {
        super.onStart();
        boolean isData = true;
        // Only the re-sync path checks for employee master data. Without that data the service is
        // not bound, so no sync can start.
        if(isFromSync){
            DBAdapter dbAdapter = new DBAdapter(SyncronizationActivity.this);
            dbAdapter.open();
            if(!dbAdapter.checkEmpMst()){
                isData =false;
            }
            dbAdapter.close();
        }

       //bind service
        if(isData) {
            Intent serviceIntent = new Intent(this, SyncronizationService.class);
            // BIND_AUTO_CREATE creates the service if it is not already running. The sync itself
            // waits for onServiceConnected.
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

            IntentFilter filter = new IntentFilter(AppConstants.updateSyncCountKey);
            // On Android 13 and later the receiver is registered as not exported. The service
            // targets its broadcasts at this package with setPackage, so they still arrive.
            StringUtils2.registerAppReceiver(this, syncReceiver, filter);
            isReceiverRegistered = true;
        }else{
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            alertDialogBuilder.setTitle(getResources().getString(R.string.app_name))
                    .setMessage(getResources().getString(R.string.app_name) + " Found some issue, Please do clear data / storage and login again")
                    .setPositiveButton("SETTINGS",(dialog, id) -> {
                        // Below API 23 the button only closes the dialog, which cannot be
                        // cancelled any other way.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent i_s = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                            finish();
                            startActivity(i_s);
                        }
                    })
                    .setCancelable(false);
            alertDialogBuilder.show();
        }
        // the built text is not used
        new StringBuilder("").append(logTag).toString();
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // The cast works because the service hands out a LocalBinder from the same process.
            SyncronizationService.LocalBinder localBinder = (SyncronizationService.LocalBinder) binder;
            syncService = localBinder.getService();
            // Tells the service the screen is showing. At 100% the service then skips its separate
            // "sync success" notification.
            syncService.setActivityVisible(true);
            mBound = true;
            // Only a login flow starts syncing on connect. Otherwise the screen just listens for a
            // run already in progress.
            if (isLoginFlow) {
                checkInternetAndSync();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBound = false;
        }
    };

    /**
     * Resets the first-run flag and the alarm preference. Then, when the "VA" module is visible,
     * it counts how many file names from the database (trimmed) are found in the Visual_Aid
     * folder. Example: the database lists 3 files and all 3 are on disk, so the user goes to
     * SlideNewActivity; if only 2 are on disk, the flag stays true and VisualAdSyncActivity opens.
     * A missing folder, or an empty folder while the database lists files, also leads to visual
     * aid sync. An empty database list or an exception leads to slides.
     */
    public final void openNextScreen(int formSync) {
        boolean flag = true;
        AppConstants.isFirstRun = false;
        SharedPreferences.Editor editor = app.getPrefs().edit();
        editor.putBoolean(AppConstants.isAlarmSetKey, false).apply();
        String responseMessage = ":" + formSync;

        DBAdapterNew dbAdapter = new DBAdapterNew();
        if (dbAdapter.checkModuleVisible(dbHelper, "VA")) {
            try {

                String fileName = getFilesDir() + File.separator + "Visual_Aid";
                if (NetworkUtils.fileExists(fileName)) {
                    ArrayList<String> listfile = NetworkUtils.getFileNames(fileName);
                    // Opens the adapter just around the query and closes it right after.
                    dbHelper.open();
                    ArrayList<VisualAidObject> dbFileList = dbHelper.getAllAidFileNames();
                    dbHelper.close();
                    if (dbFileList != null && dbFileList.size() > 0) {
                        int dbFileConunt = dbFileList.size();
                        if (listfile.size() > 0) {
                            int cntFile = 0;
                            for (VisualAidObject aidObject : dbFileList) {
                                // Only the database name is trimmed. Folder names must match it
                                // exactly.
                                if (listfile.contains(aidObject.getFileName().trim())) {
                                    cntFile = cntFile + 1;
                                }
                            }
                            if (dbFileConunt == cntFile) {
                                //All files are available on local storage
                                flag = false;
                            }
                        } else {
                            flag = true;
                        }
                    } else {
                        flag = false;
                    }


                } else {
                    flag = true;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                flag = false;
            }
            if (flag) {
                //Visual aid is not up to date on device, so open Visual aid sync activity.
                Intent intent = new Intent(this, VisualAdSyncActivity.class);
                // NEW_TASK plus CLEAR_TASK empties the back stack, so Back cannot return to this
                // sync screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("isLogin", true);
                intent.putExtra("MOCKLOCATION", "false");

                intent.putExtra("isFrom", "");
                startActivity(intent);
                finish();
            } else {
                //Visual aid is up to date on device, so open slide play directly.
                Intent intent = new Intent(this, SlideNewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("isLogin", true);
                intent.putExtra("MOCKLOCATION", "false");
                intent.putExtra("isFrom", "");

                startActivity(intent);
                finish();
            }
        } else {

                Intent intent = new Intent(this, SlideNewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("isLogin", true);
                intent.putExtra("MOCKLOCATION", "false");
                intent.putExtra("isFrom", "");

                startActivity(intent);
                finish();

        }
    }

    /**
     * Both the connection check and the internet check must pass; an exception counts as offline.
     * Online but not yet bound does nothing at all, not even a UI update.
     */
    public final void checkInternetAndSync() {
        boolean isProcess = false;
        try {
            if (WebServiceHelper.isNetworkConnected(this) && NetworkUtils.isInternetAvailable()) {
                isProcess = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        StringUtils2.debug("--->", isProcess, 5, "isProcess internet");
        if (isProcess) {
            try {
                if (mBound) {
                    syncService.startSync();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {

            // Offline: shows the failure state and turns the button into re-sync, which the click
            // handler in onCreate handles.
            progressBar.stopFailure();
            detailsText.setText(getString(R.string.MsgWiFi));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.re_sync);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The receiver and the binding were set up together in onStart, so they are released
        // together here.
        if (isReceiverRegistered) {
            unregisterReceiver(syncReceiver);
            unbindService(serviceConnection);
            isReceiverRegistered = false;
        }
        if (syncService != null) {
            // Tells a service that may still be running that the screen is gone, so at 100% it
            // will post its own completion notification.
            syncService.setActivityVisible(false);
        }
        mBound = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sync_data);
        isLoginFlow = getIntent().getBooleanExtra("isLogin", false);
        isFromSync = getIntent().getBooleanExtra("isFromSync", false);
        progressBar = (AnimatedCircleLoadingView) findViewById(R.id.circle_loading_view);

        // When the screen did not come from a re-sync and employee data exists, isSyncRequired
        // decides the login flow and replaces the extra. Without employee data the extra is kept.
        if (!isFromSync) {
            DBAdapter dbHelper = new DBAdapter(SyncronizationActivity.this);
            dbHelper.open();

            if (dbHelper.checkEmpMst()) {
                isLoginFlow = WebServiceHelper.isSyncRequired((ECPApplication) getApplicationContext());
            }
            dbHelper.close();
        }


        detailsText = (TextView) findViewById(R.id.text_details);
        actionButton = (Button) findViewById(R.id.doctorVisitReportBtn);
        actionButton.setVisibility(View.GONE);

        // Text that equals "DONE" (case ignored) means success, so the user moves on. Any other
        // text means retry: the activity restarts itself with isLogin and isFromSync both true.
        // That makes onStart check the employee master and onServiceConnected start a new sync.
        actionButton.setOnClickListener(v -> {
            if (actionButton.getText().toString().equalsIgnoreCase("DONE")) {
                openNextScreen(1);
            } else {
                // Click listeners run on the UI thread, so this reset runs right away, before the
                // percent is set to zero.
                runOnUiThread(() -> progressBar.resetLoading());

                progressBar.setPercent(0);
                detailsText.setText(R.string.wait_sync);
                boolean isProcess = false;
                try {
                    if (WebServiceHelper.isNetworkConnected(SyncronizationActivity.this) && NetworkUtils.isInternetAvailable()) {
                        isProcess = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                StringUtils2.debug("--->", isProcess, 5, "isProcess internet");
                if (isProcess) {
                    // restart this activity to sync again
                    Intent resyncIntent = new Intent(SyncronizationActivity.this, SyncronizationActivity.class);
                    resyncIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    resyncIntent.putExtra("isLogin", true);
                    resyncIntent.putExtra("isFromSync", true);
                    resyncIntent.putExtra("isProgressComplate", false);
                    try {
                        startActivity(resyncIntent);
                        finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else
                    detailsText.setText(getString(R.string.MsgWiFi));
            }
        });
        // Only a login flow puts the circle into determinate mode, ready for the percentages the
        // service sends.
        if (isLoginFlow) {
            progressBar.startDeterminate();
        }
        AppConstants.isGroupSaved = false;
        try {
            // Location updates are stopped while this screen is open. A failure here is only
            // logged.
            stopService(new Intent(SyncronizationActivity.this, LocationUpdatesService.class));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        app = (ECPApplication) getApplicationContext();

        // This is the field openNextScreen uses, not the local adapter made earlier in this
        // method.
        dbHelper = new DBAdapter(SyncronizationActivity.this);
        // Makes sure the Visual_Aid folder exists. openNextScreen later lists this same path.
        downloadPath = getFilesDir() + File.separator + "Visual_Aid";
        File f = new File(downloadPath);
        if (!f.exists())
            f.mkdirs();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // the built text is not used
        new StringBuilder("").append(logTag).toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button acts like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A restarted screen does not start the sync again when the service reconnects.
        isLoginFlow = false;
        // the built text is not used
        new StringBuilder("").append(logTag).toString();
    }
}
