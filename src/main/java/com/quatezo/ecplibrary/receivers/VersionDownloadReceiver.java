/*
 * Reacts to DownloadManager broadcasts for the download id carried in the intent, finishing the
 * update flow that VersionDownloadService starts. A failed status resets the update keys in shared
 * preferences and removes the download. A successful one copies the file to Ecp.apk in the app
 * files directory, checks its signing certificates against the installed app, records the version
 * locally, starts VersionUpdateService with a device log request, removes the download and opens
 * APKInstallActivity. Both classes pick the same preferences file and share the keys DMEnque,
 * isDownloading, isCompulsory and downloadedVersion.
 */
package com.quatezo.ecplibrary.receivers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.quatezo.ecplibrary.activitys.APKInstallActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.services.VersionUpdateService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import unnamed.AlertHelper;
import unnamed.NetworkUtils;
import unnamed.ServiceConfig;
import unnamed.LabelDatabase;

public class VersionDownloadReceiver extends BroadcastReceiver {

    /**
     * Returns true only when the archive's signature set equals the installed package's set;
     * HashSets ignore order, so installed {A, B} against archive {B, A} matches, but archive {A,
     * B} against installed {A} does not. An archive that cannot be parsed or has no signatures
     * gives false, and a missing own package throws NameNotFoundException.
     */
    private static boolean hasInstalledAppSignatures(Context context, File apk) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        if (installedInfo.signatures == null) {
            return false;
        }
        return new HashSet<>(Arrays.asList(installedInfo.signatures)).equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
    }

    /**
     * Null is ignored and close failures are only printed, so the catch blocks carry on to their
     * preference resets.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing runs when the intent has no extras; statuses other than failed or successful, such
     * as running or paused, change nothing and only lead to the cursor being closed.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sPrefs;
        Cursor c = null;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            try {
                String packageName = context.getPackageName();
                // Same choice as VersionDownloadService: the cdr package uses a file named after
                // itself, every other package the ECP file, so both classes see the same keys.
                if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
                    sPrefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
                } else {
                    sPrefs = context.getSharedPreferences("ECP", Context.MODE_PRIVATE);
                }
                long downloadId = extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                c = downloadManager.query(query);
                // No row means the download was removed or is unknown, so the method closes the
                // cursor and returns without changing prefs.
                if (!c.moveToFirst()) {
                    c.close();
                    return;
                }
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = c.getInt(columnIndex);
                if (status == DownloadManager.STATUS_FAILED) {
                    // Failure path: DMEnque goes back to 0, the compulsory flag and version are
                    // cleared, isDownloading becomes false and the download entry is removed; each
                    // key goes through its own editor and apply, which writes asynchronously.
                    SharedPreferences.Editor enqueEditor = sPrefs.edit();
                    enqueEditor.putInt("DMEnque", 0);
                    enqueEditor.apply();
                    SharedPreferences.Editor cEditor = sPrefs.edit();
                    cEditor.putString("isCompulsory", "");
                    cEditor.apply();
                    SharedPreferences.Editor vsrEditor = sPrefs.edit();
                    vsrEditor.putString("downloadedVersion", "");
                    vsrEditor.apply();
                    SharedPreferences.Editor dEditor = sPrefs.edit();
                    dEditor.putBoolean("isDownloading", false);
                    dEditor.apply();
                    downloadManager.remove(downloadId);
                } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    FileInputStream fis = null;
                    FileOutputStream fos = null;
                    try {
                        String baseDir = context.getFilesDir().getAbsolutePath();
                        new File(baseDir).mkdirs();
                        ParcelFileDescriptor file = downloadManager.openDownloadedFile(downloadId);
                        fis = new ParcelFileDescriptor.AutoCloseInputStream(file);
                        // The copy always lands at the fixed name Ecp.apk, and an earlier copy
                        // there is deleted first.
                        File openFile = new File(baseDir, "Ecp.apk");
                        if (openFile.exists()) {
                            openFile.delete();
                        }
                        fos = new FileOutputStream(openFile);
                        // Copies at most 1024 bytes per read until read returns -1; a 2500-byte
                        // download can take reads of 1024, 1024 and 452 bytes before the -1.
                        byte[] buf = new byte[1024];
                        while (true) {
                            int len = fis.read(buf);
                            if (len == -1) {
                                break;
                            }
                            fos.write(buf, 0, len);
                        }
                        // Both streams are closed before the signature check, so the archive is
                        // complete on disk when PackageManager parses it.
                        fos.flush();
                        fos.close();
                        fis.close();
                        // A mismatch deletes the copy and throws; the inner catch then resets
                        // DMEnque and isDownloading and removes the download, so no install screen
                        // opens.
                        if (!hasInstalledAppSignatures(context, openFile)) {
                            openFile.delete();
                            throw new SecurityException("Downloaded package signature does not match the installed application");
                        }
                        SharedPreferences.Editor enqueEditor2 = sPrefs.edit();
                        enqueEditor2.putInt("DMEnque", 0);
                        enqueEditor2.apply();
                        SharedPreferences.Editor dEditor2 = sPrefs.edit();
                        dEditor2.putBoolean("isDownloading", false);
                        dEditor2.apply();
                        NetworkUtils.logMessage(Log.WARN, "VersionDownloadReceiver 1", "PREF_DOWNLOADING_KEY false");
                        SharedPreferences.Editor dEditor3 = sPrefs.edit();
                        dEditor3.putBoolean("isDownloaded", true);
                        dEditor3.apply();
                        // This is the PARAM1 value that VersionDownloadService stored when it
                        // queued the download.
                        String ver = sPrefs.getString("downloadedVersion", "");
                        String startDate = NetworkUtils.getCurrentTimestamp("yyyy-MM-dd HH:mm:ss");
                        String client = "";
                        int fk_EmpGLCode = 0;
                        // Only the com.quatezo.ecp package writes through DBAdapter, and every
                        // other package uses LabelDatabase; in both, the last argument is true
                        // when the stored version is blank after trimming and false otherwise.
                        if (context.getPackageName().equalsIgnoreCase("com.quatezo.ecp")) {
                            DBAdapter db = new DBAdapter(context);
                            db.open();
                            client = db.getClientName();
                            fk_EmpGLCode = sPrefs.getInt("empGlCode", 0);
                            if (db.getDbAppVersion().trim().length() == 0) {
                                db.updateAPKDetails(ver, startDate, "N", true);
                            } else {
                                db.updateAPKDetails(ver, startDate, "N", false);
                            }
                            db.close();
                        } else {
                            LabelDatabase db2 = new LabelDatabase(context);
                            db2.openWritableDatabase();
                            client = db2.getClientName();
                            fk_EmpGLCode = sPrefs.getInt("empGlCode", 0);
                            if (db2.getCurrentVersion().trim().length() == 0) {
                                db2.saveAppVersion(ver, startDate, "N", true);
                            } else {
                                db2.saveAppVersion(ver, startDate, "N", false);
                            }
                            db2.dbHelper.close();
                        }
                        // The device log goes to VersionUpdateService as PARAM0 (URL), PARAM1
                        // (query-style body with Action=D), PARAM2 (version) and PARAM3 (N).
                        String url = ServiceConfig.baseUrl + "/SaveDeviceLog";
                        String log = "AppName=eCubixFFR&Version=" + ver + "&IMEINo=" + AlertHelper.getImei(context) + "&EmpGlCode=" + fk_EmpGLCode + "&Action=D&ClientName=" + client;
                        Intent vuService = new Intent(context, VersionUpdateService.class);
                        vuService.putExtra("PARAM0", url);
                        vuService.putExtra("PARAM1", log);
                        vuService.putExtra("PARAM2", ver);
                        vuService.putExtra("PARAM3", "N");
                        context.startService(vuService);
                        // Removed only after the copy, since DownloadManager.remove also deletes
                        // the downloaded file that openDownloadedFile read from.
                        downloadManager.remove(downloadId);
                        Intent i2 = new Intent(context, APKInstallActivity.class);
                        // startActivity needs a new task when called from a receiver context.
                        i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i2);
                    } catch (Exception e3) {
                        closeQuietly(fos);
                        closeQuietly(fis);
                        SharedPreferences.Editor enqueEditor3 = sPrefs.edit();
                        enqueEditor3.putInt("DMEnque", 0);
                        enqueEditor3.apply();
                        SharedPreferences.Editor dEditor4 = sPrefs.edit();
                        dEditor4.putBoolean("isDownloading", false);
                        dEditor4.apply();
                        downloadManager.remove(downloadId);
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                // If the early catch fires, the cursor is closed here before returning.
                closeQuietly(c);
                return;
            }
            // Closes the cursor on every path that gets this far; the no-row path already closed
            // it and returned.
            try {
                c.close();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }
}
