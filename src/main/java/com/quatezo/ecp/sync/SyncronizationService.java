/*
 * Runs one data sync for SyncronizationActivity, which binds to it and calls startSync. The work
 * runs on a new thread. It reads the pending app version, posts a progress notification, and then
 * runs runSync. runSync clears working folders and copies the app database into a folder named for
 * the day of the week. It then empties the master tables in that copy, zips it, and records each
 * step's timing in exLog. Progress and results go both to notification 1012 and to broadcasts sent
 * only to this package, tagged FLAG 1 to 4. Failures also send exLog on to
 * SyncStatusUpdateService. The final message is chosen from ServerConfig.useDefaultUrl and the
 * AppConstants flags.
 */
package com.quatezo.ecp.sync;

import com.google.gson.Gson;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.SlideNewActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.services.SyncStatusUpdateService;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import unnamed.AlertHelper;
import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.CalendarDate;
import unnamed.DateUtils;
import unnamed.MonthOffsetUtil;
import unnamed.NetworkUtils;
import unnamed.ServerConfig;
import unnamed.StorageCleaner;
import unnamed.StringUtils2;
import org.joda.time.PeriodType;
import unnamed.WebServiceHelper;

public class SyncronizationService extends Service {
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    /**
     * Clients in the same process cast this to LocalBinder to reach the service directly.
     */
    public final IBinder binder = new SyncronizationService.LocalBinder();
    /**
     * Starts true. The activity sets it through setActivityVisible, and updateProgress reads it at
     * 100% to decide whether to post notification 1013.
     */
    public boolean activityVisible = true;
    /**
     * Keys begin with a step number, so the TreeMap in sendStatusToServer lists the steps in
     * order.
     */
    public Map<String, String> exLog = new HashMap<>();
    /**
     * Sent as "chrStatus". It starts as "P", and every failure branch in runSync sets it to "F".
     */
    public String syncStatus = "P";
    public String newAppVersion;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public SyncronizationService getService() {
            return SyncronizationService.this;
        }
    }

    /**
     * Creates notificationBuilder and notificationManager, so it must run before updateProgress or
     * notifyResult. Tapping the notification opens the activity with isLogin and isFromSync both
     * false, so that screen works out its own flow. Every sync notification reuses id 1012 and
     * replaces the one before.
     */
    public final void showSyncNotification() {
        Intent intent2 = new Intent(this, SyncronizationActivity.class);
        intent2.putExtra("isLogin", false);
        intent2.putExtra("isFromSync", false);
        intent2.putExtra("isProgressComplate", false);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0
                /* Request code */, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder = new NotificationCompat.Builder(this, "channel_ECP_01")
                .setSmallIcon(R.drawable.notification_animation)
                .setContentTitle("Sync Data")
                .setContentText("Sync Data")
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel = new NotificationChannel("channel_ECP_01", channelName, importance);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(false);
            notificationChannel.setLightColor(Color.GRAY);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(1012, notificationBuilder.build());
    }

    /**
     * Starts a new thread for each call. The thread waits 1 second, then reads
     * "NEW_APP_VERSION_SYNC" from a preferences file chosen by the package name. If the thread is
     * interrupted during the wait, neither the notification nor the sync runs.
     */
    public void startSync() {

        Runnable runnable = () -> {
            try {
                Thread.sleep(1000);
                Context mContext = getApplicationContext();
                String destPckageName = getApplicationContext().getPackageName();
                SharedPreferences prefs = destPckageName.equalsIgnoreCase("com.quatezo.ecp.cdr") ? mContext.getSharedPreferences(destPckageName, MODE_PRIVATE) :
                        mContext.getSharedPreferences(
                                "ECP", Context.MODE_PRIVATE);
                newAppVersion = prefs.getString("NEW_APP_VERSION_SYNC", "");

                showSyncNotification();
                runSync();
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        };
        new Thread(runnable).start();
    }

    public void setActivityVisible(boolean flag) {
        activityVisible = flag;
    }

    /**
     * Runs the sync steps one after another on the calling thread. Each step only runs if the one
     * before it succeeded. At the end exactly one result is reported: success (FLAG 3, then FLAG 4
     * four seconds later), the error text in AppConstants.currentFilter, or the generic failure
     * text.
     */
    public final void runSync() {
        Context context = getApplicationContext();

        DBAdapter dbHelper = new DBAdapter(context);
        dbHelper.open();
        // Updating progress
        updateProgress(5);

        // Folder cleanup is best effort. Any exception is printed, and the sync carries on.
        try {
            StorageCleaner storageCleaner = new StorageCleaner();
            storageCleaner.clearMessageFolder(context);
            storageCleaner.clearLiveFolder(context);
            storageCleaner.clearLocalLogFolder(context);
            storageCleaner.clearSyncFolder(context);
            storageCleaner.clearAppCheckFolder(context);

            storageCleaner.purgeOldDatedFiles(AppConstants.getComPath(context) + "/LIVE/");
            storageCleaner.purgeOldDatedFiles(AppConstants.getComPath(context) + "/LOCLOC/");
            storageCleaner.clearSyncFolderFor(newAppVersion, context);
            storageCleaner.clearOldVersionFolders(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            File destFile = new File("" + AppConstants.getSyncBackupPath(context));
            // A file sitting at the backup path is removed. A directory there is left alone.
            if (destFile.exists() && !destFile.isDirectory()) {
                destFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // get current date to setup as file name
        String dateOnly = AlertHelper.formatDate("ddMMyyyy_HHmmss");
        // Names are built from the time down to the second. newRevision ends with "_" and each
        // suffix starts with "_", so every file name has two underscores before "ecp_mobile".
        String newRevision = dateOnly + "_";
        String exportDBName = newRevision + "_ecp_mobile.db";
        String exportZipName = newRevision + "_ecp_mobile.zip";
        // day of the week, used as folder name
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so exports rotate through seven
        // subfolders and each one is reused a week later.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Progress values are random numbers inside a fixed range for each step, so the bar moves
        // forward in rough stages.
        updateProgress(randomBetween(1, 7));

        exLog.put("1_START", "SYNC START");

        // The starting point for recordTiming. Each later timing measures from the previous
        // recorded step.
        previousStamp = new CalendarDate();
        new CalendarDate();

        boolean bExportDB = false;

        // If storage is not writable, bExportDB stays false and no error code is set. The run then
        // ends with the generic Sync_Fail message.
        if (BitmapUtils.isStorageWritable()) {
            if (BitmapUtils.databaseFile.exists()) {
                File newDir = new File(AppConstants.getUploadPath(context) + "/" + day);
                if (!newDir.exists()) {
                    newDir.mkdirs();
                }
                File destFile = new File(newDir, exportDBName);
                try {
                    // The copy is only made when no file of that name exists. An existing file
                    // leaves bExportDB false and the run fails.
                    if (!destFile.exists()) {
                        destFile.createNewFile();

                        BitmapUtils.copyFile(BitmapUtils.databaseFile, destFile);
                        bExportDB = true;

                    }
                } catch (IOException e) {
                    // Sets isSyncRunning and an error text "101: …". The final step reads both and
                    // reports that text to the screen.
                    AppConstants.isSyncRunning = true;
                    String str = "101";
                    AppConstants.currentFilter = String.format("%s: %s", str, DateUtils.formatError(DateUtils.getStackTrace(e)));
                }
            } else {
                AppConstants.isSyncRunning = true;
                String str = "101";
                AppConstants.currentFilter = String.format("%s", str);
            }
        }

        // export database
        if (bExportDB) {

            // export done
            updateProgress(randomBetween(7, 10));

            exLog.put("2_EXPORT_DB", recordTiming(new CalendarDate()) + "");
            // delete master data in the exported database
            boolean bDeleted = true;
            try {

                String deleteZipPath = AppConstants.getUploadPath(context) + "/" + day + "/";
                String filePath = "" + deleteZipPath + exportDBName;
                File destFile = new File(filePath);
                if (destFile.exists()) {
                    // Works only on the exported copy. All rows are removed from these master
                    // tables, while the app's own database is left untouched.
                    SQLiteDatabase destdb = SQLiteDatabase.openOrCreateDatabase(destFile, null);
                    destdb.delete("Doctor_Details", null, null);
                    destdb.delete("TourPlan_Doctor", null, null);
                    destdb.delete("City_Mst", null, null);
                    destdb.delete("Employee_Mst", null, null);
                    destdb.delete("Division_Mst", null, null);
                    destdb.delete("Geo_Mst", null, null);
                    destdb.delete("Dr_Category", null, null);
                    destdb.delete("Medical_Speciality", null, null);
                    destdb.delete("Product_Mst", null, null);
                    destdb.delete("Gift_Mst", null, null);
                    destdb.delete("SMS_ReasonCode", null, null);
                    destdb.delete("Designation_Mst", null, null);
                    destdb.delete("Stockist_Mst", null, null);
                    destdb.delete("Chemist_Category", null, null);
                    destdb.delete("Chemist_Mst", null, null);
                    destdb.delete("Visit_Date_Setting", null, null);
                    destdb.delete("MSL_Report", null, null);
                    destdb.delete("Doctor_Visit", null, null);
                    destdb.delete("Last_Dr_Visit", null, null);
                    destdb.delete("Last_Dr_GiftSample", null, null);
                    destdb.delete("Last_Dr_VisitRemarks", null, null);
                    destdb.delete("Dr_Support", null, null);
                    destdb.delete("Visual_Aids_Mst", null, null);
                    destdb.delete("State_Mst", null, null);
                    destdb.delete("Label_Mst", null, null);
                    destdb.delete("Campaign_Mst", null, null);
                    destdb.delete("Dr_Group_Mst", null, null);
                    destdb.delete("Dr_Group_Visit_Purpose_Mst", null, null);
                    destdb.delete("Holiday_Mst", null, null);
                    destdb.delete("Input_Required_Mst", null, null);
                    destdb.delete("Product_Line_Mst", null, null);
                    destdb.delete("Stage_Mst", null, null);
                    destdb.delete("Various_Type_Mst", null, null);
                    destdb.delete("Visual_Aids_Type_Mst", null, null);

                    destdb.close();
                } else {
                    // The copy has vanished between export and cleanup. This is logged, and the
                    // run is marked as a delete failure.
                    bDeleted = false;
                    DateUtils.logError("Sync Database",
                            "",
                            "Dashboard",
                            "exported file not found, so how delete mater tables",
                            "",
                            "",
                            context);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                DateUtils.logError(
                        "Sync Database",
                        "",
                        "Dashboard",
                        "Delete Master tables",
                        DateUtils.getStackTrace(ex),
                        "",
                        context);
                bDeleted = false;
            }

            // zip database
            if (bDeleted) {
                // delete done
                WebServiceHelper.resetSyncFlag();
                updateProgress(randomBetween(10, 15));
                exLog.put("3_DELETE_MASTER", recordTiming(new CalendarDate()) + "");

                String zippedPath = AppConstants.getUploadPath(context) + "/" + day + "/";
                String dbPath = zippedPath + exportDBName;

                File dbFile = new File(dbPath);
                String zippedFile = "";
                // An empty result means no zip was made. That happens when the database file is
                // missing, or when zipFile itself returns "".
                if (dbFile.exists()) {
                    zippedFile = NetworkUtils.zipFile(dbFile, zippedPath
                            + exportZipName);
                }

                if (!zippedFile.equalsIgnoreCase("")) {
                    exLog.put("4_CREATE_ZIP", recordTiming(new CalendarDate()) + "");
                    // create zip done
                    updateProgress(randomBetween(15, 20));
                    zippedPath = AppConstants.getUploadPath(context) + "/" + day + "/";
                    File finalZipFile = new File(zippedPath + exportZipName);
                    // The zip size is written to exLog in formatted form.
                    String fileSize = NetworkUtils.formatFileSize(finalZipFile.length());
                    StringUtils2.debug("", fileSize);
                    exLog.put("5_UPLOAD_FILE_SIZE", fileSize);

                    // This branch records the upload start and a failure entry with code 101. It
                    // sets syncStatus to "F" and useDefaultUrl to false, so the final step reports
                    // currentFilter.
                    exLog.put("5_UPLOAD_START", (recordTiming(new CalendarDate()) + ""));
                    updateProgress(randomBetween(20, 25));
                    syncStatus = "F";
                    exLog.put("5_UPLOAD_END_FAIL", "ERROR : 101 : " + recordTiming(new CalendarDate()));
                    AppConstants.isSyncRunning = true;
                    String str = "101";
                    AppConstants.currentFilter = String.format("%s: %s", str, DateUtils.formatError(""));

                    ServerConfig.useDefaultUrl = false;
                } else {
                    // zip file creation error
                    syncStatus = "F";
                    exLog.put("4_CREATE_ZIP_FAIL", "ERROR : 105 : " + recordTiming(new CalendarDate()));
                    AppConstants.isSyncRunning = true;
                    String str = "105";
                    AppConstants.currentFilter = String.format("%s:", str);

                    ServerConfig.useDefaultUrl = false;
                }
            } else {
                // delete error
                syncStatus = "F";
                exLog.put("3_DELETE_MASTER_FAIL", "ERROR : 105:2");
                AppConstants.isSyncRunning = true;
                String str = "105";
                AppConstants.currentFilter = String.format("%s:", str);

                ServerConfig.useDefaultUrl = false;
                WebServiceHelper.resetSyncFlag();
            }
        } else {
            // Export failure: no error code is set, so isSyncRunning decides between the generic
            // failure text and a 101 set earlier.
            syncStatus = "F";
            exLog.put("2_EXPORT_DB_FAIL", "" + recordTiming(new CalendarDate()));
            ServerConfig.useDefaultUrl = false;
            WebServiceHelper.resetSyncFlag();
        }

        // Only when useDefaultUrl is true is the run treated as a success. The sync date is saved,
        // the activity gets FLAG 3, and after 4 seconds it gets FLAG 4, which makes it stop the
        // service and move to the next screen.
        if (ServerConfig.useDefaultUrl == true) {
            ECPApplication app = (ECPApplication) getApplicationContext();
            // update sync date
            String dateFormat = AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss");
            SharedPreferences.Editor edit = app.openPrefsEditor();
            // commit() writes the date synchronously, which is acceptable on this background
            // thread.
            edit.putString(AppConstants.autoSyncDateKey, dateFormat)
                    .commit();

            notifyResult(getString(R.string.Sync_Success), 3);
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    broadcastStatus(SyncronizationService.this, getString(R.string.Sync_Success), 4);
                }
            }, 4000);

        } else if (AppConstants.isSyncRunning == true) {
            // The flag is cleared here, so the next run does not report an error code left over
            // from this one.
            AppConstants.isSyncRunning = false;
            notifyResult(AppConstants.currentFilter, 2);
        } else {
            notifyResult(getString(R.string.Sync_Fail), 2);
        }
        dbHelper.close();
    }

    /**
     * Needs the notification objects built by showSyncNotification. At exactly 100 it sends the
     * log, shows and then cancels notification 1012, and posts notification 1013 leading to
     * slides. It posts 1013 only if the activity is not visible and AppConstants.isGroupSaved is
     * false.
     */
    public final void updateProgress(int progressPercentage) {
        // change notification
        notificationBuilder.setContentText("Please wait... (" + progressPercentage + "/100)");
        notificationBuilder.setProgress(100, progressPercentage, false);
        notificationManager.notify(1012, notificationBuilder.build());

        // update ui
        if (binder.isBinderAlive()) {
            Intent intent = new Intent(AppConstants.updateSyncCountKey);
            intent.putExtra("FLAG", 1);
            intent.putExtra("percent", progressPercentage);
            // Delivers only within this package, matching the activity's not-exported receiver.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        if (progressPercentage == 100) {
            sendStatusToServer("changePercent");

            notificationBuilder.setContentTitle("Done.");
            notificationBuilder.setContentText("Sync complete");
            notificationBuilder
                    .setProgress(0, 0, false);
            notificationManager.notify(1012, notificationBuilder.build());

            //remove sync notification
            notificationManager.cancel(1012);
            if (activityVisible == true || AppConstants.isGroupSaved == true) {

            } else {
                Intent intent = new Intent(SyncronizationService.this, SlideNewActivity.class);
                intent.putExtra("isLogin", true);
                intent.putExtra("MOCKLOCATION", "false");
                intent.putExtra("isFrom", "");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // FLAG_ONE_SHOT lets this notification's intent be used only once.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0
                        /* Request code */, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);

                NotificationCompat.Builder nbuilder = new NotificationCompat.Builder(this, "channel_ECP_01")
                        .setSmallIcon(R.drawable.ic_stat_loop)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.Sync_Success))
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentIntent(pendingIntent);

                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Creating Channel
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CharSequence channelName = getString(R.string.app_name);
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;

                    NotificationChannel notificationChannel = new NotificationChannel("channel_ECP_01", channelName, importance);
                    notificationChannel.enableLights(true);
                    notificationChannel.enableVibration(false);
                    notificationChannel.setLightColor(Color.GRAY);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    manager.createNotificationChannel(notificationChannel);
                }
                manager.notify(1013, nbuilder.build());
            }
        }
    }

    /**
     * Sorts exLog by key so the numbered steps come in order, for example "1_START" before
     * "2_EXPORT_DB" before "3_DELETE_MASTER". It saves the result as JSON through saveSyncLog,
     * then starts SyncStatusUpdateService with the JSON, syncStatus, the employee code, the client
     * name and the app version. Any exception is printed and then ignored.
     */
    public final void sendStatusToServer(String eventName) {
        try {
            TreeMap<String, String> sortedMap = new TreeMap<>(exLog);
            sortedMap.putAll(exLog);

            Gson parser = new Gson();
            String statusJson = parser.toJson(sortedMap);
            WebServiceHelper.saveSyncLog(statusJson, newAppVersion, this);

            DBAdapter app_db = new DBAdapter(this);
            app_db.open();
            int empGlCode = app_db.getFkEmpGlCode();
            String clientName = app_db.getClientName();
            app_db.close();
            String appVersion = ECPApplication.getAppVersionName(this);

            Intent statusSync = new Intent(this, SyncStatusUpdateService.class);
            statusSync.putExtra("chrStatus", syncStatus + "");
            statusSync.putExtra("statusJson", statusJson);
            statusSync.putExtra("varClientName", clientName);
            statusSync.putExtra("fk_EmpGLCode_Login", String.valueOf(empGlCode));
            statusSync.putExtra("varAppVersion", appVersion);
            startService(statusSync);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Flags below 3 are failures: notification 1012 changes to "Failed." and the log is sent.
     * Every flag is also broadcast to the activity. Example: notifyResult(msg, 2) updates the
     * notification, sends the log, and makes the activity show msg and a re-sync button.
     */
    public final void notifyResult(String msg, int flag) {
        if (flag < 3) {

            notificationBuilder.setContentTitle("Failed.");
            notificationBuilder.setContentText(msg);
            notificationBuilder.setProgress(0, 0, false);
            notificationManager.notify(1012, notificationBuilder.build());
            sendStatusToServer("syncErrorBroadCast");
        }
        if (binder.isBinderAlive()) {
            Intent intent = new Intent(AppConstants.updateSyncCountKey);
            intent.putExtra("FLAG", flag);
            intent.putExtra("Message", msg);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }

    /**
     * nextInt(n) returns 0 to n−1, so the range includes both ends. For example, randomBetween(7,
     * 10) becomes nextInt(4) + 7, which is 7 to 10. If max equals min the result is min. If max is
     * less than min, nextInt throws, because the bound is no longer positive.
     */
    public static int randomBetween(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Lets the delayed TimerTask in runSync call notifyResult on this service.
     */
    public static void broadcastStatus(SyncronizationService syncronizationService, String string, int i) {

        syncronizationService.notifyResult(string, i);
    }

    /**
     * Set at the start of runSync and moved forward by every recordTiming call.
     */
    public CalendarDate previousStamp;

    /**
     * Compares previousStamp with now, then makes now the new previousStamp, so each exLog timing
     * covers one step. The value returned is the first entry of the tracker's values.
     */
    public final int recordTiming(CalendarDate now) {
        MonthOffsetUtil tracker = new MonthOffsetUtil(previousStamp, now, PeriodType.standard());
        previousStamp = now;
        return tracker.values[0];
    }
}
