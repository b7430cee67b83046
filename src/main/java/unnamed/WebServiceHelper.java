package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the app's web-service calls, uploads and downloads, and holds the small helpers that go
 * with them: connectivity and location checks, logging, month and date text, file names and sizes.
 *
 * Every call goes to ServerConfig.resolve(url). A call with a body posts that body as it is; a call
 * with only a URL posts the shared parameter map, known to callers as params, requestParams,
 * parameters and soapParams. A failed call returns "".
 */
public class WebServiceHelper {

    public static final String TAG = "ECP";

    /** The shared form fields of the next call made with a URL only. */
    public static final Map<String, String> params = new LinkedHashMap<>();
    public static final Map<String, String> requestParams = params;
    public static final Map<String, String> parameters = params;
    public static final Map<String, String> soapParams = params;

    public static final int CONNECT_TIMEOUT = 60000;
    public static final int READ_TIMEOUT = 120000;

    public static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    // ---------------------------------------------------------------- requests

    /**
     * Posts body as an application/x-www-form-urlencoded form to url and returns the answer text,
     * or "" when the call fails or the answer is not HTTP 200.
     */
    public static String post(Context context, String url, String body) {
        return send(url, "application/x-www-form-urlencoded", String.valueOf(body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
    }

    /** Posts the shared parameter map to url. */
    public static String post(Context context, String url) {
        return post(context, url, encodeForm(params));
    }

    public static String callService(Context context, String url, String body) {
        return post(context, url, body);
    }

    public static String callService(Context context, String url) {
        return post(context, url);
    }

    /** The flag callers pass after the body does not change the request. */
    public static String callService(String url, String body, boolean flag) {
        return post(null, url, body);
    }

    public static String postRequest(Context context, String url, String body) {
        return post(context, url, body);
    }

    public static String postRequest(Context context, String url) {
        return post(context, url);
    }

    public static String postRequest(String url, String body, boolean flag) {
        return post(null, url, body);
    }

    public static String callWebService(Context context, String url, String body) {
        return post(context, url, body);
    }

    public static String callWebService(Context context, String url) {
        return post(context, url);
    }

    public static String postData(Context context, String url, String body) {
        return post(context, url, body);
    }

    public static String call(Context context, String url, String body) {
        return post(context, url, body);
    }

    public static String sendRequest(Context context, String url, String body) {
        return post(context, url, body);
    }

    public static String getJson(Context context, String url, String body) {
        return post(context, url, body);
    }

    public static String getResponse(Context context, String url, String body) {
        return post(context, url, body);
    }

    public static String invoke(Context context, String url) {
        return post(context, url);
    }

    public static String postJson(Context context, String url) {
        return post(context, url);
    }

    public static String request(Context context, String url) {
        return post(context, url);
    }

    public static String callServiceUrl(Context context, String url) {
        return post(context, url);
    }

    public static String sendUrlRequest(Context context, String url) {
        return post(context, url);
    }

    public static String postWebService(Context context, String url) {
        return post(context, url);
    }

    /** Encodes a map as form text: key=value pairs joined by "&", values URL-encoded. */
    public static String encodeForm(Map<String, String> fields) {
        StringBuilder form = new StringBuilder();
        synchronized (fields) {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(encode(field.getKey())).append('=').append(encode(field.getValue()));
            }
        }
        return form.toString();
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /** One POST of the given bytes; the answer body as text, or "" on any failure. */
    public static String send(String url, String contentType, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ServerConfig.resolve(url)).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                log(Log.WARN, TAG, url + " answered " + connection.getResponseCode());
                return "";
            }
            return readText(connection.getInputStream());
        } catch (Exception e) {
            log(Log.WARN, TAG, url + " failed: " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- downloads

    /** Receives the bytes written so far and the total (-1 when the server gives none). */
    public interface Progress {
        void onProgress(long soFar, long total);
    }

    /**
     * GETs url, through ServerConfig.resolve, into target, reporting progress at most every
     * interval milliseconds. Throws when the answer is not HTTP 200 or the transfer breaks.
     */
    public static void download(String url, File target, int interval, Progress progress) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.resolve(url)).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            long total = connection.getContentLength();
            File folder = target.getParentFile();
            if (folder != null && !folder.exists() && !folder.mkdirs()) {
                throw new IOException("cannot create " + folder);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long soFar = 0;
                long reported = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    long now = System.currentTimeMillis();
                    if (now - reported >= interval) {
                        progress.onProgress(soFar, total);
                        reported = now;
                    }
                }
                progress.onProgress(soFar, total < 0 ? soFar : total);
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    // ---------------------------------------------------------------- uploads

    /**
     * Sends fields and, when file is given, the file (part "file") as multipart/form-data to the
     * given method of the web service. Returns "done" when the service accepts it, otherwise its
     * message, or "Upload failed" when no answer comes.
     */
    public static String upload(String method, Map<String, String> fields, File file, String fileName) {
        String boundary = "----ECP" + System.currentTimeMillis();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                        + "\"\r\n\r\n" + (field.getValue() == null ? "" : field.getValue()) + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            if (file != null) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                FileInputStream in = new FileInputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                in.close();
                body.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            String answer = send(ServerConfig.SERVICE_URL + "/" + method, "multipart/form-data; boundary=" + boundary, body.toByteArray());
            return answer.trim().isEmpty() ? "Upload failed" : statusOf(answer);
        } catch (IOException e) {
            log(Log.WARN, TAG, "upload of " + fileName + " failed: " + e);
            return "Upload failed";
        }
    }

