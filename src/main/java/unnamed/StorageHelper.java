/*
 * File-system helpers used with static paths computed once when the class loads. They provide an
 * external-storage mount check, deletion of a file or a whole directory tree, file copying,
 * reading a per-employee database file into a byte array, and creating a private directory.
 * deleteFile hands directories to deleteRecursive, and readDatabaseBytes reports read failures
 * through logError. copyFile and readDatabaseBytes report failure through their return values
 * instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.quatezo.ecplibrary.doa.clsModules_Error_Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageHelper {
    public static final String dataDir;
    public static final String externalStorageDir;

    static {
        // Both paths are fixed at class load; dataDir ends with a slash, so callers can append a
        // file name directly.
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory());
        externalStorageDir = sb.toString();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(externalStorageDir);
        sb2.append("/.Co2r0on0a7D2r0s18/");
        dataDir = sb2.toString();
    }

    public static boolean isExternalStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals("mounted");
    }

    public void deleteFile(File file) {
        // A regular file is deleted by the first check, so the directory check below then finds it
        // gone.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        if (file.exists() && file.isDirectory()) {
            deleteRecursive(file);
        }
    }

    public final void logError(String screenName, String methodName, String moduleName, String errorMessage, String stackTrace, String deviceId) {
        // The timestamp uses month/day/year with 24-hour time.
        new clsModules_Error_Log(screenName, methodName, moduleName, errorMessage, stackTrace, ConnectivityChecker.formatNow("MM/dd/yyyy HH:mm:ss"), deviceId);
    }

    /**
     * Children are deleted before the directory itself so the final delete sees it empty.
     * listFiles returns null on I/O error; the children are then skipped.
     */
    public final void deleteRecursive(File fileOrDirectory) {
        File[] children = fileOrDirectory.isDirectory() ? fileOrDirectory.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        if (fileOrDirectory.exists()) {
            fileOrDirectory.delete();
        }
    }

    public boolean copyFile(File src, File dst) {
        try {
            // Up to API 19 the streams are copied and closed by hand; read returns -1 at end of
            // file, which ends the loop.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                FileInputStream inStream = new FileInputStream(src);
                FileOutputStream outStream = new FileOutputStream(dst);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inStream.read(buffer);
                    int length = read;
                    if (read <= 0) {
                        break;
                    }
                    outStream.write(buffer, 0, length);
                }
                outStream.flush();
                outStream.close();
                inStream.close();
                return true;
            }
            // Errors on this path are printed and the method reports failure.
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                byte[] buffer2 = new byte[1024];
                while (true) {
                    int read2 = in.read(buffer2);
                    if (read2 <= 0) {
                        break;
                    }
                    out.write(buffer2, 0, read2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } catch (Exception e) {
            String var = "error copy file:" + e.getMessage();
            e.printStackTrace();
            return false;
        }
    }

    public byte[] readDatabaseBytes(String expPath, String databaseName, Context context, int emp_Gl_Code) {
        ByteArrayOutputStream bas = null;
        // For example, expPath "/x", employee code 7 and database "a.db" give "/x/7/a.db".
        File f = new File(expPath + "/" + emp_Gl_Code + "/" + databaseName);
        try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f))) {
            bas = new ByteArrayOutputStream();
            // Copies one byte at a time for as long as the stream reports bytes available.
            while (bis.available() > 0) {
                bas.write(bis.read());
            }
        } catch (Exception e) {
            String screenName = "Sync Database";
            String moduleName = "Dashboard";
            String deviceId = "";
            // A missing file throws before bas is assigned, so the method returns null; a failure
            // during reading returns the bytes read so far.
            logError(screenName, deviceId, moduleName, "100 Upload Database File not convert to byte array", ConnectivityChecker.describe(e), deviceId);
            e.printStackTrace();
        }
        if (bas != null) {
            return bas.toByteArray();
        }
        return null;
    }

    public static void createMultiDir(Context context) {
        // The directory lives under the app's internal files directory, and it is created only
        // when it is missing.
        File dataDri = new File(context.getFilesDir(), "ecp_multi");
        if (!dataDri.exists()) {
            dataDri.mkdirs();
        }
    }
}
