package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Network, file and date helpers of the library screens and services. The requests and checks are
 * those of WebServiceHelper; the helpers without a context check that the web service answers.
 */
public class NetworkUtils {

    // ---------------------------------------------------------------- requests

    /** Posts the given fields as a form to url; "" when the call fails. */
    public static String postRequest(Context context, String url, Map<String, String> fields) {
        return WebServiceHelper.post(context, url, WebServiceHelper.encodeForm(fields));
    }

    public static String callWebService(String url, String body, boolean flag) {
        return WebServiceHelper.post(null, url, body);
    }

    // ---------------------------------------------------------------- connectivity

    public static boolean isOnline(Context context) {
        return WebServiceHelper.isOnline(context);
    }

    public static boolean isConnected(Context context) {
        return WebServiceHelper.isOnline(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return WebServiceHelper.isOnline(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return WebServiceHelper.isOnline(context);
    }

    public static boolean isNetworkReady(Context context) {
        return WebServiceHelper.isOnline(context);
    }

    public static boolean isWifiConnected(Context context) {
        return WebServiceHelper.isWifiConnected(context);
    }

    public static boolean isOnline() {
        return WebServiceHelper.isReachable();
    }

    public static boolean isConnected() {
        return WebServiceHelper.isReachable();
    }

    public static boolean isNetworkAvailable() {
        return WebServiceHelper.isReachable();
    }

    public static boolean isInternetAvailable() {
        return WebServiceHelper.isReachable();
    }

    public static boolean isInternetReachable() {
        return WebServiceHelper.isReachable();
    }

    public static boolean hasInternetAccess() {
        return WebServiceHelper.isReachable();
    }

    public static boolean hasInternet() {
        return WebServiceHelper.isReachable();
    }

    public static boolean hasNetwork() {
        return WebServiceHelper.isReachable();
    }

    public static boolean isReachable() {
        return WebServiceHelper.isReachable();
    }

    public static boolean isServerReachable() {
        return WebServiceHelper.isReachable();
    }

    public static boolean isAvailable() {
        return WebServiceHelper.isReachable();
    }

    public static boolean isConnectionAvailable() {
        return WebServiceHelper.isReachable();
    }

    public static boolean isEnabled() {
        return WebServiceHelper.isReachable();
    }

    public static boolean isWifiConnected() {
        return WebServiceHelper.isWifiOn();
    }

    // ---------------------------------------------------------------- session

    /** Whether a sync screen opened without the login extra starts its sync by itself. */
    public static boolean isTrackingEnabled(Context context, String empType, String codeType) {
        return WebServiceHelper.isSyncRequired(context);
    }

    /** True when the stored device id is set and equals the one Label_Mst holds for the user. */
    public static boolean isSameDevice(Context context, String imei, String labelImei) {
        return imei != null && !imei.trim().isEmpty() && imei.trim().equalsIgnoreCase(labelImei == null ? "" : labelImei.trim());
    }

    /**
     * The language code chosen in the app (LANGUAGE_INDEX of the "ECP" preferences, 1 = English
     * when none was chosen).
     */
    public static String getLanguageCode(Context context) {
        int code = context.getSharedPreferences("ECP", Context.MODE_PRIVATE).getInt("LANGUAGE_INDEX", 0);
        return String.valueOf(code == 0 ? 1 : code);
    }

    public static String getLanguageId(Context context) {
        return getLanguageCode(context);
    }

    // ---------------------------------------------------------------- logging

    public static void log(int level, String tag, String msg) {
        WebServiceHelper.log(level, tag, msg);
    }

    public static void logMessage(int level, String tag, String msg) {
        WebServiceHelper.log(level, tag, msg);
    }

    public static void writeLog(String msg, Context context) {
        WebServiceHelper.writeFileLog("sync_log.txt", msg, "", context);
    }

    public static void appendSyncLog(String msg, String packageName, String version, Context context) {
        WebServiceHelper.saveSyncLog(msg, version, context);
    }

    /** Appends text to the file name in folder dir, creating the folder when needed. */
    public static void writeToFile(String name, String text, String dir) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        try {
            FileWriter writer = new FileWriter(new File(folder, name), true);
            writer.write(text);
            writer.close();
        } catch (IOException e) {
            log(Log.WARN, WebServiceHelper.TAG, "not written: " + e);
        }
    }

    public static String getStackTrace(Throwable error) {
        StringWriter text = new StringWriter();
        error.printStackTrace(new PrintWriter(text));
        return text.toString();
    }

    /** One line of text for the sync status: no line breaks, never null. */
    public static String sanitizeMessage(String message) {
        return message == null ? "" : message.replaceAll("\\s+", " ").trim();
    }

    // ---------------------------------------------------------------- user interface

    public static void showMessage(String title, String message, Activity activity) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showToast(String title, String message, Activity activity) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static CharSequence fromHtml(String html) {
        return WebServiceHelper.fromHtml(html);
    }

    public static boolean isInvalidEmail(CharSequence email) {
        return !Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // ---------------------------------------------------------------- dates

    public static String formatNow(String pattern) {
        return WebServiceHelper.formatCurrentDate(pattern);
    }

    public static String formatCurrentDate(String pattern) {
        return formatNow(pattern);
    }

    public static String getCurrentDate(String pattern) {
        return formatNow(pattern);
    }

    public static String getCurrentDateTime(String pattern) {
        return formatNow(pattern);
    }

    public static String currentDateTime(String pattern) {
        return formatNow(pattern);
    }

    public static String getFormattedDate(String pattern) {
        return formatNow(pattern);
    }

    public static String getCurrentTimestamp(String pattern) {
        return formatNow(pattern);
    }

    /** The date as stored in the database (yyyy-MM-dd). */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** Rewrites a date text from one pattern to another; the text unchanged when it does not parse. */
    public static String convertDate(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.US).format(new SimpleDateFormat(fromPattern, Locale.US).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    public static String reformatDate(String date, String fromPattern, String toPattern) {
        return convertDate(date, fromPattern, toPattern);
    }

    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        return convertDate(date, fromPattern, toPattern);
    }

    public static String formatDate(String date, String fromPattern, String toPattern) {
        return convertDate(date, fromPattern, toPattern);
    }

    /** True when the server date (yyyy-MM-dd) is the device's date. */
    public static boolean isValidDate(String serverDate) {
        return WebServiceHelper.isDateAllowed(serverDate, null, true);
    }

    public static boolean isDateOutdated(String serverDate) {
        return !WebServiceHelper.isDateAllowed(serverDate, null, true);
    }

    public static String twoDigits(int value) {
        return WebServiceHelper.twoDigits(value);
    }

    public static String twoDigit(int value) {
        return WebServiceHelper.twoDigits(value);
    }

    public static String formatMonth(int month) {
        return WebServiceHelper.twoDigits(month);
    }

    public static String getMonthString(int month) {
        return WebServiceHelper.twoDigits(month);
    }

    /** The number of days of month (1-12) in year. */
    public static int lastDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getLastDayOfMonth(int year, int month) {
        return lastDayOfMonth(year, month);
    }

    /** The last day of month in year as two digits. */
    public static String twoDigits(int year, int month) {
        return twoDigits(lastDayOfMonth(year, month));
    }

    // ---------------------------------------------------------------- files

    public static String formatFileSize(long bytes) {
        return WebServiceHelper.getSizeValue(bytes) + " " + WebServiceHelper.getSizeSuffix(bytes);
    }

    public static String formatSize(long bytes) {
        return formatFileSize(bytes);
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static boolean exists(String path) {
        return fileExists(path);
    }

    public static boolean directoryExists(String path) {
        return new File(path).isDirectory();
    }

    /** Creates the folder when missing; true when it exists afterwards. */
    public static boolean checkCreateFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }

    /** The names of the files in folder path; empty when there are none. */
    public static ArrayList<String> getFileNames(String path) {
        ArrayList<String> names = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    public static ArrayList<String> listFileNames(String path) {
        return getFileNames(path);
    }

    /** Zips file into zipPath under its own name; returns zipPath, or "" when it fails. */
    public static String createZipFile(File file, String zipPath) {
        try {
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath));
            zip.putNextEntry(new ZipEntry(file.getName()));
            FileInputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                zip.write(buffer, 0, n);
            }
            in.close();
            zip.closeEntry();
            zip.close();
            return zipPath;
        } catch (IOException e) {
            log(Log.WARN, WebServiceHelper.TAG, "zip failed: " + e);
            return "";
        }
    }

    public static String zipFile(File file, String zipPath) {
        return createZipFile(file, zipPath);
    }
}
