/*
 * Serves as the process-wide Application: it runs startup setup, keeps state that native screens
 * and Flutter code both read, and bridges the two through a cached FlutterEngine and a
 * MethodChannel. A native screen calls openFlutterScreen, which stores the target screen name in
 * the "MyFlutterPref" file and runs ProgressTask. That task shows a wait dialog, pauses, then
 * opens a FlutterActivity on the engine cached under engineCacheId. Dart code then calls back over
 * the channel set up by initFlutterChannel, whose handler answers from the local database, from
 * preferences and from public fields such as selectedDrId, customerMobile and the priority-message
 * pair. The rest are shared helpers: a Volley queue whose request URLs pass through
 * ServerConfig.resolve, date, number and locale formatting, a lock-date check and a file opener.
 */
package com.quatezo.ecp;

import com.google.gson.Gson;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import androidx.startup.AppInitializer;
import com.quatezo.ecp.views.DoctorVisit;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.DBAdapterNew;
import com.quatezo.ecplibrary.doa.LockModule;
import com.quatezo.ecplibrary.doa.clsDesignation;
import com.quatezo.ecplibrary.models.DynamicModuleName;
import com.quatezo.ecplibrary.models.LoginDataModel;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AlertHelper;
import unnamed.MessageState;
import unnamed.CalendarDate;
import unnamed.AppConstants;
import unnamed.PrefsHelper;
import unnamed.DateFormats;
import unnamed.BaseContextHelper;
import unnamed.DateUtils;

/**
 * Screens reach this object through the static instance and getInstance, and share its public
 * fields as state. Code that writes a field, such as customerMobile, and Dart code that reads it
 * over the channel meet only through this single object.
 */
public class ECPApplication extends Application{
    /**
     * Assigned in onCreate, so any call to getInstance before onCreate has run returns null.
     */
    public static ECPApplication instance;

    /**
     * Key used to store the engine in FlutterEngineCache and to look it up again when ProgressTask
     * builds the FlutterActivity intent; both places must use this same value.
     */
    public static String engineCacheId = "1";