    /** "done" when the last Status entry of the answer is valid, else its Message. */
    public static String statusOf(String answer) {
        try {
            JSONArray status = new JSONObject(answer).optJSONArray("Status");
            if (status == null || status.length() == 0) {
                return "done";
            }
            JSONObject last = status.optJSONObject(status.length() - 1);
            return last.optString("isValid").equalsIgnoreCase("true") ? "done" : last.optString("Message");
        } catch (Exception e) {
            return answer.trim().equalsIgnoreCase("done") ? "done" : answer;
        }
    }

    /** Uploads the file at filePath under fileName, with the sender's fields. */
    public static String uploadFile(Context context, String fileName, String filePath, String userName, String clientName,
                                    String folder, String appVersion, String module) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("varFileName", fileName);
        fields.put("varUserName", userName);
        fields.put("varClientName", clientName);
        fields.put("varFolderPath", folder);
        fields.put("varAppVersion", appVersion);
        fields.put("varModule", module);
        return upload("UploadFile", fields, new File(filePath), fileName);
    }

    /** Mail attachment upload: the domain and root folder come from Label_Mst. */
    public static String uploadFile(Context context, String fileName, String filePath, String domainLink, String userName,
                                    int empGlCode, String clientName, String rootPath) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("varFileName", fileName);
        fields.put("varDomainLink", domainLink);
        fields.put("varUserName", userName);
        fields.put("fk_EmpGLCode_Login", String.valueOf(empGlCode));
        fields.put("varClientName", clientName);
        fields.put("varFolderPath", rootPath);
        return upload("UploadFile", fields, new File(filePath), fileName);
    }

    public static String uploadPhoto(Context context, String fileName, String filePath, String userName, String clientName,
                                     String folder, String appVersion, String size) {
        return uploadFile(context, fileName, filePath, userName, clientName, folder, appVersion, size);
    }

    /** Sends the JSON list of already uploaded files (strJsonfile) that the service removes. */
    public static String deleteFiles(Context context, String json, String userName, String folder) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("strJsonfile", json);
        fields.put("varUserName", userName);
        fields.put("varFolderPath", folder);
        return upload("DeleteFiles", fields, null, "");
    }

    public static String uploadJson(Context context, String json, String userName, String folder) {
        return deleteFiles(context, json, userName, folder);
    }

    // ---------------------------------------------------------------- connectivity

    /** True when the device has a connected network. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the web service answers a connection within five seconds. The check runs on its
     * own thread, so it may be called from the main thread.
     */
    public static boolean isReachable() {
        final boolean[] reachable = {false};
        Thread probe = new Thread(() -> {
            try {
                URL url = new URL(ServerConfig.resolve(ServerConfig.SERVICE_URL));
                int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress(url.getHost(), port), 5000);
                socket.close();
                reachable[0] = true;
            } catch (IOException e) {
                log(Log.WARN, TAG, "service not reachable: " + e);
            }
        });
        probe.start();
        try {
            probe.join(6000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return reachable[0];
    }

    public static boolean isNetworkAvailable(Context context) {
        return isOnline(context);
    }

    public static boolean isConnected(Context context) {
        return isOnline(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isOnline(context);
    }

    public static boolean isInternetAvailable(Context context) {
        return isOnline(context);
    }

    public static boolean isInternetConnected(Context context) {
        return isOnline(context);
    }

    public static boolean isAvailable(Context context) {
        return isOnline(context);
    }

    public static boolean hasNetwork(Context context) {
        return isOnline(context);
    }

    public static boolean hasConnection(Context context) {
        return isOnline(context);
    }

    public static boolean checkConnection(Context context) {
        return isOnline(context);
    }

    public static boolean checkActivity(Context context) {
        return isOnline(context);
    }

    public static boolean isAccessAllowed(Context context) {
        return isOnline(context);
    }

    public static boolean isSessionValid(Context context) {
        return isOnline(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiEnabled(Context context) {
        return isOnline(context);
    }

    public static boolean isWifiAvailable(Context context) {
        return isOnline(context);
    }

    public static boolean isReachable(Context context) {
        return isOnline(context) && isReachable();
    }

    public static boolean isServerReachable(Context context) {
        return isReachable(context);
    }

    public static boolean isWifiOn() {
        return isReachable();
    }

    // ---------------------------------------------------------------- location

    public static boolean isProviderEnabled(Context context, String provider) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return manager != null && manager.isProviderEnabled(provider);
        } catch (Exception e) {
            return false;
        }
    }

    /** True when the GPS or the network location provider is on. */
    public static boolean isLocationEnabled(Context context) {
        return isProviderEnabled(context, LocationManager.GPS_PROVIDER) || isProviderEnabled(context, LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isLocationProviderEnabled(Context context) {
        return isLocationEnabled(context);
    }

    public static boolean isLocationEnabledOnline(Context context) {
        return isLocationEnabled(context);
    }

    public static boolean isLocationEnabledOffline(Context context) {
        return isLocationEnabled(context);
    }

    public static boolean isGpsEnabled(Context context) {
        return isProviderEnabled(context, LocationManager.GPS_PROVIDER);
    }

    public static boolean isGpsLocationEnabled(Context context) {
        return isGpsEnabled(context);
    }

    public static boolean isGpsProviderEnabled(Context context) {
        return isGpsEnabled(context);
    }

    public static boolean isGpsLocationOn(Context context) {
        return isGpsEnabled(context);
    }

    public static boolean hasLocationGps(Context context) {
        return isGpsEnabled(context);
    }

    public static boolean isNetworkLocationEnabled(Context context) {
        return isProviderEnabled(context, LocationManager.NETWORK_PROVIDER);
    }

    public static boolean hasNetworkLocation(Context context) {
        return isNetworkLocationEnabled(context);
    }

    public static boolean isWifiLocationOn(Context context) {
        return isNetworkLocationEnabled(context);
    }

    /** True while the background LocationUpdatesService runs. */
    public static boolean isLocationServiceEnabled() {
        Context context = applicationContext();
        ActivityManager manager = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.quatezo.ecp.locservice.LocationUpdatesService".equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only where the platform cannot mark a fix as coming from a mock provider (before API
     * 18); there the fix has to be trusted.
     */
    public static boolean isMockLocationEnabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /** The running application, for the few helpers that are called without a context. */
    public static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- sync state

    /** True when no full or internal sync recorded its end (AUTO_SYNC_DATE) today. */
    public static boolean isSyncRequired(Context context) {
        String packageName = context.getPackageName();
        SharedPreferences prefs = context.getSharedPreferences(
                packageName.equalsIgnoreCase("com.quatezo.ecp.cdr") ? packageName : "ECP", Context.MODE_PRIVATE);
        String lastSync = prefs.getString("AUTO_SYNC_DATE", "");
        return !lastSync.startsWith(formatCurrentDate("yyyy-MM-dd"));
    }

    public static boolean needsInternalSync(Context context) {
        return isSyncRequired(context);
    }

    public static boolean shouldUseInternalSync(Context context) {
        return isSyncRequired(context);
    }

    public static void resetSyncFlag() {
        ApiConstants.syncSuccess = false;
    }

    // ---------------------------------------------------------------- labels

    /**
     * Display name of a customer type ("D" doctor, "C" chemist, "S" stockist) from Label_Mst, or the
     * app's own word for it when the table has none.
     */
    public static String getLabel(String type, Context context) {
        String labelType = type.equalsIgnoreCase("C") ? "Chemist" : type.equalsIgnoreCase("S") ? "Stockist" : "Doctor";
        String label = "";
        File dbFile = context.getDatabasePath("ecp_mobile");
        if (dbFile.exists()) {
            try {
                SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                Cursor cursor = db.rawQuery("SELECT varDisplayName FROM Label_Mst WHERE varType = ?", new String[]{labelType});
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    label = cursor.getString(0).trim();
                }
                cursor.close();
                db.close();
            } catch (Exception e) {
                log(Log.WARN, TAG, "Label_Mst not readable: " + e);
            }
        }
        if (label.isEmpty()) {
            int id = context.getResources().getIdentifier(labelType.toLowerCase(Locale.US), "string", context.getPackageName());
            label = id != 0 ? context.getString(id) : labelType;
        }
        return label;
    }

    public static String getVisitLabel(String type, Context context) {
        return getLabel(type, context);
    }

    public static String getModuleName(String type, Context context) {
        return getLabel(type, context);
    }

    // ---------------------------------------------------------------- logging

    /** Writes msg to the Android log; levels outside VERBOSE..ASSERT are clamped. */
    public static void log(int level, String tag, String msg) {
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), tag == null || tag.isEmpty() ? TAG : tag, String.valueOf(msg));
    }

    public static void log(int level, String msg) {
        log(level, TAG, msg);
    }

    public static void logMessage(int level, String tag, String msg) {
        log(level, tag, msg);
    }

    public static void logMessage(int level, String msg) {
        log(level, TAG, msg);
    }

    public static void logEvent(int level, String tag, String msg) {
        log(level, tag, msg);
    }

    public static void logEvent(int level, String msg) {
        log(level, TAG, msg);
    }

    public static void logInfo(int level, String tag, String msg) {
        log(level, tag, msg);
    }

    public static void writeLog(int level, String tag, String msg) {
        log(level, tag, msg);
    }

    public static void logDebug(int level, String tag, String msg) {
        log(level, tag, msg);
    }

    public static void debugLog(int level, String tag, String msg) {
        log(level, tag, msg);
    }

    public static void DefaultLog(int level, String tag, String msg) {
        log(level, tag, msg);
    }

    public static void logWithTag(int level, String tag, String msg) {
        log(level, tag, msg);
    }

    public static void logValue(int level, String tag, String msg) {
        log(level, tag, msg);
    }

    public static void logParams(int level, String tag, String msg) {
        log(level, tag, msg);
    }

    public static void logUntagged(int level, String msg) {
        log(level, TAG, msg);
    }

    public static void logParam(int level, String tag, Object value) {
        log(level, tag, String.valueOf(value));
    }

    public static void logRequest(int level, String tag, Object value) {
        log(level, tag, String.valueOf(value));
    }

    public static void setRequestParam(int level, String tag, Object value) {
        log(level, tag, String.valueOf(value));
    }

    /**
     * Appends a time-stamped line with the app version to a log file in the app's files folder
     * (Logs/name).
     */
    public static void writeFileLog(String name, String msg, String version, Context context) {
        // under the app version's folder of the com path, which the help screen zips and uploads
        File dir = new File(new File(AppConstants.getComPath(context), version), "Logs");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try {
            FileWriter writer = new FileWriter(new File(dir, name), true);
            writer.write(formatCurrentDate("yyyy-MM-dd HH:mm:ss") + " [" + version + "] " + msg + "\n");
            writer.close();
        } catch (IOException e) {
            log(Log.WARN, TAG, "log file not written: " + e);
        }
    }

    public static void writeLocationLog(Object msg, String version, Context context) {
        writeFileLog("location_log.txt", String.valueOf(msg), version, context);
    }

    public static void writeAccuracyLog(Object msg, String version, Context context) {
        writeLocationLog(msg, version, context);
    }

    public static void writeTrackingLog(Object msg, String version, Context context) {
        writeLocationLog(msg, version, context);
    }

    public static void saveLocationLog(Object msg, String version, Context context) {
        writeLocationLog(msg, version, context);
    }

    public static void saveSyncLog(String msg, String version, Context context) {
        writeFileLog("sync_log.txt", msg, version, context);
    }

    public static void logInfo(String msg, String version, Context context) {
        writeFileLog("app_log.txt", msg, version, context);
    }

    public static void logWarning(String msg, String version, Context context) {
        logInfo(msg, version, context);
    }

    public static void logError(String msg, String version, Context context) {
        logInfo(msg, version, context);
    }

    public static void logEvent(String msg, String version, Context context) {
        logInfo(msg, version, context);
    }

    public static void writeLog(String msg, String version, Context context) {
        logInfo(msg, version, context);
    }

    /** Empties the app log file written by logInfo and its synonyms. */
    public static void clearLog() {
        Context context = applicationContext();
        if (context != null) {
            String version = new PrefsHelper(context, context.getPackageName()).getString("NEW_APP_VERSION_SYNC");
            new File(new File(new File(AppConstants.getComPath(context), version), "Logs"), "app_log.txt").delete();
        }
    }

    // ---------------------------------------------------------------- text

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static Spanned formatHtml(String html) {
        return fromHtml(html);
    }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    /** The text form of a value, "null" for null, as the callers concatenate it. */
    public static String valueText(Object value) {
        return String.valueOf(value);
    }

    public static String formatDetail(Object value) {
        return valueText(value);
    }

    public static String cleanValue(Object value) {
        return valueText(value);
    }

    public static String encodeDate(Object value) {
        return valueText(value);
    }

    public static String encodeValue(Object value) {
        return valueText(value);
    }

    public static String normalize(Object value) {
        return valueText(value);
    }

    public static String convertDate(Object value) {
        return valueText(value);
    }

    public static String formatDate(String value) {
        return valueText(value);
    }

    public static void checkText(String text) {
        log(Log.VERBOSE, TAG, text);
    }

    public static void processText(String text) {
        log(Log.VERBOSE, TAG, text);
    }

    // ---------------------------------------------------------------- months and dates

    /** Two-digit text of a number: 3 gives "03", 12 gives "12". */
    public static String twoDigits(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    public static String padTwoDigits(int value) {
        return twoDigits(value);
    }

    public static String padTwo(int value) {
        return twoDigits(value);
    }

    public static String padZero(int value) {
        return twoDigits(value);
    }

    public static String formatTwoDigits(int value) {
        return twoDigits(value);
    }

    public static String formatDatePart(int value) {
        return twoDigits(value);
    }

    public static String formatMonth(int month) {
        return twoDigits(month);
    }

    public static String twoDigitMonth(int month) {
        return twoDigits(month);
    }

    public static String getTwoDigitMonth(int month) {
        return twoDigits(month);
    }

    public static String getMonthNumber(int month) {
        return twoDigits(month);
    }

    /** Short English name of a month from 1 to 12 ("Jan"); "" for any other number. */
    public static String getMonthName(int month) {
        return month >= 1 && month <= 12 ? MONTHS[month - 1] : "";
    }

    public static String monthName(int month) {
        return getMonthName(month);
    }

    public static String getMonthAbbrev(int month) {
        return getMonthName(month);
    }

    public static String getMonthAbbreviation(int month) {
        return getMonthName(month);
    }

    public static String getMonthCode(int month) {
        return getMonthName(month);
    }

    /** Two-digit number of a month given by its name ("Mar" or "March" gives "03"); "" if unknown. */
    public static String getMonthNumber(String monthName) {
        String name = monthName == null ? "" : monthName.trim();
        for (int i = 0; i < MONTHS.length; i++) {
            if (name.length() >= 3 && name.substring(0, 3).equalsIgnoreCase(MONTHS[i])) {
                return twoDigits(i + 1);
            }
        }
        return "";
    }

    public static String convertMonth(String monthName) {
        return getMonthNumber(monthName);
    }

    public static String monthNumber(String monthName) {
        return getMonthNumber(monthName);
    }

    /** Short English name of a month given by its number ("01" gives "Jan"). */
    public static String monthAbbrev(String monthNumber) {
        return getMonthName(Integer.parseInt(monthNumber.trim()));
    }

    public static String monthToNumber(String monthName) {
        return getMonthNumber(monthName);
    }

    public static String monthNameToNumber(String monthName) {
        return getMonthNumber(monthName);
    }

    /** The current date and time in the given SimpleDateFormat pattern. */
    public static String formatCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static String getCurrentDate(String pattern) {
        return formatCurrentDate(pattern);
    }

    public static String getCurrentDateTime(String pattern) {
        return formatCurrentDate(pattern);
    }

    public static String getFormattedDate(String pattern) {
        return formatCurrentDate(pattern);
    }

    public static String formatToday(String pattern) {
        return formatCurrentDate(pattern);
    }

    public static String getCurrentDate() {
        return formatCurrentDate("dd-MMM-yyyy");
    }

    public static String getTodayDate() {
        return getCurrentDate();
    }

    public static String getCurrentTime() {
        return formatCurrentDate("HH:mm:ss");
    }

    /** True when date (yyyy-MM-dd) is today or later. */
    public static boolean isCurrentOrFutureDate(String date) {
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            return !day.before(today.getTime());
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    public static boolean isFutureOrToday(String date) {
        return isCurrentOrFutureDate(date);
    }

    public static boolean isValidDate(String date) {
        return isCurrentOrFutureDate(date);
    }

    /**
     * True when the server date (yyyy-MM-dd, from Label_Mst) is the device's date, so visits may
     * be reported on it (MockLocationActivity.isReportingDateAllowed).
     */
    public static boolean isDateAllowed(String serverDate, Context context, boolean checkDay) {
        return serverDate != null && serverDate.trim().startsWith(formatCurrentDate("yyyy-MM-dd"));
    }

    // ---------------------------------------------------------------- files

    /** The extension of a file name with its dot (".jpg"), or "" when it has none. */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        String last = name.substring(name.lastIndexOf('/') + 1);
        int query = last.indexOf('?');
        if (query >= 0) {
            last = last.substring(0, query);
        }
        int dot = last.lastIndexOf('.');
        return dot >= 0 ? last.substring(dot) : "";
    }

    public static String getExtension(File file) {
        return getExtension(file.getName());
    }

    public static String getFileExtension(File file) {
        return getExtension(file.getName());
    }

    public static String getFileExtension(String name) {
        return getExtension(name);
    }

    public static String getMimeExt(String name) {
        return getExtension(name);
    }

    public static String getUrlExt(String url) {
        return getExtension(url);
    }

    public static String getUrlExtension(String url) {
        return getExtension(url);
    }

    /** The file name without its extension. */
    public static String getNameWithoutExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getFileBaseName(File file) {
        return getNameWithoutExtension(file);
    }

    public static final List<String> IMAGE_EXTENSIONS = Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp");
    public static final List<String> OPENABLE_EXTENSIONS = Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp",
            ".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".txt", ".csv", ".mp4", ".mp3");

    public static boolean isImageFile(String path) {
        return IMAGE_EXTENSIONS.contains(getExtension(path).toLowerCase(Locale.US));
    }

    public static boolean isImagePath(String path) {
        return isImageFile(path);
    }

    /** True for the attachment types the device can be asked to open. */
    public static boolean isSupportedExtension(String extension) {
        return extension != null && OPENABLE_EXTENSIONS.contains(extension.toLowerCase(Locale.US));
    }

    public static boolean isSupportedExt(String extension) {
        return isSupportedExtension(extension);
    }

    public static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** The unit a size is best shown in: "B", "KB", "MB", "GB" or "TB". */
    public static String getSizeSuffix(long bytes) {
        int unit = 0;
        for (double value = bytes; value >= 1024 && unit < SIZE_UNITS.length - 1; unit++) {
            value /= 1024;
        }
        return SIZE_UNITS[unit];
    }

    public static String getSizeUnit(long bytes) {
        return getSizeSuffix(bytes);
    }

    /** The size as a number in the unit of getSizeSuffix, two decimals ("12.35"). */
    public static String getSizeValue(long bytes) {
        double value = bytes;
        for (int unit = 0; value >= 1024 && unit < SIZE_UNITS.length - 1; unit++) {
            value /= 1024;
        }
        return String.format(Locale.US, "%.2f", value);
    }
}
