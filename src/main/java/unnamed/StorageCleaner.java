/*
 * Deletes app folders and files on disk. deleteRecursive does the work, removing a directory's
 * children before the directory itself. Each clear method builds one fixed path, mostly through
 * StringUtils2.buildPath with a folder segment, and deletes it if it exists; the directory and
 * file branches make the same call. purgeOldDatedFiles removes entries whose names parse as
 * ddMMyyyy dates before the cutoffs built inside its loop. The methods at the end forward to these
 * under other names.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class StorageCleaner {
    /**
     * Works depth-first: with a folder A holding file b, b is deleted, then A. File.delete fails
     * on a non-empty directory, so the children must go first. Its boolean result is ignored, so
     * failures pass silently.
     */
    public void deleteRecursive(File fhFile) {
        if (fhFile.isDirectory()) {
            // listFiles() returns null when the directory cannot be read, and the loop below is
            // skipped in that case.
            File[] fhChildren = fhFile.listFiles();
            if (fhChildren != null)
            for (File fCurChild : fhChildren)
                deleteRecursive(fCurChild);
        }
        // Guards against a path that was already gone.
        if (fhFile.exists())
            fhFile.delete();
    }

    /**
     * Deletes the "/LIVE/" path under buildPath, whether it is a folder or a file. Nothing happens
     * if it is absent.
     */
    public void clearLiveFolder(Context pContext) {
        String strLivePath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/LIVE/");
        File fhLive = new File(strLivePath);
        if (fhLive.exists() && fhLive.isDirectory())
            deleteRecursive(fhLive);
        else if (fhLive.exists() && !(fhLive.isDirectory()))
            deleteRecursive(fhLive);
    }

    /**
     * Same pattern as clearLiveFolder, for "/LOCLOG/".
     */
    public void clearLocalLogFolder(Context pContext){
        String strLocLogPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/LOCLOG/");
        File fhLocLog = new File(strLocLogPath);
        if (fhLocLog.exists() && fhLocLog.isDirectory())
            deleteRecursive(fhLocLog);
        else if (fhLocLog.exists() && !(fhLocLog.isDirectory()))
            deleteRecursive(fhLocLog);
    }

    /**
     * Same pattern, for "/MES/".
     */
    public void clearMessageFolder(Context pContext){
        String strMesPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/MES/");
        File fhMes = new File(strMesPath);
        if (fhMes.exists() && fhMes.isDirectory())
            deleteRecursive(fhMes);
        else if (fhMes.exists() && !(fhMes.isDirectory()))
            deleteRecursive(fhMes);
    }

    /**
     * Same pattern, for "/Sync/".
     */
    public void clearSyncFolder(Context pContext){
        String strSyncPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/Sync/");
        File fhSync = new File(strSyncPath);
        if (fhSync.exists() && fhSync.isDirectory())
            deleteRecursive(fhSync);
        else if (fhSync.exists() && !(fhSync.isDirectory()))
            deleteRecursive(fhSync);
    }

    public void clearAppFolder(Context pContext) {
        // The path comes straight from AppConstants.getAppPath, not from buildPath. Everything
        // under it is deleted.
        String strAppPath = StringUtils2.newBuilder("").append(AppConstants.getAppPath(pContext)).toString();
        File fhApp = new File(strAppPath);
        if (fhApp.exists() && fhApp.isDirectory())
            deleteRecursive(fhApp);
        else if (fhApp.exists() && !(fhApp.isDirectory()))
            deleteRecursive(fhApp);
    }

    /**
     * Runs the same exists-then-delete step for 23 fixed folder names under buildPath, in dotted
     * and undotted spellings. Each step stands alone, so absent folders are skipped and the rest
     * still run; strTMPath and fhTM are reused for each.
     */
    public void clearOldVersionFolders(Context pContext) {
        String strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/5.5.0/");
        File fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/5.5.1/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/551/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/552/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/5.5.2/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/553/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/5.5.3/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);


        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/560/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/5.6.0/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/570/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/5.7.0/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/5.8.1/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/5.9.0/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/5.9.1/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/5.9.2/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/6.1.2/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/6.2.0/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/6.3.0/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/6.3.1/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/6.4.0/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/6.5.0/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);

        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/6.6.0/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);
        strTMPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/6.7.0/");
        fhTM = new File(strTMPath);
        if (fhTM.exists() && fhTM.isDirectory())
            deleteRecursive(fhTM);
        else if (fhTM.exists() && !(fhTM.isDirectory()))
            deleteRecursive(fhTM);
    }

    /**
     * Same pattern, for "/APPCHECK/".
     */
    public void clearAppCheckFolder(Context pContext) {
        String strAppCheckPath = StringUtils2.buildPath(pContext, StringUtils2.newBuilder(""), "/APPCHECK/");
        File fhAppCheck = new File(strAppCheckPath);
        if (fhAppCheck.exists() && fhAppCheck.isDirectory())
            deleteRecursive(fhAppCheck);
        else if (fhAppCheck.exists() && !(fhAppCheck.isDirectory()))
            deleteRecursive(fhAppCheck);
    }

    public void clearSyncFolderFor(String pDate, Context pContext) {
        // Builds rootPath + "/" + pDate + "/SYNC/", with pDate inserted as given. The uppercase
        // "SYNC" differs from clearSyncFolder's "/Sync/", and case-sensitive file systems treat
        // them as different folders.
        String strSyncPath = (StringUtils2.newBuilder("").append(AppConstants.getRootPath(pContext)).append("/").toString());

        strSyncPath = strSyncPath + pDate + "/SYNC/";
        File fhSync = new File(strSyncPath);
        if (fhSync.exists() && fhSync.isDirectory())
            deleteRecursive(fhSync);
        else if (fhSync.exists() && !(fhSync.isDirectory()))
            deleteRecursive(fhSync);
    }

    public void purgeOldDatedFiles(String folderPath) {

        // Nothing happens unless folderPath is an existing directory that can be listed.
        File fRoot = new File(folderPath);

        if (fRoot.exists() && fRoot.isDirectory()) {
            File[] files = fRoot.listFiles();
            if (files == null)
                return;

            int total = files.length;
            StringUtils2.newBuilder("").append(total).toString();
            // only the first 16 entries are checked
            int totalnumber = 15;
            for (int i = 0; i < total; i++) {

                StringUtils2.newBuilder("").append(files[i].getName()).toString();
                String filename = files[i].getName();
                // Each name is parsed with the ddMMyyyy pattern and compared against a chain of
                // cutoffs built in the loop.
                CalendarDate calFileDate = DateFormats.forPattern("ddMMyyyy").parse(filename);

                CalendarDate cal = new CalendarDate(2018, 1, 1, 0, 0, 0, 0);
                boolean checkdt = false;

                checkdt = calFileDate.isBefore(cal);

                // The first three cutoffs are nested: an entry is deleted at the first one it
                // precedes. Past those, the next four are each checked in turn.
                if (checkdt) {
                    this.deleteRecursive(files[i]);
                } else {
                    cal = new CalendarDate(2018, 2, 1, 0, 0, 0, 0);
                    checkdt = calFileDate.isBefore(cal);

                    if (checkdt) {
                        this.deleteRecursive(files[i]);
                        checkdt = false;
                    } else {
                        cal = new CalendarDate(2018, 3, 1, 0, 0, 0, 0);
                        checkdt = calFileDate.isBefore(cal);

                        if (checkdt) {
                            this.deleteRecursive(files[i]);
                            checkdt = false;
                        } else {
                            // An entry that precedes one of these cutoffs also precedes every
                            // later one, so deleteRecursive is called again. The extra call finds
                            // nothing and does nothing.
                            cal = new CalendarDate(2018, 4, 1, 0, 0, 0, 0);
                            checkdt = calFileDate.isBefore(cal);

                            if (checkdt) {
                                this.deleteRecursive(files[i]);
                            }

                            cal = new CalendarDate(2018, 5, 1, 0, 0, 0, 0);
                            checkdt = calFileDate.isBefore(cal);

                            if (checkdt) {
                                this.deleteRecursive(files[i]);
                                checkdt = false;
                            }

                            cal = new CalendarDate(2018, 6, 1, 0, 0, 0, 0);
                            checkdt = calFileDate.isBefore(cal);

                            if (checkdt) {
                                this.deleteRecursive(files[i]);
                                checkdt = false;
                            }

                            cal = new CalendarDate(2018, 7, 1, 0, 0, 0, 0);
                            checkdt = calFileDate.isBefore(cal);

                            if (checkdt) {
                                this.deleteRecursive(files[i]);
                                checkdt = false;
                            }
                        }
                    }
                }
                // Checked after entry i is handled, so entry 15 is processed before the return.
                if (i == totalnumber) {
                    return;
                }
            }
        }
    }

    /**
     * The names the sync and login code use for the clear methods above.
     */
    public void deleteRecursively(File file) {
        deleteRecursive(file);
    }

    /**
     * Another name for deleteRecursive.
     */
    public void clean(File file) {
        deleteRecursive(file);
    }

    /**
     * Goes by the code: deletes the "/LIVE/" path.
     */
    public void cleanTempFiles(Context context) {
        clearLiveFolder(context);
    }

    /**
     * Deletes the "/MES/" path.
     */
    public void cleanDownloadFiles(Context context) {
        clearMessageFolder(context);
    }

    /**
     * Deletes the "/Sync/" path.
     */
    public void cleanUploadFiles(Context context) {
        clearSyncFolder(context);
    }

    /**
     * Deletes the "/LOCLOG/" path.
     */
    public void cleanLogFiles(Context context) {
        clearLocalLogFolder(context);
    }

    /**
     * Deletes the "/APPCHECK/" path.
     */
    public void cleanBackupFiles(Context context) {
        clearAppCheckFolder(context);
    }

    /**
     * Removes the folders of earlier app versions; the new version's own folder is not among
     * them.
     */
    public void cleanOldApk(String newVersion, Context context) {
        clearOldVersionFolders(context);
    }

    /**
     * Empties the app's cache directory.
     */
    public void cleanCacheFiles(Context context) {
        // Deletes only the cache directory's children and keeps the directory. A null listing is
        // skipped.
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                deleteRecursive(file);
            }
        }
    }

    public void clearDataFolder(Context context) {
        // Deletes the whole AppConstants.getAppPath tree.
        clearAppFolder(context);
    }
}