    /**
     * Created lazily by getRequestQueue and stays null until the first request is queued;
     * cancelRequests checks for that null.
     */
    public RequestQueue requestQueue;
    /**
     * Starts at DONUT and is overwritten with the running device's SDK_INT in onCreate, so
     * getSdkVersion returns the real level only after startup.
     */
    public int sdkVersion = Build.VERSION_CODES.DONUT;
    /**
     * True only on SDK levels below FROYO.
     */
    public static boolean isLegacyApi() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;
    }

    /**
     * Guards APIs that need LOLLIPOP, such as PowerManager.isPowerSaveMode in isPowerSaveOn.
     */
    public static boolean isApi21OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Sent to Dart as the text "true" or "false" by the isQApi channel call.
     */
    public static boolean isApi29OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }


    /**
     * Points at the "ECP" preferences file once onCreate has run; before that it is null, so
     * getPrefs returns null and openPrefsEditor hands back whatever editor it last created.
     */
    public SharedPreferences prefs = null;
    public SharedPreferences.Editor prefsEditor = null;

    /**
     * Keyed by short module names; the channel handler looks up "Dr", "Ch" and "St" here and uses
     * string resources when a key is absent.
     */
    public Map<String, DynamicModuleName> dynamicModules = new HashMap<>();

    /**
     * Simple class name, used by addToQueue as the Volley tag when a caller passes a null or empty
     * tag, so passing the same value to cancelRequests cancels those requests.
     */
    public String defaultTag = ECPApplication.class.getSimpleName();

    /**
     * Sent to Dart as text by getSelectedDrIdForInfo; it stays 0 until some code sets it.
     */
    public int selectedDrId = 0;
    /**
     * Sent together with priorityMessageText as "count,text" by getPriorityMessageDetails; a count
     * of 3 with text Hi gives "3,Hi".
     */
    public int priorityMessageCount = 0;
    public String priorityMessageText = "";
    /**
     * Written by the refreshMobileVerification call, which also sets mobileVerificationRefreshed,
     * and read back by getCustomerMobileForVerification.
     */
    public String customerMobile = "";
    public String customerType = "";
    public boolean mobileVerificationRefreshed = false;


    /**
     * Both are replaced each time initFlutterChannel runs, so the handler in use is the one bound
     * to the latest engine.
     */
    public MethodChannel methodChannel;
    public FlutterEngine flutterEngine;

    /**
     * Channel name; the Dart side must open a MethodChannel with exactly this name for its calls
     * to reach the handler.
     */
    public String CHANNEL = "in.androidgeek.afe/data";

    /**
     * Static synchronized accessor, so it locks on the class, not on the instance.
     */
    public static synchronized ECPApplication getInstance() {
        return instance;
    }

    /**
     * Reads the screen name that openFlutterScreen stored; an empty string means none has been
     * stored yet.
     */
    public String getFlutterScreen() {
        SharedPreferences flutterPref = getFlutterPrefs();
        return flutterPref.getString("FlutterScreen", "");
    }
    /**
     * Both the writer, openFlutterScreen, and the reader, the getCurrentScreen channel call, go
     * through this method, so they always share the same file.
     */
    public SharedPreferences getFlutterPrefs() {
        return getApplicationContext().getSharedPreferences("MyFlutterPref", Context.MODE_PRIVATE);
    }


    /**
     * Stores the name before starting the task, so it is already saved when the Flutter screen
     * asks for it with getCurrentScreen. The engine under engineCacheId must already be cached,
     * for example by initFlutterChannel, before the task finishes and launches it.
     */
    public void openFlutterScreen(Activity act, String screen) {
        String message = "" + screen;
        SharedPreferences flutterPref = getFlutterPrefs();
        flutterPref.edit().putString("FlutterScreen", screen).apply();
        // The single-element array becomes params in doInBackground, which casts it back to
        // String[].
        new ProgressTask(act).execute(new String[]{screen});

    }
    /**
     * Raw AsyncTask: onPreExecute runs on the UI thread and shows the dialog, doInBackground waits
     * on a worker thread, and onPostExecute dismisses the dialog and starts the Flutter activity
     * back on the UI thread.
     */
    public class ProgressTask extends AsyncTask {
        public ProgressDialog dialog;
        public Activity activity;

        public ProgressTask(Activity activity) {
            this.activity = activity;
        }

        //Act before task started
        @Override
        public void onPreExecute() {
            // Builds the wait dialog in the language held in the login preferences before the
            // background wait starts.
            super.onPreExecute();
            dialog = new ProgressDialog(activity);

            String defaultLan = "en";
            String loginPackageName = activity.getPackageName();
            SharedPreferences sharedPreferenceLoginPackage;
            // The "com.quatezo.ecp.cdr" package keeps its language under its own package name. Every
            // other package reads the shared "ECP" file.
            if (loginPackageName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
                sharedPreferenceLoginPackage = activity.getSharedPreferences(loginPackageName, Context.MODE_PRIVATE);
            } else {
                sharedPreferenceLoginPackage = activity.getSharedPreferences("ECP", Context.MODE_PRIVATE);
            }

            // A stored 0, which is also the default when the key is missing, is treated as first
            // use: 1 is written back and used, so English is the starting language.
            int languageIndex = sharedPreferenceLoginPackage.getInt(AppConstants.LANGUAGE_INDEX, 0);

            if (languageIndex == 0) {
                SharedPreferences.Editor editor = sharedPreferenceLoginPackage.edit();
                editor.putInt(AppConstants.LANGUAGE_INDEX, 1);
                editor.apply();
                languageIndex = 1;
            }
            // 1 maps to "en" and 2 to "fr"; any other value keeps the "en" set above.
            switch (languageIndex) {
                case 1:
                    defaultLan = "en";
                    break;
                case 2:
                    defaultLan = "fr";
                    break;
            }

            // Sets the locale on the application's configuration, then builds a separate Resources
            // object from the app's assets, this activity's display metrics and that
            // configuration, so the wait text is looked up in the chosen language.
            ECPApplication applicationInstance = ECPApplication.this;
            Configuration configuration = applicationInstance.getResources().getConfiguration();
            configuration.locale = new Locale(defaultLan);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            Resources res = new Resources(applicationInstance.getAssets(), displayMetrics, configuration);
            dialog.setMessage(res.getString(R.string.json_wait_msg));
            // Not cancelable, so the user cannot close it before onPostExecute dismisses it.
            dialog.setCancelable(false);
            this.dialog.show();
        }

        //Act when task finished
        @Override
        public void onPostExecute(Object result) {

            // The activity may have been torn down while waiting, so the dialog is dismissed only
            // if it exists and is still showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Looks up the engine by engineCacheId; it must have been put in FlutterEngineCache
            // under that key by getOrCreateFlutterEngine.
            Intent intent = FlutterActivity
                    .withCachedEngine(engineCacheId)
                    .build(getApplicationContext());

            // The intent is started from the application context, not from an activity, and
            // Android needs FLAG_ACTIVITY_NEW_TASK for that.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

        /**
         * Waits half a second on the worker thread and returns the screen name, or "Interrupted"
         * if the sleep is interrupted; onPostExecute ignores this result.
         */
        @Override
        public Object doInBackground(Object[] params) {
            String[] paramString = (String[]) params;  // cast the param to String[]

            String resp = paramString[0];
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                resp = "Interrupted";
            }
            return resp;
        }
    }

    /**
     * Returns the "ECP" preferences set in onCreate, or null before that.
     */
    public SharedPreferences getPrefs() {
        return this.prefs;
    }

    /**
     * Runs from onCreate after instance and prefs are set, so AlertHelper can rely on them during
     * init.
     */
    public final void initLibraries() {
        AlertHelper.init(this);



    }

    @Override
    public void onCreate() {
        // Order matters: the startup libraries and Firebase are set up first, then instance and
        // the "ECP" preferences, then the version record and the other libraries that may read
        // them.
        super.onCreate();

      AppInitializer.getInstance(getApplicationContext());
       FirebaseApp.initializeApp(getApplicationContext());

        instance = this;
        sdkVersion = Build.VERSION.SDK_INT; // set current sdk version to member

        prefs = this.getSharedPreferences("ECP", Context.MODE_PRIVATE);

        String version = getVersion();

        // Strips every dot from the version name, so the default "1.0.0" is stored as "100"; an
        // empty name is stored unchanged.
        version = !version.equalsIgnoreCase("")?version.replaceAll("\\.", ""):version;

        // This local PrefsHelper hides the prefs field for the rest of the method; the version is
        // written through PrefsHelper under the package name, not into the "ECP" file.
        PrefsHelper prefs = new PrefsHelper(this, this.getPackageName());
        prefs.putString("NEW_APP_VERSION_SYNC", version);

        initLibraries();
        // A builder with no detections set builds an empty VM policy, and setting it replaces any
        // VM policy in force before.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
                .build();
        StrictMode.setVmPolicy(vmPolicy);
    }

    /**
     * Returns the installed versionName, or "1.0.0" when the package lookup fails.
     */
    private String getVersion(){
        String version = "1.0.0";
        try {
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // BaseContextHelper is installed only after super has attached the base context.
        super.attachBaseContext(newBase);
        BaseContextHelper.install(this);
    }

    /**
     * Has an effect only when IS_USER_MULTIDIV_FLAG is true in the "ECP" file; otherwise it writes
     * nothing.
     */
    public void setMultiDivCloseHome(){
        if (prefs.getBoolean("IS_USER_MULTIDIV_FLAG", false)){
            prefs.edit().putBoolean("IS_USER_MULTIDIV_CLOSE_HOME", true).apply();
        }
    }
    /**
     * Resets the close-home flag, again only for multi-division users, so a user without
     * IS_USER_MULTIDIV_FLAG keeps whatever value is stored.
     */
    public void clearMultiDivCloseHome(){
        if (prefs.getBoolean("IS_USER_MULTIDIV_FLAG", false)){
            prefs.edit().putBoolean("IS_USER_MULTIDIV_CLOSE_HOME", false).apply();
        }
    }

    /** True while a screen that reports its resume and pause here is in front. */
    public boolean activityVisible = false;

    /**
     * Screens call this pair from their own lifecycle methods; the flag records only the last
     * call, so two screens overlapping their resume and pause can leave it set by whichever called
     * last.
     */
    public void onActivityResumed() {
        activityVisible = true;
    }

    public void onActivityPaused() {
        activityVisible = false;
    }


    /**
     * Returns null both for a missing key and for a key stored with a null value; the channel
     * branches use that null to fall back to string resources.
     */
    public DynamicModuleName getDynamicModule(String moduleName) {
        if (dynamicModules.containsKey(moduleName)) {
            return dynamicModules.get(moduleName);
        }
        return null;
    }
    /**
     * A second put with the same name replaces the earlier entry.
     */
    public void putDynamicModule(String moduleName, DynamicModuleName dmName) {
        dynamicModules.put(moduleName, dmName);
    }

    /**
     * Formats the current date with the given format string.
     * @param pattern The format string (e.g. "yyyy-MM-dd")
     * @return The formatted current date
     */
    public String formatCurrentDate(String pattern) {
        // Uses Locale.US so month names and digits in the result do not change with the device
        // language.
        Calendar c = new GregorianCalendar();

        SimpleDateFormat dsdf = new SimpleDateFormat(pattern, Locale.US);
        String dateValue = dsdf.format(c.getTime());
        return dateValue;
    }

    /**
     * Gets and initializes, if necessary, the preferences editor
     * @return The preferences editor
     */
    public SharedPreferences.Editor openPrefsEditor() {
        if (this.prefs != null) {
            this.prefsEditor = this.prefs.edit();
        }
        return this.prefsEditor;
    }

    /**
     * On devices below LOLLIPOP it returns false without asking PowerManager.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean isPowerSaveOn() {
        if (isApi21OrAbove()) {
            PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            return powerManager.isPowerSaveMode();
        }
        return false;
    }

    /**
     * Returns DONUT until onCreate has stored the real SDK level.
     */
    public int getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Applies the stored language to the given context's resources, treating 0 as unset: 1 is
     * written back and English is applied. 2 selects French, and any other value leaves the locale
     * as it is.
     */
    public static void applyLocaleFromPrefs(Context context) {
        PrefsHelper prefsHelper = new PrefsHelper(context, context.getPackageName());
        int languageIndex = prefsHelper.getInt(AppConstants.LANGUAGE_INDEX);

        if (languageIndex == 0) {
            languageIndex = 1;
            prefsHelper.putInt(AppConstants.LANGUAGE_INDEX, languageIndex);
        }

        if (languageIndex == 1) {
            setEnglishLocale(context.getResources());
        } else if (languageIndex == 2) {
            setFrenchLocale(context.getResources());
        }


    }

    /**
     * Both helpers format through DateFormats with a fixed pattern, "MMM" for a short month name
     * and "yyyy-MM-dd" for an ISO day.
     */
    public String formatMonthAbbrev(CalendarDate date) {
        return DateFormats.forPattern("MMM").format(date);
    }

    public String formatIsoDate(CalendarDate date) {
        return DateFormats.forPattern("yyyy-MM-dd").format(date);
    }

    /**
     * Reformats the given date to match the required format.
     * @param oldDateString The date string to convert
     * @param oldFormat The current format of the date string
     * @param newFormat The new format of the date string
     * @return The date string formatted as newFormat
     */
    public String convertDateFormat(String oldDateString, String oldFormat, String newFormat) {
        CalendarDate date = DateFormats.forPattern(oldFormat).parse(oldDateString);
        return DateFormats.forPattern(newFormat).format(date);
    }

    /**
     * Reformats the given date to match the required format.
     * @param oldDateString The date string to convert
     * @param oldFormat The current format of the date string
     * @param newFormat The new format of the date string
     * @return The date string formatted as newFormat
     */
    public String reformatDate(String oldDateString, String oldFormat, String newFormat) {
        String newDateString;

        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat, Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat(newFormat, Locale.US);
        Date d = null;
        try {
            d = sdf.parse(oldDateString);
            newDateString = sdf2.format(d);
        } catch (ParseException e) {
            newDateString = "";
        }
        return newDateString;
    }

    /**
     * Reads only the day part; parseDateTime below expects hours, minutes and seconds as well.
     */
    public CalendarDate parseIsoDate(String isoDateString) {
        return DateFormats.forPattern("yyyy-MM-dd").parse(isoDateString);
    }

    public CalendarDate parseDateTime(String dateTime) {
        return DateFormats.forPattern("yyyy-MM-dd HH:mm:ss").parse(dateTime);
    }

    // The screens also reach the helpers here as parseDate, formatDate, getMonthValue (the month key
    // "yyyy-MM-dd" of a month's first day) and padDatePart/padNumber.

    public CalendarDate parseDate(String isoDateString) {
        // Same result as parseIsoDate.
        return parseIsoDate(isoDateString);
    }

    public String formatDate(CalendarDate date) {
        return formatIsoDate(date);
    }

    /**
     * Formats the given date as is and does not move it to the first of the month, so callers must
     * pass the first day to get a month key.
     */
    public String getMonthValue(CalendarDate date) {
        return formatIsoDate(date);
    }

    /**
     * Both wrappers give the same result as padTwoDigits.
     */
    public String padDatePart(int i) {
        return padTwoDigits(i);
    }

    public String padNumber(int i) {
        return padTwoDigits(i);
    }

    /**
     * Maps 1 to 12 onto three-letter English month names; 0, 13 or any other number gives an empty
     * string.
     */
    public String getMonthName(int month) {
        String monthName = "";
        switch (month) {
            case 1:
                monthName = "Jan";
                break;
            case 2:
                monthName = "Feb";
                break;
            case 3:
                monthName = "Mar";
                break;
            case 4:
                monthName = "Apr";
                break;
            case 5:
                monthName = "May";
                break;
            case 6:
                monthName = "Jun";
                break;
            case 7:
                monthName = "Jul";
                break;
            case 8:
                monthName = "Aug";
                break;
            case 9:
                monthName = "Sep";
                break;
            case 10:
                monthName = "Oct";
                break;
            case 11:
                monthName = "Nov";
                break;
            case 12:
                monthName = "Dec";
                break;
        }
        return monthName;
    }

    /**
     * Pads only 1 to 9 with a leading zero: 7 becomes "07", while 12 stays "12", 0 stays "0" and
     * -3 stays "-3".
     */
    public String padTwoDigits(int i) {
        String formatted;
        if (i <= 0 || i >= 10) {
            formatted = String.valueOf(i);
        } else {
            switch (i) {
                case 1:
                    formatted = "01";
                    break;
                case 2:
                    formatted = "02";
                    break;
                case 3:
                    formatted = "03";
                    break;
                case 4:
                    formatted = "04";
                    break;
                case 5:
                    formatted = "05";
                    break;
                case 6:
                    formatted = "06";
                    break;
                case 7:
                    formatted = "07";
                    break;
                case 8:
                    formatted = "08";
                    break;
                case 9:
                    formatted = "09";
                    break;
                default:
                    formatted = "";
                    break;
            }
        }
        return formatted;
    }

    /**
     * Sets the application locale to English.
     * @param res App resources
     */
    public static void setEnglishLocale(Resources res) {
        // Changes the locale on the configuration of the given resources and pushes it back with
        // updateConfiguration, so later string lookups through those resources use English.
        DisplayMetrics dm;
        Configuration conf;
        dm = res.getDisplayMetrics();
        conf = res.getConfiguration();
        conf.setLocale(new Locale("en"));
        res.updateConfiguration(conf, dm);
    }

    /**
     * Sets the application locale to French.
     * @param res App resources
     */
    public static void setFrenchLocale(Resources res) {
        // Same steps as setEnglishLocale with "fr"; applyLocaleFromPrefs picks between the two.
        DisplayMetrics dm;
        Configuration conf;
        dm = res.getDisplayMetrics();
        conf = res.getConfiguration();
        conf.setLocale(new Locale("fr"));
        res.updateConfiguration(conf, dm);
    }

    /**
     * Applies the changes made to an editor.
     * @param editor The editor to apply changes to
     */
    public void applyEditor(SharedPreferences.Editor editor) {
        // apply writes in the background and returns at once, so a read from another process right
        // after may not see the change yet.
        editor.apply();
    }

    /**
     * Creates the queue on first use with a HurlStack given ServerConfig.resolve as its URL
     * rewriter, so every request URL passes through resolve before the connection is made.
     */
    public final RequestQueue getRequestQueue() {
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(getApplicationContext(), new com.android.volley.toolbox.HurlStack(unnamed.ServerConfig::resolve));
        }
        return this.requestQueue;
    }

    public <T> void addToQueue(Request<T> request, String tag) {
        // A null or empty tag falls back to defaultTag, so untagged requests can still be
        // cancelled as a group.
        request.setTag(TextUtils.isEmpty(tag) ? this.defaultTag : tag);
        this.getRequestQueue().add(request);
    }

    /**
     * Cancels any requests using the given tag.
     * @param tag The request tag to cancel
     */
    public void cancelRequests(Object tag) {
        // If no request was ever queued the queue is null and there is nothing to cancel.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * Reuses the current engine unless none exists yet or a transparent one is asked for; a
     * transparent request always builds a new engine, replaces the field and overwrites the cache
     * entry under engineCacheId.
     */
    public FlutterEngine getOrCreateFlutterEngine(boolean isTransparent) {
        if (flutterEngine != null && !isTransparent) {
            return flutterEngine;
        }

        // Instantiate FlutterEngine and pre-warm it.
        flutterEngine = new FlutterEngine(this);
        // Starts the default Dart entrypoint now, so the Dart side is already running when a
        // FlutterActivity attaches to the cached engine.
        flutterEngine
                .getDartExecutor()
                .executeDartEntrypoint(
                        DartExecutor.DartEntrypoint.createDefault()
                );

        // Cache the FlutterEngine to be used by FlutterActivity.
        FlutterEngineCache
                .getInstance()
                .put(engineCacheId, flutterEngine);

        return flutterEngine;
    }


    /**
     * Must run before openFlutterScreen launches a screen: it creates or reuses the cached engine
     * and registers the handler that answers every Dart call on CHANNEL.
     */
    public void initFlutterChannel(boolean isTransparent) {

        flutterEngine = getOrCreateFlutterEngine(isTransparent);
        methodChannel = new MethodChannel(flutterEngine.getDartExecutor(), CHANNEL);
        // Each call is matched by method name in the chain below. Any exception not caught inside
        // a branch reaches the outer catch, which prints it and replies with error code "ERROR"
        // and the exception message.
        methodChannel.setMethodCallHandler((call, result) -> {

                    try {
                        // Replies with the screen name stored by openFlutterScreen, so the Dart
                        // side knows which screen to show.
                        if (call.method.equalsIgnoreCase("getCurrentScreen")) {
                            String currentScreen = ":" + getFlutterScreen();
                            result.success(getFlutterScreen());
                        } else if (call.method.equalsIgnoreCase("openFilePicker")) {
                            // Only sends back a fixed text; no picker is opened here.
                            result.success("connected openFilePicker");
                        } else if (call.method.equalsIgnoreCase("FromClientToHost")) {
                            // This branch builds a string that is not used and replies with an
                            // empty string.
                            String currentScreen = ":" + call.arguments.toString();
                            result.success("");
                        } else if (call.method.equals("getLoginDetails")) {
                            // Each database branch opens its own DBAdapter and closes it before or
                            // right after replying.
                            DBAdapter dba = new DBAdapter(ECPApplication.getInstance());
                            dba.open();

                            int fk_emp_gl_code = dba.getFkEmpGlCode();
                            int fk_person_gl_code = dba.getFkPersonGlCode();
                            String clientName = dba.getClientName();
                            int designationCodeSelf = dba.getDesignationCodeSelf();

                            dba.close();
                            // The reply joins employee code, client name, person code and
                            // designation code with commas in that order: codes 12, 34 and 5 with
                            // client name X give "12,X,34,5".
                            String strLoginData = "";
                            strLoginData = strLoginData + fk_emp_gl_code;
                            strLoginData = strLoginData + "," + clientName;
                            strLoginData = strLoginData + "," + fk_person_gl_code;
                            strLoginData = strLoginData + "," + designationCodeSelf;


                            result.success("" + strLoginData);
                        } else if (call.method.equals("getDynamicNameDr")) {
                            // Replies "displayName,shortName" from dynamicModules when the "Dr"
                            // entry exists, otherwise the doctor string resource with "Dr"; the Ch
                            // and St branches below work the same way.
                            if (getDynamicModule("Dr") != null) {
                                result.success("" + getDynamicModule("Dr").getDisplayName() + "," + getDynamicModule("Dr").getShortName());
                            } else {
                                result.success("" + getString(R.string.doctor) + "," + "Dr");
                            }
                        } else if (call.method.equals("getDynamicNameCh")) {
                            if (getDynamicModule("Ch") != null) {
                                result.success("" + getDynamicModule("Ch").getDisplayName() + "," + getDynamicModule("Ch").getShortName());
                            } else {
                                result.success("" + getString(R.string.chemist) + "," + "Ch");
                            }
                        } else if (call.method.equals("getDynamicNameSt")) {
                            if (getDynamicModule("St") != null) {
                                result.success("" + getDynamicModule("St").getDisplayName() + "," + getDynamicModule("St").getShortName());
                            } else {
                                result.success("" + getString(R.string.stockist) + "," + "St");
                            }
                        } else if (call.method.equals("getDynamicNameGift")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            // Replies with the label value stored for GIFT_LABEL; the speciality
                            // branch below reads its label the same way through getLableName.
                            String name = dba.CheckFlagLabelMasterGetValue(AppConstants.GIFT_LABEL);
                            dba.close();
                            result.success(name);
                        } else if (call.method.equals("getDynamicNameSpeciality")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            String shortName = dba.getLableName("Speciality");
                            dba.close();
                            result.success(shortName);
                        } else if (call.method.equals("getModuleConfigDrChStGiftSample")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();

                            // Create a JSON object
                            JSONObject jsonObj = new JSONObject();

                            // One JSON object keyed DR, CH and ST for the visit settings of each
                            // module, plus the gift and sample flags for doctor and chemist visits
                            // and the gift flag for stockist visits.
                            jsonObj.put("DR", dba.getVisitSettingDatabyName("DR"));
                            jsonObj.put("CH", dba.getVisitSettingDatabyName("CH"));
                            jsonObj.put("ST", dba.getVisitSettingDatabyName("ST"));
                            jsonObj.put("DVGT", dba.checkFlagLableMst(AppConstants.DR_VISIT_GIFT_FLAG));
                            jsonObj.put("DVSP", dba.checkFlagLableMst(AppConstants.DR_VISIT_SAMPLE_FLAG));
                            jsonObj.put("CVGT", dba.checkFlagLableMst(AppConstants.CH_VISIT_GIFT_FLAG));
                            jsonObj.put("CVSP", dba.checkFlagLableMst(AppConstants.CH_VISIT_SAMPLE_FLAG));
                            jsonObj.put("SVGT", dba.checkFlagLableMst(AppConstants.ST_VISIT_GIFT_FLAG));

                            dba.close();

                            result.success("" + jsonObj);
                        } else if (call.method.equals("getEmpList")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();

                            // Lists from the adapter are sent as JSON text made by Gson, as in the
                            // other list branches.
                            ArrayList ar = dba.getEmployeeNEW(false);


                            dba.close();

                            result.success("" + new Gson().toJson(ar));
                        } else if (call.method.equals("getEmpDetails")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            String s = call.arguments.toString();
                            // The argument must be an integer in text form; anything else makes
                            // parseInt throw and the call ends in the error reply.
                            int val = Integer.parseInt(s);
                            dba.open();

                            // This reads index 0, so an empty result throws. The outer catch then
                            // prints the error and answers the call with an error.
                            LoginDataModel loginDetails = dba.GetLoginAllData(val).get(0);
                            dba.close();
                            result.success("" + new Gson().toJson(loginDetails, LoginDataModel.class));
                        } else if (call.method.equals("getCategoryList")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();

                            // Sends the same list as masterRequestGetCategories.
                            ArrayList ar = dba.getMSLFirstLevelRelationId(false, 0);


                            dba.close();
                            result.success("" + new Gson().toJson(ar));
                        } else if (call.method.equals("getAllDivisions")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            ArrayList lstDivision = dba.getDivision();


                            dba.close();
                            result.success("" + new Gson().toJson(lstDivision));
                        } else if (call.method.equals("getAllDesignations")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            ArrayList lstDesig = dba.getDesignationsFlutter();

                            dba.close();

                            result.success("" + new Gson().toJson(lstDesig));
                        } else if (call.method.equals("masterRequestGetEmpList")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            int maxDesignationOrder = dba.getMaxDesignationOrder();
                            // Asks for the employees at the largest designation order the adapter
                            // reports.
                            ArrayList ar = dba.getEmployeeDetails(maxDesignationOrder, true);

                            dba.close();

                            result.success("" + new Gson().toJson(ar));
                        } else if (call.method.equals("masterRequestGetSpeciality")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            ArrayList lstSpeciality
                                    = dba.getDrAllSpeciality("Speciality");
                            dba.close();
                            // Drops the first entry the adapter returns before replying; an empty
                            // list makes remove(0) throw and the call ends in the error reply. The
                            // states branch below does the same.
                            lstSpeciality.remove(0);
                            result.success("" + new Gson().toJson(lstSpeciality));
                        } else if (call.method.equals("masterRequestGetStates")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            ArrayList lstStates = dba.getAllState();
                            lstStates.remove(0);
                            dba.close();

                            result.success("" + new Gson().toJson(lstStates));
                        } else if (call.method.equals("masterRequestGetCategories")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            ArrayList categories = dba.getMSLFirstLevelRelationId(false, 0);
                            dba.close();
                            result.success("" + new Gson().toJson(categories));
                        } else if (call.method.equals("masterRequestGetConfiguration")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();

                            // The reply is sent before the adapter is closed; the same holds for
                            // the two label-master branches and getModuleConfig.
                            result.success("" + dba.checkDrReqPera_JSON());
                            dba.close();
                        } else if (call.method.equals("getDataFromLabelMasterDisplayName")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            result.success(dba.CheckFlagLabelMasterGetValue(call.arguments.toString()));
                            dba.close();
                        } else if (call.method.equals("getDataFromLabelMasterShortName")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            result.success(dba.CheckFlagLabelMasterShortName(call.arguments.toString()));
                            dba.close();
                        } else if (call.method.equals("getModuleConfig")) {
                            DBAdapter dba = new DBAdapter(ECPApplication.getInstance());
                            dba.open();
                            result.success("" + dba.getVisitSettingDatabyName(call.arguments.toString()));
                            dba.close();
                        } else if (call.method.equals("openFile")) {
                            try {
                                // A file that does not exist still gets true; false is sent only
                                // when building or opening the file throws, for example in
                                // openFile on a path with no dot.
                                File attachedBrochureFile = new File(call.arguments.toString());

                                if (attachedBrochureFile.exists()) {
                                    openFile(attachedBrochureFile);
                                }
                                result.success(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                                result.success(false);
                            }
                        } else if (call.method.equals("getAppVersion")) {
                            result.success(getAppVersionName(getApplicationContext()));
                        } else if (call.method.equals("getIMEINumber")) {
                            // Replies with whatever AlertHelper.getImei returns for the
                            // application context.
                            result.success(AlertHelper.getImei(getApplicationContext()));
                        } else if (call.method.equals("insertMobileMenuAccessLog")) {
                            String varModuleCode = call.arguments.toString();
                            // initialize database connection
                            DBAdapter dba = new DBAdapter(ECPApplication.getInstance());
                            // The log row is written straight through the adapter's database
                            // object and tagged with the current employee code; the call replies
                            // true even if the insert fails, since insertAccessLog catches errors
                            // itself.
                            dba.open();
                            int fk_emp_glCode = dba.getFkEmpGlCode();
                            insertAccessLog(dba.getDBObj(), varModuleCode, fk_emp_glCode);
                            dba.close();
                            result.success(true);
                        } else if (call.method.equals("getMobileNo")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            String mobileNo = dba.getMobileNum();
                            dba.close();
                            result.success(mobileNo);
                        } else if (call.method.equals("getPersonName")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            String fullName = dba.getPersonName();
                            dba.close();
                            result.success(fullName);
                        } else if (call.method.equals("getChildEmp")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            // Unlike most branches, any failure here, such as an argument that is
                            // not a number, is answered with an empty string instead of an error.
                            String s = "";
                            try {
                                s = call.arguments.toString();
                                dba.open();
                                ArrayList ar = dba.getAllEmployee(Integer.parseInt(s));
                                dba.close();
                                result.success("" + new Gson().toJson(ar));
                            } catch (Exception e) {
                                result.success("");
                            } finally {
                                dba.close();
                            }
                        } else if (call.method.equals("getSelectedDrIdForInfo")) {
                            // Sent as text, so the default 0 arrives as "0".
                            result.success("" + selectedDrId);
                        } else if (call.method.equals("getAPIUrl")) {
                            // The argument picks one of three service addresses, each passed
                            // through ServerConfig.resolve before being sent back.
                            String s = call.arguments.toString();
                            String url = "";
                            if (s.equalsIgnoreCase("1")) {
                                url = url + "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
                                result.success(unnamed.ServerConfig.resolve(url));
                            } else if (s.equalsIgnoreCase("2")) {
                                url = url + "https://services.example/OCRSecondaryAPI/api/OCRReading";
                                result.success(unnamed.ServerConfig.resolve(url));
                            } else if (s.equalsIgnoreCase("3")) {
                                url = url + "https://services.example/LocationFinder/api/GeoLocation/GetAddressFromLatlongByClientName";
                                result.success(unnamed.ServerConfig.resolve(url));
                            }
                        } else if (call.method.equals("getUserName")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            String userName = dba.getUserName();
                            dba.close();
                            result.success(userName);
                        } else if (call.method.equals("getPriorityMessageDetails")) {
                            result.success(priorityMessageCount + "," + priorityMessageText);
                        } else if (call.method.equals("refreshPriorityMessageDetails")) {
                            // Only sets the shared flag in MessageState; whatever reads that flag
                            // decides when the messages are reloaded.
                            MessageState.refreshPriorityMessages = true;
                            result.success("");
                        } else if (call.method.equals("getAllZone")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            ArrayList zones = dba.getAllZone();
                            dba.close();
                            result.success("" + new Gson().toJson(zones));
                        } else if (call.method.equals("getAllRegion")) {
                            String s = call.arguments.toString();
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            // The argument must be an integer in text form and is passed to
                            // getAllRegion.
                            ArrayList regions = dba.getAllRegion(Integer.parseInt(s));
                            dba.close();
                            result.success("" + new Gson().toJson(regions));
                        } else if (call.method.equals("getUserDivision")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            int divCode = dba.get_DivisionCode();
                            dba.close();
                            result.success("" + divCode);
                        } else if (call.method.equals("getEmployeeWithoutVacant")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            ArrayList emp = dba.getEmployeeWithoutVacant();
                            dba.close();
                            result.success("" + new Gson().toJson(emp));
                        } else if (call.method.equals("getCustomerMobileForVerification")) {
                            result.success(customerMobile);
                        } else if (call.method.equals("getCustomerTypeForVerification")) {
                            result.success(customerType);
                        } else if (call.method.equals("refreshMobileVerification")) {
                            // Stores the number sent by Dart and marks the verification as
                            // refreshed; getCustomerMobileForVerification returns this value
                            // afterwards.
                            customerMobile = call.arguments.toString();
                            mobileVerificationRefreshed = true;
                            result.success("");
                        } else if (call.method.equals("getAllProducts")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            ArrayList<clsDesignation> ar = new ArrayList<>();
                            Cursor c = null;
                            dba.open();
                            // Copies the Name and intGlCode columns of each product row into a
                            // clsDesignation; a null or empty cursor gives the JSON text "[]".
                            c = dba.getProducts();
                            if (c != null) {
                                if (c.moveToFirst()) {
                                    do {
                                        clsDesignation obj = new clsDesignation();
                                        obj.setVarDisplayName(c.getString(c.getColumnIndex("Name")));
                                        obj.setIntGlCode(c.getInt(c.getColumnIndex("intGlCode")));
                                        ar.add(obj);
                                    } while (c.moveToNext());
                                }
                                c.close();
                            }
                            dba.close();
                            result.success("" + new Gson().toJson(ar));
                        } else if (call.method.equals("getDates")) {
                            DBAdapterNew dba = new DBAdapterNew();
                            String response = "";
                            // Asks DBAdapterNew for the dates of type "CUSTVISIT"; getDatesType
                            // below passes the type sent by Dart instead.
                            response = response + "" + dba.getDates(getApplicationContext(), "CUSTVISIT");
                            result.success("" + response);
                        } else if (call.method.equals("checkSecondaryLockingDates")) {
                            // Inverts the lock check: a locked date gives "N" and an open date
                            // gives "Y".
                            String response = isDateLocked(call.arguments.toString()) ? "N" : "Y";
                            result.success(response);
                        } else if (call.method.equals("getDatesType")) {
                            String response = "", type = call.arguments.toString();
                            DBAdapterNew dba = new DBAdapterNew();
                            response = response + "" + dba.getDates(getApplicationContext(), type);
                            result.success("" + response);
                        } else if (call.method.equals("setPrefData")) {
                            // The arguments form a map with "text" as the preference key and
                            // "data" as the value, written through PrefsHelper under the package
                            // name.
                            String text = (String) call.argument("text");
                            String data = (String) call.argument("data");

                            new PrefsHelper(getApplicationContext(), this.getPackageName()).putString(text, data);
                            result.success("");
                        } else if (call.method.equals("getPrefData")) {
                            String text = call.arguments.toString();
                            String response = "";
                            // String concatenation turns a null stored value into the text "null"
                            // in the reply.
                            response = response + "" + new PrefsHelper(getApplicationContext(), this.getPackageName()).getString(text);
                            result.success(response);
                        } else if (call.method.equals("getTourPlanType")) {
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            String mainScreen = dba.getMainScreen();
                            dba.close();
                            result.success(mainScreen);
                        } else if (call.method.equals("getLanguageGlCode")) {
                            String languageGlCode  = DateUtils.getLanguageGlCode(getApplicationContext());
                            result.success(languageGlCode);
                        } else if (call.method.equals("getServerData")) {
                            // Always replies with the fixed text "LIVE".
                            result.success("LIVE");
                        } else if (call.method.equals("openDrVisitScreen")) {
                            // Every argument arrives as a string; fk_DrGlCode and pos are parsed
                            // to int, and a value that is not a number ends the call in the error
                            // reply.
                            String str = (String) call.argument("fk_DrGlCode");
                            int fk_DrGlCode = Integer.parseInt(str);
                            String varName = (String) call.argument("varName");
                            str = (String) call.argument("pos");
                            int pos = Integer.parseInt(str);
                            String varCode = (String) call.argument("varCode");
                            String varSpeciality = (String) call.argument("varSpeciality");
                            String varCityName = (String) call.argument("varCityName");
                            String varCategory = (String) call.argument("varCategory");
                            String varLatitude = (String) call.argument("varLatitude");
                            String varLongitude = (String) call.argument("varLongitude");

                            // Initialize var
                            String varSMSCode = null;
                            String varServiceGlCode = null;
                            String varVisualAidNotDisplay = null;

                            // Read visit details
                            DBAdapter dba = new DBAdapter(this);
                            dba.open();
                            // Reads the SMS code, service code and visual-aid flag for this
                            // doctor; with no matching row the three stay null.
                            Cursor c = dba.getSMSCode_ServiceGlCode_VisualAidNotDisplay_ofDr(fk_DrGlCode);
                            if (c != null && c.getCount() > 0) {
                                if (c.moveToFirst()) {
                                    varSMSCode = c.getString(c.getColumnIndex("varSMSCode"));
                                    varServiceGlCode = c.getString(c.getColumnIndex("varServiceGlCode"));
                                    varVisualAidNotDisplay = c.getString(c.getColumnIndex("varVisualAidNotDisplay"));
                                }
                            }
                            c.close();
                            dba.close();

                            // Extras for the doctor visit screen
                            Bundle bundle = new Bundle();
                            // A null value joined with + appears as the text "null", so Dr_Details
                            // starts with "null" when no row was found, and the location extras
                            // read "null" when Dart sent no coordinates.
                            bundle.putString("Date", DateUtils.formatDate(new Date()));
                            bundle.putString("Dr_Name", varName);
                            bundle.putInt("Dr_Code", fk_DrGlCode);
                            bundle.putInt("Position", pos);
                            bundle.putString("VarDrCode", varCode);
                            bundle.putString("Dr_Details", varSMSCode +
                                    " | " + varSpeciality + " | " + varCityName + " | " + varCategory);
                            bundle.putString("varServiceGlCode", varServiceGlCode);
                            bundle.putString("varLocationLatitude", "" + varLatitude);
                            bundle.putString("varLocationLongitude", "" + varLongitude);
                            bundle.putString("varVisualAidNotDisplay", varVisualAidNotDisplay);


                            // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is
                            // needed; the reply is sent once the activity has been asked to start.
                            Intent visitDrIntent = new Intent(this, DoctorVisit.class);
                            visitDrIntent.putExtras(bundle);
                            visitDrIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(visitDrIntent);
                            result.success("");
                        } else if (call.method.equals("isQApi")) {
                            result.success(ECPApplication.isApi29OrAbove() ? "true" : "false");
                        }else if(call.method.equals("getOCRSecondaryColumns")){
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            ArrayList secondaryColumnList = dba.getOCRSecondaryColumns();
                            dba.close();
                            result.success("" + new Gson().toJson(secondaryColumnList));
                        }else if (call.method.equals("getLableMasterName")){
                            DBAdapter dba = new DBAdapter(getInstance());
                            dba.open();
                            String name = dba.getLableName(call.arguments.toString());
                            dba.close();
                            // Concatenation sends a null label as the text "null".
                            result.success(""+name);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        result.error("ERROR", e.getMessage(), null);
                    }

                }
        );
    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * On SDK levels above O_MR1 it reads the long version code; below that it uses the int
     * versionCode field.
     */
    public static String getAppVersionCode(Context context) {
        String versionCode = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                versionCode = String.valueOf(packageInfo.getLongVersionCode());
            } else {
                versionCode = String.valueOf(packageInfo.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Writes one row with the employee code, the module code, the app type "ANDROID", the current
     * time and a sync flag of "Y"; SQLiteDatabase.insert reports a failed insert by returning -1,
     * and anything else thrown is caught and printed.
     */
    public void insertAccessLog(SQLiteDatabase db, String varModuleCode, int fk_EmpGlCode) {
        try {
            String DateEntry = AlertHelper.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");
            ContentValues cv = new ContentValues();

            cv.put("fk_EmpGlCode", fk_EmpGlCode);
            cv.put("varModuleCode", varModuleCode);
            cv.put("varAppType", "ANDROID");
            cv.put("dtEntryDate", DateEntry);
            cv.put("chrSyncFlag", "Y");

            db.insert("Mobile_Menu_AccessLog", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the "Secondary" lock month parses and equals the given day, and the
     * lock's chrAllowToUpload is anything but "N"; the part comparing the day with today does not
     * change the result once that flag is checked.
     */
    public boolean isDateLocked(String givenDateStr) {
        boolean lock = false;
        String dateFromLock = "";
        String chrAllowToUpload = "";
                /*Get Current Date*/
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String currentDate = dateFormat.format(calendar.getTime());

        DBAdapter dba = new DBAdapter(ECPApplication.getInstance());
        dba.open();
        // The adapter is closed right after reading the lock, before any parsing.
        LockModule lockModule = dba.lockModule("Secondary");
        dba.close();
        // With no lock record, or a record without a month, dateFromLock stays empty, parsing it
        // throws ParseException and the method returns false.
        if (lockModule != null) {
            if (lockModule.getChrAllowToUpload() != null) {
                chrAllowToUpload = lockModule.getChrAllowToUpload();
            }
            if (lockModule.getDtMonth() != null) {
                dateFromLock = lockModule.getDtMonth();
            }
        }

        try {
            Date dateOfLock = dateFormat.parse(dateFromLock);
            Date currentDateObject = dateFormat.parse(currentDate);
            Date enteredDate = dateFormat.parse(givenDateStr);

            if (dateOfLock.equals(enteredDate)) {
                if ((enteredDate.compareTo(currentDateObject) <= 0 || !chrAllowToUpload.equalsIgnoreCase("N"))
                        && !chrAllowToUpload.equalsIgnoreCase("N")) {
                    lock = true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return lock;
    }

    @SuppressLint("DefaultLocale")
    public void openFile(File attachedBrochureFile) {

        // Get URI and MIME type of file
        String filePath = attachedBrochureFile.toString();
        Uri uri = Uri.fromFile(attachedBrochureFile);
        filePath = attachedBrochureFile.getAbsolutePath();
        // Takes the text from the last dot, dot included, and lowercases it; a path with no dot
        // makes substring throw. The checks below run in order and use contains, so ".docx"
        // matches the "doc" test and ".png" gets the "image/jpeg" type.
        String extension = filePath.substring(filePath.lastIndexOf(".")).toLowerCase();

        // Open file with user selected app
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // Check for document
        if (extension.contains("doc") || extension.contains("docx")) {
            intent.setDataAndType(uri, "application/msword");
        }
        // Check for pdf
        else if (extension.contains("pdf")) {
            intent.setDataAndType(uri, "application/pdf");
        }
        // Check for ppt
        else if (extension.contains("ppt") || extension.contains("pptx")) {
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        }
        // Check for Excel
        else if (extension.contains("xls") || extension.contains("xlsx")) {
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        }
        // Check for Zip/Rar
        else if (extension.contains("zip") || extension.contains("rar")) {
            intent.setDataAndType(uri, extension.contains("rar") ? "application/x-rar-compressed" : "application/zip");
        }
        // Check for rtf file
        else if (extension.contains("rtf")) {
            intent.setDataAndType(uri, "application/rtf");
        }
        // Check for  MP3/Wav file
        else if (extension.contains("wav") || extension.contains("mp3")) {
            intent.setDataAndType(uri, "audio/x-wav");
        }
        // Check for  Gif file
        else if (extension.contains("gif")) {
            intent.setDataAndType(uri, "image/gif");
        }
        // Check for image file
        else if (extension.contains("jpg") || extension.contains("jpeg") || extension.contains("png")) {
            intent.setDataAndType(uri, "image/jpeg");
        }
        // Check for  txt file
        else if (extension.contains("txt")) {
            intent.setDataAndType(uri, "text/plain");
        }
        // Check for Video file
        else if (extension.contains("3gp") || extension.contains("mpg") || extension.contains("mpeg") || extension.contains("mpe") || extension.contains("mp4") || extension.contains("avi")) {
            intent.setDataAndType(uri, "video/*");
        } else {
            intent.setDataAndType(uri, "*/*");
        }
        // Needed because the activity is started from the application context; the user picks the
        // viewing app from those that handle the MIME type.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
