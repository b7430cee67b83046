/*
 * Abstract base activity that gathers device location through the SmartLocation library and a
 * bound LocationUpdatesService, turns away fixes it judges to be mock, and copies accepted fixes
 * into the application preferences under the GMAP_* keys. The lifecycle sets the order:
 * onCreate/initState opens the database and reads gpsFlag, onStart re-reads gpsFlag and binds the
 * service, onResume runs the subclass hook prepareLocation, checks permissions, starts updates and
 * registers LocationReceiver, and onPause, onStop and onDestroy undo these steps. gpsFlag,
 * dbAdapter and appVersionSync are shared by nearly every method. Subclasses also get helpers for
 * alarm scheduling, start-day checks, doctor distance status and reporting alerts.
 */
package com.quatezo.ecp.views;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.LocationManagerProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.Geofence;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.SlideNewActivity;
import com.quatezo.ecp.locservice.LocationUpdatesService;
import com.quatezo.ecplibrary.doa.DBAdapter;

import io.nlopez.smartlocation.OnActivityUpdatedListener;
import io.nlopez.smartlocation.OnGeofencingTransitionListener;
import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.geofencing.utils.TransitionGeofence;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import unnamed.AlertHelper;
import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.LocationTracker;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.StateCallback;
import unnamed.WebServiceHelper;

@SuppressLint("Registered")
public abstract class MockLocationActivity extends AppCompatActivity implements
        OnLocationUpdatedListener, OnActivityUpdatedListener, OnGeofencingTransitionListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Created and opened by loadDbState, which initState calls from onCreate; onStart and most
     * helpers read through it with no null check of their own.
     */
    public DBAdapter dbAdapter;
    /**
     * gpsFlag holds the "GPS" label value from the database and stays "" until loadDbState runs;
     * "F" or "C" turns on tracking checks, and "N" keeps SmartLocation from starting. latitude,
     * longitude and provider are filled by logLocationType.
     */
    public String gpsFlag="",latitude="", longitude="", provider="";

    public boolean hasGpsFeature=false;   //app_feature check variable

    /**
     * Must be called before onResume to take effect, because onResume reads startDayRequired to
     * decide whether the Start Day check and the low-signal counter run.
     */
    public void setStartDayRequired(boolean startDayRequired) {
        this.startDayRequired = startDayRequired;
    }

    public boolean startDayRequired =false;
    /**
     * Filled from the database by loadDbState and updateTagsFromDb; an empty value makes
     * isReportingDateAllowed true.
     */
    public String currentDate="";
    /**
     * Static, so one activity's result stays visible to every subclass instance until the next
     * onResume or updateTagsFromDb recomputes it.
     */
    public static boolean isReportingDateAllowed=false;
    /**
     * Replaced on every initState call; onResume registers whichever instance is current and
     * onPause unregisters that same one.
     */
    public LocationReceiver myReceiver;
    /**
     * Read from preferences in onResume and passed to every log call, so logs written before the
     * first resume pass null.
     */
    public String appVersionSync;
    /****************************** Location Service*********************/
    // A reference to the service used to get location updates.
    public LocationUpdatesService locationService = null;

    // Tracks the bound state of the location service.
    public boolean serviceBound = false;

    /**
     * Both buttons lead to restartSlideActivity, and setCancelable(false) stops the back key from
     * dismissing it, so the user always leaves this screen once the alert appears.
     */
    public final void showMockLocationAlert(String string) {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage("Please make sure you have disable mock locations \n\n " + string)
                .setPositiveButton("OK", (dialog, which) -> restartSlideActivity())
                .setNegativeButton("Cancel", (dialog, which) -> restartSlideActivity())
                .setCancelable(false)
                .show();

    }

    /**
     * Registered in onStart and removed in onStop against the default preferences; the body does
     * nothing with the change.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {


    }


    /**
     * Same "F"/"C" test, ignoring case, that isLocationAllowed, onLocationUpdated and onResume
     * write out inline.
     */
    public boolean isGpsTracking() {
        return (gpsFlag.equalsIgnoreCase("F") || gpsFlag.equalsIgnoreCase("C"));
    }

    /**
     * Answers whether the AppConstants.liveTrackingKey flag is set in the label master, read
     * through dbAdapter.
     */
    public final boolean checkDbFlag() {
        if (dbAdapter==null) {
            dbAdapter = new DBAdapter(this);
            dbAdapter.open();
        }
        return dbAdapter.checkFlagLableMst(AppConstants.liveTrackingKey);
    }


    /**
     * Returns true only when gpsFlag is "F" or "C" and the stored range2000 flag is nonzero; every
     * other path shows a dialog and returns false.
     */
    public boolean isLocationAllowed() {

        try {
            if (gpsFlag.equalsIgnoreCase("F") || gpsFlag.equalsIgnoreCase("C")) {
                SharedPreferences prefs ;
                String packName = getPackageName();
                // One specific package name keeps its own preferences file named after itself;
                // every other build uses the file "ECP". onResume makes the same choice.
                if (packName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
                    prefs = getSharedPreferences(packName, MODE_PRIVATE);
                } else {
                    prefs = getSharedPreferences("ECP", MODE_PRIVATE);
                }

                int range2000 = 0;
                // A flag of 0 counts as the out-of-range case; range2000 is reused, first as the
                // value 0 to compare with, then as the stored retry count.
                int r2000Flag = prefs.getInt(AppConstants.range2000FlagKey, 0);
                if (r2000Flag == range2000) {
                    range2000 = prefs.getInt(AppConstants.range2000FlagCountKey, 0);

                    // Worked trace with flag 0: count 0 is stored as 1 and "location not found" is
                    // shown; count 1 becomes 2 with the same dialog; count 2 is reset to 0 and the
                    // low-signal dialog opens. Every third call in a row shows the low-signal
                    // dialog.
                    if (range2000 < 2) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt(AppConstants.range2000FlagCountKey, range2000 + 1);
                        editor.apply();
                        new MessageDialog(this, getString(R.string.location_not_found), MessageType.ALERT).show();
                        return false;
                    } else if (range2000 > 1) {

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt(AppConstants.range2000FlagCountKey, 0);
                        editor.apply();
                        showLowSignalDialog();
                        return false;
                    }
                    return false;
                } else {

                    // Any nonzero flag means the position passed, so the caller may go on.
                    return true;
                }
            }
            // Reached when gpsFlag is neither "F" nor "C".
            new MessageDialog(this, getString(R.string.location_not_found), MessageType.ALERT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception, such as one from preferences or dialog creation, still shows the same
            // alert and ends in false.
            new MessageDialog(this, getString(R.string.location_not_found), MessageType.ALERT).show();
        }
        return false;
    }

    /**
     * SmartLocation activity-recognition callback; it only logs the detected activity and its
     * confidence percentage, along with a timestamp.
     */
    @Override
    public void onActivityUpdated(DetectedActivity detectedActivity) {

        if (detectedActivity != null) {

            WebServiceHelper.logInfo(String.format(
                    Locale.US,
                    "Activity %s with %d%% confidence",
                    getNameFromType(detectedActivity.getType()),
                    detectedActivity.getConfidence()
            )+" \n "+AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"), appVersionSync,this);

        } else {
            WebServiceHelper.logInfo("Null activity \n "+AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"), appVersionSync,this);

        }
    }

    /**
     * Maps the DetectedActivity constant to a log label; any other type, such as WALKING, RUNNING
     * or UNKNOWN, is logged as "unknown".
     */
    private String getNameFromType(int activityType) {
        switch (activityType) {
            case DetectedActivity.IN_VEHICLE:
                return "in_vehicle";
            case DetectedActivity.ON_BICYCLE:
                return "on_bicycle";
            case DetectedActivity.ON_FOOT:
                return "on_foot";
            case DetectedActivity.STILL:
                return "still";
            case DetectedActivity.TILTING:
                return "tilting";
            default:
                return "unknown";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

        initState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls super first, then stops the bound service's updates and all three SmartLocation
     * streams. It also empties the four GMAP_* keys, which makes logLocationType fall back to the
     * *_SPE keys that stay untouched here.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        if (locationService!=null)
            locationService.removeLocationUpdates();
        if (dbAdapter != null)
            dbAdapter.close();

        try {
            WebServiceHelper.logInfo("Clear location \n "+AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"), appVersionSync,this);
            SmartLocation.with(this)
                    .location()
                    .stop();

            WebServiceHelper.logInfo("Location stopped! \n "+AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"), appVersionSync,this);

            SmartLocation.with(this)
                    .activity()
                    .stop();

            SmartLocation.with(this)
                    .geofencing()
                    .stop();

            WebServiceHelper.logInfo("-------------------------------------", appVersionSync,this);

            // Each key goes through its own editor and apply; they all reach the same preferences
            // object, so the outcome is the same as one batch.
            ECPApplication customApp = ((ECPApplication) getApplicationContext());
            customApp.getPrefs().edit().putString("GMAP_LAT_LOC", "").apply();
            customApp.getPrefs().edit().putString("GMAP_LON_LOC", "").apply();
            customApp.getPrefs().edit().putString("GMAP_PROVIDER", "").apply();
            customApp.getPrefs().edit().putString("GMAP_FREQ", "").apply();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Any exception, such as a null geofence model, is printed and the transition goes
     * unlogged.
     */
    @Override
    public void onGeofenceTransition(TransitionGeofence transitionGeofence) {
        try {
            logGeofenceTransition(transitionGeofence.getGeofenceModel().toGeofence(), transitionGeofence.getTransitionType());

        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    /**
     * Handles fixes from the SmartLocation stream started in onResume; exceptions are printed and
     * the fix is dropped.
     */
    @Override
    public void onLocationUpdated(Location location) {
        try {
            String locProvider = "";
            ECPApplication customApp = ((ECPApplication) getApplicationContext());
            // When gpsFlag is "F" or "C" and power save is on, the fix is ignored completely,
            // without logging; power-save handling is left to the dialog in onResume.
            if ((!gpsFlag.equalsIgnoreCase("F") && !gpsFlag.equalsIgnoreCase("C")) || !customApp.isPowerSaveOn()) {
                WebServiceHelper.logInfo("showLocation: \n "+AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"), appVersionSync,this);

                if (location != null) {
                    // isMockAllowed 1 means the fix may be saved and 0 means it is rejected;
                    // mockLocationCheckmode records which branch decided and goes into the alert
                    // text.
                    int isMockAllowed = 1; //mocklocation not found
                    int mockLocationCheckmode = 0;
                    // When WebServiceHelper.isMockLocationEnabled returns true, the fix is
                    // accepted without checking isFromMockProvider (mode 1). Otherwise a fix from
                    // a mock provider is rejected (mode 2), and any other fix keeps mode 0 and is
                    // accepted.
                    if (WebServiceHelper.isMockLocationEnabled()) {
                        isMockAllowed = 1;
                        mockLocationCheckmode = 1;
                        //mocklocation not found
                    } else if (location.isFromMockProvider()) {
                        isMockAllowed = 0; //mocklocation found
                        mockLocationCheckmode = 2;
                    }

                    if (isMockAllowed != 0) {
                        // Empties the last stored fix before checking accuracy, so a fix that is
                        // rejected next still leaves the GMAP_* keys empty and not stale.
                        customApp.getPrefs().edit().putString("GMAP_LAT_LOC", "").apply();
                        customApp.getPrefs().edit().putString("GMAP_LON_LOC", "").apply();
                        customApp.getPrefs().edit().putString("GMAP_PROVIDER", "").apply();
                        customApp.getPrefs().edit().putString("GMAP_FREQ", "").apply();

                        // A fix needs a reported accuracy above 0 and
                        // LocationTracker.saveLocationIfAccurate must agree. Because &&
                        // short-circuits, that helper is never called when accuracy is missing or
                        // 0.
                        if (location.hasAccuracy() && location.getAccuracy() > 0 && LocationTracker.saveLocationIfAccurate(this, location, "Mock showLocation,", false)) {

                            try {

                                // Stores a one-letter provider code: N, G or F. Any other provider
                                // name leaves "". A null provider throws, which the inner catch
                                // prints, and the code stays "".
                                if (location.getProvider().equalsIgnoreCase("network")) {
                                    locProvider = "N";

                                } else if (location.getProvider().equalsIgnoreCase("gps")) {
                                    locProvider = "G";
                                } else if (location.getProvider().equalsIgnoreCase("fused")) {
                                    locProvider = "F";
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // All keys go into one editor with a single apply, so readers see the
                            // latitude, longitude, provider and accuracy of the same fix together.
                            SharedPreferences.Editor editor = customApp.getPrefs().edit();
                            editor.putString("GMAP_LAT_LOC", String.valueOf(location.getLatitude()));
                            editor.putString("GMAP_LON_LOC", String.valueOf(location.getLongitude()));
                            editor.putString("GMAP_PROVIDER", locProvider);
                            editor.putString("GMAP_FREQ", String.valueOf(location.getAccuracy()));

                            // GMAP_TIME is the time of saving, while the fix's own time is only
                            // formatted for the log below.
                            editor.putString("GMAP_TIME", AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"));


                            editor.putString("GMAP_LAT_LOC", String.valueOf(location.getLatitude()));
                            editor.putString("GMAP_LON_LOC", String.valueOf(location.getLongitude()));
                            editor.putString("GMAP_PROVIDER", locProvider);
                            editor.apply();

                            // Runs after apply, which updates the in-memory preferences at once,
                            // so the tracker can read the values just written.
                            LocationTracker tracker = new LocationTracker(this);
                            tracker.trackLocation("MockLocationActivity");

                            // For example, a fix time of 0 ms is formatted in the device's default
                            // time zone, so the logged date depends on that zone.
                            Date date = new Date(location.getTime());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                            String formattedDate = simpleDateFormat.format(date);

                            WebServiceHelper.logInfo(String.format(Locale.US, " MOCK: Latitude %s, Longitude %s , getAccuracy %s, locationDate %s", String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), String.valueOf(location.getAccuracy()), formattedDate) + " \n " + AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"), appVersionSync,this);

                        } else {
                            // Calls saveLocationIfAccurate again only to put its answer into the
                            // warning text.
                            WebServiceHelper.logWarning("MOCK LOC 1 :: not save Due to hasAccuracy: " + location.hasAccuracy() + " Accuracy: " + +location.getAccuracy() + " \n FuncAccuracy:" + LocationTracker.saveLocationIfAccurate(this, location, "Mock showLocation,", false) + " = " + AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"), appVersionSync,this);
                        }

                    } else {
                        // Only a fix rejected in mode 2 reaches this alert, and the alert always
                        // ends by restarting the slide activity.
                        showMockLocationAlert("showLocation from" + mockLocationCheckmode);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Subclass hook called first in every onResume, before preferences and permissions are
     * checked, so it runs even when permissions are missing.
     */
    public abstract void prepareLocation();

    @Override
    public void onPause() {

        // setMultiDivCloseHome here pairs with clearMultiDivCloseHome in onResume, so the
        // application flag is set only while this activity is not in the foreground.
        super.onPause();
        ECPApplication customApp = ((ECPApplication) getApplicationContext());
        if (customApp != null) {
            customApp.setMultiDivCloseHome();
        }

        // Unregisters the receiver that onResume registered; both go through the same
        // LocalBroadcastManager instance.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);

    }


    @Override
    public void onRestart() {

        super.onRestart();
        if (!WebServiceHelper.isLocationServiceEnabled() && !gpsFlag.equalsIgnoreCase("N")) {
            WebServiceHelper.isMockLocationEnabled();
        }

    }

    /**
     * Runs after onStart and before onResume, so initState makes a new myReceiver and reopens the
     * database before onResume registers that receiver.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        initState();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Runs before appVersionSync is read, so any logging done in prepareLocation passes the
        // value from the previous resume.
        prepareLocation();


        SharedPreferences prefs ;
        String packName = getPackageName();
        if (packName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
            prefs = getSharedPreferences(packName, MODE_PRIVATE);
        } else {
            prefs = getSharedPreferences("ECP", MODE_PRIVATE);
        }
        appVersionSync = prefs.getString("NEW_APP_VERSION_SYNC", "");


        // Permissions are only checked at runtime from Android M on
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))) {

            // Reached on devices below Android M, or when all five permissions are granted;
            // otherwise the settings dialog at the end is shown.
            ECPApplication myApp = ((ECPApplication) getApplicationContext());
            // The database state is reloaded only for multi-division users, so gpsFlag and
            // currentDate can change between resumes.
            if (myApp.getPrefs().getBoolean("IS_USER_MULTIDIV_FLAG", false)) {
                loadDbState();
            }

            // Updates start only when WebServiceHelper.isLocationServiceEnabled is false and
            // gpsFlag is not "N"; without fine location permission, request code 1001 is sent and
            // no stream starts on this pass.
            if (!WebServiceHelper.isLocationServiceEnabled() && !gpsFlag.equalsIgnoreCase("N") && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001);
            else if (!WebServiceHelper.isLocationServiceEnabled() && !gpsFlag.equalsIgnoreCase("N")) {


                LocationParams locationConfig;

                // HIGH priority is used when the device reports a GPS feature (set in initState)
                // and MEDIUM otherwise; the other two arguments are the same in both cases.
                if (hasGpsFeature) {
                    locationConfig = new LocationParams.Builder().setAccuracy(LocationAccuracy.HIGH).setInterval(1000).setDistance(0).build();
                } else {
                    locationConfig = new LocationParams.Builder().setAccuracy(LocationAccuracy.MEDIUM).setInterval(1000).setDistance(0).build();
                }


                WebServiceHelper.logInfo("Start Location \n "+AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"), appVersionSync,this);
                LocationManagerProvider options = new LocationManagerProvider();
                // isMockSettingsON stays true unless the secure setting ALLOW_MOCK_LOCATION reads
                // exactly "0". A null or any other value keeps it true because "0".equals is
                // null-safe.
                boolean isMockSettingsON = true;

                if ("0".equals
                        (Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ALLOW_MOCK_LOCATION)))
                    isMockSettingsON = false;


                // Builds a new SmartLocation with logging on; onDestroy stops the streams through
                // SmartLocation.with(this).
                SmartLocation smartLocation = new SmartLocation.Builder(this).logging(true).build();

                // Fixes arrive in onLocationUpdated because this activity is passed as the
                // listener.
                smartLocation.location(options).config(locationConfig).start(this);


                // Activity updates arrive in onActivityUpdated and are only logged.
                smartLocation.activity().start(this);


                // The alert appears only when the setting is not "0" and the helper returns false,
                // and its message shows both values.
                if (isMockSettingsON && !WebServiceHelper.isMockLocationEnabled()) {
                    showMockLocationAlert("isenable:: " + isMockSettingsON + " || DeviceGiveMockLocation::" + WebServiceHelper.isMockLocationEnabled());
                }

            }


            myApp.clearMultiDivCloseHome();
            // Set when no date was loaded or the stored date is the device's date: visits may then
            // be reported (the same call as in updateTagsFromDb).
            isReportingDateAllowed=currentDate.equalsIgnoreCase("") || WebServiceHelper.isDateAllowed(currentDate, this, true);

            // Must match the action that LocationUpdatesService broadcasts, or LocationReceiver
            // gets no fixes; onPause undoes this.
            LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver, new IntentFilter("com.quatezo.ecp.locservice.broadcast"));

            // Goes on when Start Day is not required or isStartDayPending returns true; otherwise
            // the Start Day dialog blocks reporting.
            if (!startDayRequired || isStartDayPending()) {
                if ((gpsFlag.equalsIgnoreCase("F") || gpsFlag.equalsIgnoreCase("C"))) {
                    // Warns while power save is on; onLocationUpdated ignores fixes in this state.
                    if ((myApp.isPowerSaveOn())) {
                        new AlertDialog.Builder(this)
                                .setTitle(getResources().getString(R.string.app_name))
                                .setMessage("Battery Saver is on, Which Reduces Performance. Please turn it off")
                                .setPositiveButton("OK", (dialog, which) ->
                                {
                                    // Checks the flag and power save again when OK is tapped, so a
                                    // user who turned the saver off in the meantime stays on this
                                    // screen.
                                    if ((gpsFlag.equalsIgnoreCase("F") || gpsFlag.equalsIgnoreCase("C"))) {

                                        ECPApplication currentApp = ((ECPApplication) getApplicationContext());
                                        if ((currentApp.isPowerSaveOn())) {
                                            restartSlideActivity();
                                        }
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }

                    // The counter here follows the same scheme as isLocationAllowed but with a
                    // threshold of 1, which alternates: count 0 becomes 1 with the "location not
                    // found" message, and count 1 is reset to 0 with the low-signal dialog.
                    if (this.startDayRequired) {
                        SharedPreferences prefs_ ;
                        String packName_ = getPackageName();
                        if (packName_.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
                            prefs_ = getSharedPreferences(packName_, MODE_PRIVATE);
                        } else {
                            prefs_ = getSharedPreferences("ECP", MODE_PRIVATE);
                        }

                        int range2000 =0;
                        int r2000Flag=prefs_.getInt(AppConstants.range2000FlagKey,0);
                        if (r2000Flag==range2000)
                        {
                            range2000 = prefs_.getInt(AppConstants.range2000FlagCountKey,0);

                            if (range2000<1)
                            {
                                SharedPreferences.Editor editor = prefs_.edit();
                                editor.putInt(AppConstants.range2000FlagCountKey, range2000+1);
                                editor.apply();
                                showMessageDialog(getString(R.string.location_not_found));
                            }else if (range2000>0)
                            {

                                SharedPreferences.Editor editor = prefs_.edit();
                                editor.putInt(AppConstants.range2000FlagCountKey, 0);
                                editor.apply();
                                showLowSignalDialog();
                            }
                        }else{
                            // A nonzero range2000 flag also leads to the "location not found"
                            // message in this path, unlike isLocationAllowed, which returns true
                            // for it.
                            showMessageDialog(getString(R.string.location_not_found));
                        }

                    }
                }
            } else {
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setMessage("Please Tap on Start Day before Reporting")
                        .setPositiveButton("OK", (dialog, which) -> {
                            // Sets the static first-run marker before leaving, and CLEAR_TASK
                            // removes the whole back stack, so the user starts again at the slide
                            // activity with MOCKLOCATION "false".
                            AppConstants.isFirstRun = true;
                            Intent intent = new Intent(MockLocationActivity.this, SlideNewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("isLogin", true);
                            intent.putExtra("MOCKLOCATION", "false");
                            intent.putExtra("isFrom", "");
                            startActivity(intent);
                            finish();
                        })
                        .setCancelable(false)
                        .show();

            }
        } else {

            // Cancelable false: the user must either open the app's settings page or tap Cancel,
            // which restarts the slide activity.
            new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage("allow " + "ECP" + " to access to your details. Tap settings > Permission, and turn on all")
                    .setPositiveButton("Settings", (dialog, which) ->
                    {
                        // Opens this package's own details page in system settings.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    })
                    .setNegativeButton("Cancel", (dialog, which) -> {
                        restartSlideActivity();
                    })
                    .setCancelable(false).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try{
            // Paired with the unregister call in onStop.
            PreferenceManager.getDefaultSharedPreferences(this)
                    .registerOnSharedPreferenceChangeListener(this);

            // Re-reads gpsFlag on every start; this needs dbAdapter, opened in onCreate. An
            // exception here falls to the catch below and skips the binding.
            gpsFlag = dbAdapter.CheckFlagLabelMasterGetValue("GPS");

            boolean flagDatalabelGPS = gpsFlag.equalsIgnoreCase("C") || gpsFlag.equalsIgnoreCase("F");

            if (flagDatalabelGPS) {


                // Looks through running services for LocationUpdatesService by class name; the
                // STOP extra is true when it is already running and false otherwise, and the
                // service is bound in both cases.
                boolean isRunning = false;
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if ("com.quatezo.ecp.locservice.LocationUpdatesService".equals(service.service.getClassName())) {
                        isRunning = true;
                        break;
                    }
                }

                if (isRunning) {
                    Intent intent = new Intent(this, LocationUpdatesService.class);
                    intent.putExtra("STOP", true);
                    bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                } else {
                    Intent intent = new Intent(this, LocationUpdatesService.class);
                    intent.putExtra("STOP", false);
                    bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                }
            }
            // Binding finishes later in onServiceConnected, so on the first start locationService
            // is still null here and this only reaches a service kept from an earlier connection,
            // since onStop does not clear the reference.
            if (locationService != null)
                locationService.requestLocationUpdates();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // serviceBound is true only after onServiceConnected, so unbinding is skipped when the
        // connection never finished.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }

    /**
     * Empties the LOCATION_* keys, which are separate from the GMAP_* keys, then returns to the
     * slide activity with MOCKLOCATION "true" and finishes this one.
     */
    public final void restartSlideActivity() {
        ECPApplication customApp = ((ECPApplication) getApplicationContext());
        customApp.getPrefs().edit().putString("IS_LOCATION_SAVE", "").apply();
        customApp.getPrefs().edit().putString("LOCATION_SAVE_TIME", "").apply();
        customApp.getPrefs().edit().putString("LOCATION_LAT", "").apply();
        customApp.getPrefs().edit().putString("LOCATION_LON", "").apply();
        customApp.getPrefs().edit().putString("LOCATION_PROVIDER", "").apply();

        Intent intent = new Intent(this, SlideNewActivity.class);
        // CLEAR_TOP brings back an existing slide activity and drops the screens above it, rather
        // than clearing the whole task as the Start Day dialog does.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("MOCKLOCATION", "true");
        startActivity(intent);
        finish();
    }

    /**
     * Opens a new DBAdapter on each call, from initState and from onResume for multi-division
     * users. It also sets the static AppConstants.gpsFlag that other code shares.
     */
    public final void loadDbState() {
        if (dbAdapter != null)
            dbAdapter.close();
        dbAdapter = new DBAdapter(this);
        dbAdapter.open();

        gpsFlag = dbAdapter.CheckFlagLabelMasterGetValue("GPS");

        AppConstants.gpsFlag = dbAdapter.checkGPSFlag();
        currentDate = dbAdapter.getCurrentDateDb();
        String logPath = "" + currentDate;

    }

    /**
     * Returns false when dbAdapter is null, and false when the day-punch tag is "Y" and no start
     * time is stored for today; every other case returns true. onResume shows the Start Day dialog
     * when this returns false.
     */
    public boolean isStartDayPending(){
        boolean isStartDayPending=false;
        if (dbAdapter!=null){
            String dayPunceIsVisible=dbAdapter.getTAGName(AppConstants.dayPunchVisibleKey);
            // Today's date is formatted as yyyy-MM-dd; any count above 0 means a start time
            // exists.
            boolean isStartTimeEnter=dbAdapter.checkStartTime(AlertHelper.formatDate("yyyy-MM-dd"))>0;
            if (dayPunceIsVisible.equalsIgnoreCase("Y") && !isStartTimeEnter){
                isStartDayPending=false;
            }else{
                isStartDayPending=true;
            }
        }

        return isStartDayPending;
    }

    /**
     * Non-cancelable dialog whose positive button opens a maps web page through ACTION_VIEW; both
     * buttons go through BitmapUtils.handleDialogClick, which passes the state to the callback.
     */
    public void showLowSignalDialog() {
        String title = getString(R.string.app_name),
                message = getString(R.string.It_seems_that_GPS_signal_is_low),
                positiveText = getString(R.string.open_map),
                negativeText = getString(R.string.cancel);

        AlertDialog alertDialog2;

        // Only a true state starts the maps intent; a false state just lets the dialog close.
        StateCallback isPositiveButton = state ->
        {
            if (state)
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps")));

        };

        DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> BitmapUtils.handleDialogClick(isPositiveButton, dialogInterface, i);

        try {
            alertDialog2 = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                    .setMessage(message)
                    .setTitle(title)
                    .setCancelable(false)
                    .setPositiveButton(positiveText, onClickListener)
                    .setNegativeButton(negativeText, onClickListener).create();
            // Buttons can be colored only after show(), because AlertDialog creates its buttons
            // then and getButton would return null before.
            alertDialog2.show();

            Button positive = alertDialog2.getButton(AlertDialog.BUTTON_POSITIVE);
            if (positive != null) {
                positive.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            Button negative = alertDialog2.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (negative != null) {
                negative.setTextColor(getResources().getColor(R.color.colorAccent));
            }

            // getIdentifier returns 0 when a name is unknown on a platform, so findViewById gives
            // null and the null checks skip the styling.
            int dividerId = alertDialog2.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);

            View divider = alertDialog2.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }

            int textViewId = alertDialog2.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);

            TextView tv = alertDialog2.findViewById(textViewId);
            if (tv != null) {
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Runs only when the live-tracking flag is set. On a GPS device it syncs alarm settings from
     * the database tags into preferences and schedules alarms; on a device without GPS it writes a
     * process-log row.
     */
    public void updateTagsFromDb() {
        if (checkDbFlag()) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {

                ECPApplication customApp = ((ECPApplication) getApplicationContext());

                // currentDate is refreshed here, and isReportingDateAllowed is set from
                // WebServiceHelper.isDateAllowed; an empty date counts as allowed.
                this.currentDate = dbAdapter.getCurrentDateDb();
                boolean tagsUnchanged = false;
                isReportingDateAllowed=currentDate.equalsIgnoreCase("") || WebServiceHelper.isDateAllowed(this.currentDate, this, true);


                // Once an alarm has been set, the stored times are not compared again and the
                // alarms are only scheduled again below.
                if (!customApp.getPrefs().getBoolean(AppConstants.isAlarmSetKey, false)) {
                    String savedStartTime = customApp.getPrefs().getString(AppConstants.alarmTimeStartKey, "");
                    String savedEndTime = customApp.getPrefs().getString(AppConstants.alarmTimeEndKey, "");
                    String savedFreq = customApp.getPrefs().getString(AppConstants.alarmTimeFreqKey, "");

                    String locStartTime = dbAdapter.getTAGName(AppConstants.locStartTimeKey);
                    String locEndTime = dbAdapter.getTAGName(AppConstants.locEndTimeKey);
                    String locFreq = dbAdapter.getTAGName(AppConstants.frequencyKey);

                    // Empty start or end tags in the database leave the stored times untouched and
                    // count as unchanged.
                    if (!locStartTime.equalsIgnoreCase("") && !locEndTime.equalsIgnoreCase("")) {
                        // When both stored times are empty (the first run), the database times are
                        // copied straight into preferences and the alarms scheduled.
                        if (!savedStartTime.equalsIgnoreCase("") || !savedEndTime.equalsIgnoreCase("")) {

                            // Same times and a non-empty matching frequency mean nothing changed.
                            // For example, stored "15" against a database "30" writes all three
                            // values and schedules again.
                            if (savedStartTime.equalsIgnoreCase(locStartTime) && savedEndTime.equalsIgnoreCase(locEndTime)) {
                                if (!savedFreq.equalsIgnoreCase("") && savedFreq.equalsIgnoreCase(locFreq)) {
                                    tagsUnchanged = true;
                                } else {
                                    customApp.getPrefs().edit().putString(AppConstants.alarmTimeStartKey, locStartTime).apply();
                                    customApp.getPrefs().edit().putString(AppConstants.alarmTimeEndKey, locEndTime).apply();
                                    customApp.getPrefs().edit().putString(AppConstants.alarmTimeFreqKey, locFreq).apply();
                                    notifyLocationUpdate();
                                }
                            } else {
                                // Times that differ are rewritten, while the stored frequency is
                                // left unchanged on this path.
                                customApp.getPrefs().edit().putString(AppConstants.alarmTimeStartKey, locStartTime).apply();
                                customApp.getPrefs().edit().putString(AppConstants.alarmTimeEndKey, locEndTime).apply();
                                notifyLocationUpdate();
                            }

                        } else {
                            customApp.getPrefs().edit().putString(AppConstants.alarmTimeStartKey, locStartTime).apply();
                            customApp.getPrefs().edit().putString(AppConstants.alarmTimeEndKey, locEndTime).apply();
                            notifyLocationUpdate();
                        }
                    } else {
                        tagsUnchanged = true;
                    }
                } else {
                    tagsUnchanged = true;
                }
                // Asks for the live-tracking flag again, so alarms are scheduled again only when
                // nothing changed and the flag is still set; changed tags were already scheduled
                // above, so they are not scheduled twice.
                if (checkDbFlag() && tagsUnchanged) {
                    notifyLocationUpdate();
                }

            } else {
                // Records in Mobile_Process_Log that this device lacks GPS, with the employee
                // code, entry time and "M" as the source, then logs an error.
                String todayDate = AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss");
                ContentValues values = new ContentValues();
                values.put("fk_EmpGlCode", dbAdapter.getFkEmpGlCode());
                values.put("varProcessName", "DEVICE HAVE NOT GPS:");
                values.put("dtEntryDate", todayDate);
                values.put("chrEntryFrom", "M");
                dbAdapter.getDBObj().insert("Mobile_Process_Log", null, values);

                WebServiceHelper.logError("DEVICE HAVE NOT GPS: " + todayDate, appVersionSync,this);

            }
        }
    }

    /**
     * Called from onCreate and again from onRestoreInstanceState; each call replaces myReceiver
     * and opens a new database adapter.
     */
    public void initState() {

        myReceiver = new LocationReceiver();

        loadDbState();

        // Read here, then used by onResume to choose the priority of location requests.
        hasGpsFeature = getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);


        if (!WebServiceHelper.isLocationServiceEnabled() && !gpsFlag.equalsIgnoreCase("N")) {
            WebServiceHelper.isMockLocationEnabled();
        }
    }

    /**
     * Schedules both the interval alarm and the daily alarm through a new LocationTracker, passing
     * this activity's tag.
     */
    public final void notifyLocationUpdate() {
        LocationTracker tracker = new LocationTracker(this);
        tracker.scheduleIntervalAlarm("MockLocationActivity");
        tracker.scheduleDailyAlarm("MockLocationActivity");
    }

    /**
     * Builds a non-cancelable dialog with the app name as title, whose OK button leads to
     * restartSlideActivity.
     */
    public void showMessageDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> restartSlideActivity())
                .setCancelable(false);
    }

    /**
     * Loads the last fix into latitude, longitude and provider. It falls back to the *_SPE keys
     * only when both plain coordinates are empty, for example after onDestroy or after a rejected
     * fix cleared them.
     */
    public void logLocationType(String locType) {
        ECPApplication customApp = ((ECPApplication) getApplicationContext());
        try {
            latitude = customApp.getPrefs().getString("GMAP_LAT_LOC", "");
            longitude = customApp.getPrefs().getString("GMAP_LON_LOC", "");
            provider = customApp.getPrefs().getString("GMAP_PROVIDER", "");
            String freq = customApp.getPrefs().getString("GMAP_FREQ", "");
            if (latitude.equalsIgnoreCase("") && longitude.equalsIgnoreCase("")) {
                latitude = customApp.getPrefs().getString("GMAP_LAT_LOC_SPE", "");
                longitude = customApp.getPrefs().getString("GMAP_LON_LOC_SPE", "");
                provider = customApp.getPrefs().getString("GMAP_PROVIDER_SPE", "");
                freq = customApp.getPrefs().getString("GMAP_FREQ_SPE", "");
            }

            WebServiceHelper.logInfo(String.format(Locale.US, " RECIVER: Latitude %s, Longitude %s , getAccuracy %s, type %s", latitude, longitude, freq, locType) + " \n " + AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"), appVersionSync,this);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Repeats the same reads once after a failure; a second failure is swallowed, so the
            // fields keep whatever values were read before it.
            try {
                latitude = customApp.getPrefs().getString("GMAP_LAT_LOC", "");
                longitude = customApp.getPrefs().getString("GMAP_LON_LOC", "");
                provider = customApp.getPrefs().getString("GMAP_PROVIDER", "");
                String freq = customApp.getPrefs().getString("GMAP_FREQ", "");
                if (latitude.equalsIgnoreCase("") && longitude.equalsIgnoreCase("")) {
                    latitude = customApp.getPrefs().getString("GMAP_LAT_LOC_SPE", "");
                    longitude = customApp.getPrefs().getString("GMAP_LON_LOC_SPE", "");
                    provider = customApp.getPrefs().getString("GMAP_PROVIDER_SPE", "");
                    freq = customApp.getPrefs().getString("GMAP_FREQ_SPE", "");
                }

                WebServiceHelper.logInfo(String.format(Locale.US, " RECIVER: Latitude %s, Longitude %s , getAccuracy %s, type %s", latitude, longitude, freq, locType) + " \n " + AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"), appVersionSync,this);
            } catch (Exception ex1) {

            }
        }
    }

    /**
     * Any transition code other than ENTER or EXIT is logged as "dwell".
     */
    public final void logGeofenceTransition(Geofence geofence, int transitionType) {
        if (geofence != null) {
            WebServiceHelper.logInfo("Transition " + (transitionType == Geofence.GEOFENCE_TRANSITION_ENTER ? "enter" : transitionType == Geofence.GEOFENCE_TRANSITION_EXIT ? "exit" : "dwell") + " for Geofence with id = " + geofence.getRequestId()+" \n "+AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"), appVersionSync,this);
        } else {
            WebServiceHelper.logInfo("Null geofence \n "+AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"), appVersionSync,this);
        }
    }

    /**
     * Returns "" when both current coordinates are empty, "NS" when the doctor's stored
     * coordinates are both empty, "WR" within the allowed distance and "OR" beyond it.
     */
    public String getDoctorLocationStatus(int fkDocDetailGlcode, String latitude, String longitude) {
        // Goes on when either coordinate is non-empty; an empty or non-numeric value then makes
        // Double.parseDouble throw NumberFormatException to the caller.
        if (!latitude.equalsIgnoreCase("") || !longitude.equalsIgnoreCase("")) {

            String locLatitude = dbAdapter.getDoctorLocation(fkDocDetailGlcode, "varLocationLatitude");
            String locLongitude = dbAdapter.getDoctorLocation(fkDocDetailGlcode, "varLocationLongitude");
            if (locLatitude != null && locLongitude != null && (locLatitude.equalsIgnoreCase("") && locLongitude.equalsIgnoreCase(""))) {
                return "NS";
            }

            Location locationA = new Location("docLocation");

            // Objects.requireNonNull throws NullPointerException when the database returns null
            // for either stored coordinate.
            locationA.setLatitude(Double.parseDouble(Objects.requireNonNull(locLatitude)));
            locationA.setLongitude(Double.parseDouble(Objects.requireNonNull(locLongitude)));

            Location locationB = new Location("currentLocation");

            locationB.setLatitude(Double.parseDouble(latitude));
            locationB.setLongitude(Double.parseDouble(longitude));

            // distanceTo gives meters, so the threshold below is also treated as meters.
            float distance = locationA.distanceTo(locationB);

            String intLocationMeter = dbAdapter.getTAGName("intLocationMeter");

            // The intLocationMeter tag sets the threshold and an empty tag defaults to 10. For
            // example, 8.5 m with the default gives "WR", and with a tag of "5" gives "OR"; a
            // non-integer tag throws NumberFormatException.
            if (distance <= (!intLocationMeter.equalsIgnoreCase("") ? Integer.parseInt(intLocationMeter) : 10)) {
                return "WR";
            }
            return "OR";
        }

        return "";
    }


    /**
     * Returns true and shows a state dialog when a reporting alert applies, or false when none
     * does; isPositive receives the user's choice.
     */
    public boolean checkReportingRequirements(DBAdapter dbAdapter,String chemist,String stockist,int chemistQty,int stockistQty,StateCallback isPositive) {
        String giftLable = dbAdapter.getLableName(AppConstants.giftKey);
        if (giftLable.equalsIgnoreCase(""))
            giftLable=getString(R.string.DrVisit_Gift);

        String message=null;
        String title= getString(R.string.app_name);
        boolean hasChemist=dbAdapter.checkFlagLableMst(chemist);
        boolean hasGift=dbAdapter.checkFlagLableMst(AppConstants.giftAlertOnVisitKey);
        // A null stockist label counts as no stockist, so only the gift-only alert can apply.
        boolean hasStockist=stockist!=null && dbAdapter.checkFlagLableMst(stockist);
        boolean hasSample=dbAdapter.checkFlagLableMst(AppConstants.sampleAlertOnVisitKey);

        // Checked in order, so the first match wins. For example, all four flags on with both
        // quantities 0 gives the combined gift-and-sample message; the gift and chemist flags on
        // with chemistQty 0 but stockistQty 3 gives the gift-only message.
        if (hasChemist && hasGift && hasStockist  && hasSample && chemistQty<=0 && stockistQty<=0) {
            message=getString(R.string.alert_u_r_reporting_without_gift_sample,giftLable);
        }else if (hasChemist && hasGift &&  chemistQty<=0){
            message=getString(R.string.alert_u_r_reporting_without_gift,giftLable);
        }else if (hasStockist  && hasSample &&  stockistQty<=0){
            message=getString(R.string.alert_u_r_reporting_without_sample);
        }

        if (message!=null){
            BitmapUtils.showStateDialog(title,message,this,isPositive);
            return true;
        }else{
            return false;
        }
    }

    /**
     * Receives fixes that LocationUpdatesService broadcasts while the activity is resumed, and
     * stores them under both the *_SPE and the plain GMAP_* keys.
     */
    public class LocationReceiver extends BroadcastReceiver {
        LocationReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without this extra gives null and is ignored without logging.
            Location location = intent.getParcelableExtra("com.quatezo.ecp.locservice.location");

            if (location != null) {
                // Same accuracy rule as onLocationUpdated; the ActivityTracker is not used here,
                // and no mock check is made on this path.
                if (location.hasAccuracy() && location.getAccuracy() > 0 && LocationTracker.saveLocationIfAccurate(MockLocationActivity.this, location, "Mock MyReceiver,", false)) {

                    ECPApplication customApp = ((ECPApplication) context.getApplicationContext());
                    try {
                        String locProvider = "";
                        try {

                            if (location.getProvider().equalsIgnoreCase("network")) {
                                locProvider = "N";

                            } else if (location.getProvider().equalsIgnoreCase("gps")) {
                                locProvider = "G";
                            } else if (location.getProvider().equalsIgnoreCase("fused")) {
                                locProvider = "F";
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                        // A latitude or longitude of exactly 0 is dropped after the checks, so
                        // neither key set is written and the location is not tracked.
                        if (location.getLatitude() == 0 || location.getLongitude() == 0)
                            return;

                        // The *_SPE keys keep the broadcast fix, and onDestroy leaves them in
                        // place for logLocationType to fall back on.
                        SharedPreferences.Editor editor = customApp.getPrefs().edit();
                        editor.putString("GMAP_LAT_LOC_SPE", String.valueOf(location.getLatitude()));
                        editor.putString("GMAP_LON_LOC_SPE", String.valueOf(location.getLongitude()));
                        editor.putString("GMAP_PROVIDER_SPE", locProvider);
                        editor.putString("GMAP_TIME_SPE", AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"));


                        // GMAP_FREQ is not written on this path, so it keeps whatever
                        // onLocationUpdated last stored or cleared.
                        editor.putString("GMAP_LAT_LOC", String.valueOf(location.getLatitude()));
                        editor.putString("GMAP_LON_LOC", String.valueOf(location.getLongitude()));
                        editor.putString("GMAP_PROVIDER", locProvider);
                        editor.apply();

                        // Runs after apply so the tracker reads the values just stored.
                        LocationTracker tracker = new LocationTracker(MockLocationActivity.this);
                        tracker.trackLocation("MockLocationActivity");

                        Date date = new Date(location.getTime());
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        String formattedDate = simpleDateFormat.format(date);

                        WebServiceHelper.logInfo(String.format(Locale.US, " RECIVER: Latitude %s, Longitude %s , getAccuracy %s, locationDate: %s", String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), String.valueOf(location.getAccuracy()), formattedDate) + " \n " + AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"), appVersionSync,MockLocationActivity.this);

                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }

                } else {
                    // Calls saveLocationIfAccurate again only for the warning text, using the same
                    // label as onLocationUpdated.
                    WebServiceHelper.logWarning("MOCK LOC 2 :: not save Due to hasAccuracy: " + location.hasAccuracy() + " Accuracy: " + +location.getAccuracy() + " \n FuncAccuracy:" + LocationTracker.saveLocationIfAccurate(MockLocationActivity.this, location, "Mock showLocation,", false) + " = " + AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"), appVersionSync,MockLocationActivity.this);
                }
            }
        }
    }

    /**
     * Sets locationService and serviceBound when binding completes, and clears both if the service
     * process disconnects; unbinding in onStop does not clear locationService.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            locationService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
            serviceBound = false;
        }
    };
}
