package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.locservice.AlarmReceiver;
import com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.joda.time.Seconds;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormat;
import java.util.Calendar;
import java.util.Objects;

/**
 * Schedules the interval and daily location alarms, decides whether a fix is recent and accurate
 * enough to keep, and copies cached map fixes into the live tracking table. The constructor opens
 * its DBAdapter.
 */
public class LocationTracker {

    public Context context;
    public DBAdapter db;
    public ECPApplication app;
    public String appVersion;

    public static float processNoise;

    /**
     * appVersion is read once here and passed to every log write. Only the cdr package
     * reads its own prefs file; every other package uses "ECP". saveLocationIfAccurate and
     * setLocationSource make the same choice, so all three must stay in step.
     */
    public LocationTracker(Context c) {
        this.context = c;
        db = new DBAdapter(context);
        db.open();
        app = (ECPApplication) context.getApplicationContext();

        String pckgName = context.getPackageName();
        SharedPreferences prf;
        if (pckgName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
            prf = context.getSharedPreferences(pckgName, Context.MODE_PRIVATE);
        } else {
            prf = context.getSharedPreferences("ECP", Context.MODE_PRIVATE);
        }

        appVersion = prf.getString("NEW_APP_VERSION_SYNC", "");
    }

    /**
     * Writes to the default shared preferences, not the package-specific file used elsewhere in
     * this class. Readers must use this exact key.
     */
    public static void setRequestingLocationUpdates(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("requesting_locaction_updates", value)
                .apply();
    }


    /**
     * Runs only while live tracking is enabled. isAlarmSetKey is cleared first and set again only
     * after setRepeating returns, so an exception in between, such as a non-numeric frequency,
     * leaves it false. Example: frequency "15" gives a period of 900000 ms, with the first firing
     * 60000 ms after now.
     */
    public void scheduleIntervalAlarm(String from) {
        if (isTrackingEnabled()) {
            app.getPrefs().edit().putBoolean(AppConstants.isAlarmSetKey, false).apply();

            String freq = db.getTAGName(AppConstants.frequencyKey);
            // The frequency is in minutes; an empty value means 15.
            if (freq.equalsIgnoreCase("")) freq = "15";

            int interval = Integer.parseInt(freq);

            Intent i = new Intent(context, AlarmReceiver.class);
            i.setAction("com.quatezo.ecp.locservice");
            i.putExtra("FROM", from);
            i.putExtra("TYPE", 2);

            // Request code 102 keeps this alarm apart from the daily one (103).
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent, so the new extras are used.
            PendingIntent myPendingIntent = PendingIntent.getBroadcast(this.context, 102, i, PendingIntent.FLAG_CANCEL_CURRENT);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // Cancelling first leaves only one interval alarm registered after repeated calls.
                alarmManager.cancel(myPendingIntent);
            }
            // first run one minute from now, then every "interval" minutes
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    60 * 1000 + SystemClock.elapsedRealtime(), 60 * 1000 * interval,
                    myPendingIntent);
            String intervalLog = "FIFTEEN_SEC_MILLIS_INTERVAL:interval * 60000" + 60 * 1000 * interval;
            app.getPrefs().edit().putBoolean(AppConstants.isAlarmSetKey, true).apply();
        }
    }

    /**
     * True only when now lies between today's start and end times, both ends inclusive. Both empty
     * means no window. An end earlier than the start never matches, so a window cannot cross
     * midnight.
     */
    public final boolean isInTimeWindow() {
        String locStartTime = db.getTAGName(AppConstants.locStartTimeKey);
        String locEndTime = db.getTAGName(AppConstants.locEndTimeKey);
        String str = "";
        String endTime = "";

        if (locStartTime.equalsIgnoreCase("") && locEndTime.equalsIgnoreCase(""))
            return false;
        else {
            BaseDateTime now = new DateTime();
            // Times are stored as "HH:mm" and ":00" supplies the seconds, so "09:30" becomes
            // today's date plus " 09:30:00".
            str = AlertHelper.getCurrentDate("yyyy-MM-dd") + " " + locStartTime + ":00";
            BaseDateTime sDateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(str);
            endTime = AlertHelper.getCurrentDate("yyyy-MM-dd") + " " + locEndTime + ":00";
            BaseDateTime eDateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(endTime);

            if (sDateTime.getMillis() <= now.getMillis() && now.getMillis() <= eDateTime.getMillis()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Accepts or rejects a fix and records the outcome through setLocationSource (1 accepted, 0
     * rejected). With checkTime, fixes older than 30000 ms are rejected. Accuracy of 0 or less is
     * rejected, anything up to 2000 m is accepted, and anything above is rejected. The
     * plausibility check is only logged and never changes the result.
     */
    public static boolean saveLocationIfAccurate(Context context, Location location, String from, boolean checkTime) {
        String pckgName = context.getPackageName();
        SharedPreferences prf;
        if (pckgName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
            prf = context.getSharedPreferences(pckgName, Context.MODE_PRIVATE);
        } else {
            prf = context.getSharedPreferences("ECP", Context.MODE_PRIVATE);
        }

        String v = prf.getString("NEW_APP_VERSION_SYNC", "");

        if (checkTime) {
            // Both clocks are elapsed realtime, so wall-clock changes do not affect the age.
            // Example: now at 100000 ms and a fix taken at 65000 ms give 35000, which is rejected.
            long computedTime = (android.os.SystemClock.elapsedRealtimeNanos() / 1000000) - (location.getElapsedRealtimeNanos() / 1000000);
            if (computedTime > 30000L) {
                WebServiceHelper.writeLocationLog("=> Location age: " + computedTime + " is more than 200" + AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"), v, context);
                setLocationSource(context, 0);
                return false;
            }
        }
        // Location reports 0 when no accuracy is known, so such fixes are refused.
        if (location.getAccuracy() <= 0) {
            WebServiceHelper.writeLocationLog("=> Location Accuracy: is 0 == " + location.getAccuracy() + " -- " + AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"), v, context);
            setLocationSource(context, 0);
            return false;
        } else if (location.getAccuracy() <= 2000f && location.hasAltitude()) {
            WebServiceHelper.writeLocationLog("Exprimantal F1: " + isLocationPlausible(location) + " \n " + AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"), v, context);
            WebServiceHelper.writeLocationLog("=> MAP LOC 1 , TYPE: " + from + ", lat: " + location.getLatitude() + ", LON: " + location.getLongitude() + ", FREQ: " + location.getAccuracy() + ", altitude:" + location.hasAltitude() + " time =>" + AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"), v, context);
            // The tiers only change the accuracy log text; every tier up to 2000 m accepts the
            // fix.
            if (location.getAccuracy() <= 250) {
                WebServiceHelper.writeAccuracyLog("MAP LOC 1 :: save Best Location Accuracy: " + location.getAccuracy() + " \n " + AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"), v, context);
                setLocationSource(context, 1);
                return true;
            } else if (location.getAccuracy() <= 750) {
                WebServiceHelper.writeAccuracyLog("MAP LOC 1 :: save good Location Accuracy: " + location.getAccuracy() + " \n " + AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"), v, context);
                setLocationSource(context, 1);
                return true;
            } else if (location.getAccuracy() <= 1000f) {
                WebServiceHelper.writeAccuracyLog("MAP LOC 1 :: save average 1 Location Accuracy: " + location.getAccuracy() + " \n " + AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"), v, context);
                setLocationSource(context, 1);
                return true;
            } else if (location.getAccuracy() <= 1700f) {
                WebServiceHelper.writeAccuracyLog("MAP LOC 1 :: save average 2 Location Accuracy: " + location.getAccuracy() + " \n " + AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"), v, context);
                setLocationSource(context, 1);
                return true;
            } else if (location.getAccuracy() <= 2000f) {
                WebServiceHelper.writeAccuracyLog("MAP LOC 1 :: save bad Location Accuracy: " + location.getAccuracy() + " \n " + AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"), v, context);
                setLocationSource(context, 1);
                return true;
            } else {
                WebServiceHelper.writeAccuracyLog("MAP LOC 1 :: save bad Location Accuracy: " + "OUT OF RANGE", v, context);
                setLocationSource(context, 0);
                return false;
            }
        } else {
            // Fixes without altitude skip the tiered logging but follow the same 2000 m limit.
            if (location.getAccuracy() <= 2000f) {
                WebServiceHelper.writeLocationLog("Exprimantal F1: " + isLocationPlausible(location) + " \n " + AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"), v, context);
                WebServiceHelper.writeLocationLog("MAP LOC 2 :: save bad Location Accuracy: " + location.getAccuracy() + " \n " + AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"), v, context);
                setLocationSource(context, 1);
                return true;
            } else {
                setLocationSource(context, 0);
                return false;
            }
        }
    }

    /**
     * Gates both alarm schedulers and trackLocation.
     */
    public final boolean isTrackingEnabled() {
        return db.checkFlagLableMst(AppConstants.liveTrackingKey);
    }

    /**
     * Schedules a daily wake-up at the hour of the configured start time and drops its minutes.
     * Example: a start of "07:45" fires at 07:00:00. If that hour has already begun today, the
     * first firing is tomorrow.
     */
    public void scheduleDailyAlarm(String from) {
        if (isTrackingEnabled()) {

            String locStartTime = db.getTAGName(AppConstants.locStartTimeKey);
            int dbHoutOfDay = 9;
            try {
                if (!locStartTime.equalsIgnoreCase("")) {
                    // A malformed start time throws inside this try, and the hour stays 9.
                    String splitdateTime[] = locStartTime.split(":");
                    // Hour 0 counts as unset and falls back to 9, so a midnight start cannot be
                    // configured.
                    if (Integer.parseInt(splitdateTime[0]) > 0) {
                        dbHoutOfDay = Integer.parseInt(splitdateTime[0]);
                    } else {
                        dbHoutOfDay = 9;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent i = new Intent(context, AlarmReceiver.class);
            i.setAction("com.quatezo.ecp.locservice");
            i.putExtra("FROM", from);
            i.putExtra("TYPE", 1);
            // Request code 103 keeps this alarm apart from the interval alarm (102).
            PendingIntent myPendingIntent = PendingIntent.getBroadcast(this.context, 103, i, PendingIntent.FLAG_CANCEL_CURRENT);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hoursOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            int curday = calendar.get(Calendar.DAY_OF_MONTH);

            if (hoursOfDay >= dbHoutOfDay) {
                // Calendar is lenient by default, so day 32 rolls into the next month; for
                // example, 31 Jan becomes 1 Feb.
                curday = curday + 1;
                calendar.set(Calendar.DAY_OF_MONTH, curday);
                calendar.set(Calendar.HOUR_OF_DAY, dbHoutOfDay);
                calendar.set(Calendar.MINUTE, 00);
                calendar.set(Calendar.SECOND, 00);
            } else {
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, dbHoutOfDay);
                calendar.set(Calendar.MINUTE, 00);
                calendar.set(Calendar.SECOND, 00);
            }

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            if (alarmManager != null) {
                alarmManager.cancel(myPendingIntent);
            }
            // Inexact delivery lets the system shift the firing time. RTC_WAKEUP follows the wall
            // clock, so changing the device time moves it.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY,
                    myPendingIntent);
            String message = "Daily Alarm set. dbHoutOfDay:" + dbHoutOfDay + " curday:" + curday;
        }
    }

    /**
     * Clearing GMAP_TIME makes logMockLocation treat the main cache as absent. Exceptions are only
     * printed.
     */
    public static void clearGmapLocations(ECPApplication app) {
        try {
            app.getPrefs().edit().putString("GMAP_LAT_LOC", "").apply();
            app.getPrefs().edit().putString("GMAP_LON_LOC", "").apply();
            app.getPrefs().edit().putString("GMAP_PROVIDER", "").apply();
            app.getPrefs().edit().putString("GMAP_FREQ", "").apply();
            app.getPrefs().edit().putString("GMAP_TIME", "").apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * GMAP_TIME_SPE is not cleared here. logMockLocation may still see a recent special fix and
     * then skip the insert because its coordinates are empty.
     */
    public static void clearSpecialGmapLocations(ECPApplication app) {
        try {
            app.getPrefs().edit().putString("GMAP_LAT_LOC_SPE", "").apply();
            app.getPrefs().edit().putString("GMAP_LON_LOC_SPE", "").apply();
            app.getPrefs().edit().putString("GMAP_PROVIDER_SPE", "").apply();
            app.getPrefs().edit().putString("GMAP_FREQ_SPE", "").apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the fix with a Kalman estimate and returns false when they are more than 60 m
     * apart. The static processNoise is reset to 0 on every call, so the local noise is always 3.
     */
    public static boolean isLocationPlausible(Location newLocation) {
        LocationTracker.processNoise = 0;
        long newLocationElapsedMillis = (newLocation.getElapsedRealtimeNanos() / 1000000) - (android.os.SystemClock.elapsedRealtimeNanos() / 1000000);
        float processNoise = 0;
        if (LocationTracker.processNoise == 0) {
            processNoise = 3;
        } else {
            processNoise = LocationTracker.processNoise;
        }

        double estimatedLongitude = 0; //lon
        double estimatedLatitude = 0; //lat
        long estimatedTimestamp = 0; // timestamp (in milliseconds which we get from the device)
        float estimatedVariance = -1; // variance (in meters)

        double longitude = newLocation.getLongitude();
        double latitude = newLocation.getLatitude();
        long timestamp = newLocationElapsedMillis; //timestamp of location fix reading
        float accuracy = newLocation.getAccuracy();
        // Accuracy is clamped to at least 1 m so the variance is never 0: 0.4 m gives a variance
        // of 1, and 20 m gives 400.
        accuracy = accuracy < 1 ? 1 : accuracy;
        float variance = accuracy * accuracy;

        // Apply Kalman Filter
        if (estimatedVariance < 0) {
            // Did not yet initialized.
            estimatedTimestamp = timestamp;
            estimatedLongitude = longitude;
            estimatedLatitude = latitude;
            estimatedVariance = variance;
        } else {
            long timeIncrement = timestamp - estimatedTimestamp;
            if (timeIncrement > 0) {
                float cumulativeProcessNoiseMeters = (timeIncrement * processNoise * processNoise) / 1000;
                estimatedVariance += cumulativeProcessNoiseMeters;
                estimatedTimestamp = timestamp;
            }
            double kalmanGain =  estimatedVariance / (estimatedVariance + variance);
            estimatedLongitude += kalmanGain * (longitude - estimatedLongitude);
            estimatedLatitude += kalmanGain * (latitude - estimatedLatitude);
            estimatedVariance = (float)(1 - kalmanGain) * estimatedVariance;
        }
        Location destination = new Location("");
        destination.setLatitude(estimatedLatitude);
        destination.setLongitude(estimatedLongitude);
        // distanceTo returns metres, which are compared with the 60 m limit.
        double displacement = destination.distanceTo(newLocation);
        if (displacement > 60) {
            //Kalman Filter detects mal GPS, we should probably remove this from track
            StringBuilder b = new StringBuilder();
            b.append("Kalman Filter detects mal GPS, we should probably remove this from track");
            b.append(" Accuracy: ").append(newLocation.getAccuracy());
            b.append(" Lat:").append(newLocation.getLatitude()).append(", Lon:").append(newLocation.getLongitude()).append("\n ").append(AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
            return false;
        } else {
            return true;
        }

    }

    /**
     * Writes the range2000 flag to the same package-specific prefs file the constructor reads.
     */
    public static void setLocationSource(Context c, int value) {
        String pckgName = c.getPackageName();
        SharedPreferences prf;
        if (pckgName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
            prf = c.getSharedPreferences(pckgName, Context.MODE_PRIVATE);
        } else {
            prf = c.getSharedPreferences("ECP", Context.MODE_PRIVATE);
        }

        prf.edit().putInt(AppConstants.range2000FlagKey, value).apply();
    }

    /**
     * Does nothing while a sync runs. Otherwise, inside the time window, a pending log request
     * logs type 1. With no earlier track entry, it logs type 4 and reschedules both alarms.
     * Otherwise it logs type 2 when the whole minutes since that entry reach the frequency, or type
     * 3 after 5 or more whole hours. Parse and database exceptions are only printed.
     */
    public void trackLocation(String From) {
        if (ECPSyncronizeActivity.syncRunning) {
            // nothing is tracked while a sync is running
        } else {
            try {
                String frequency = "15";
                if (isTrackingEnabled()) {
                    String isNeedToLog = "" + app.getPrefs().getBoolean(AppConstants.isNeedToLogKey, false);

                    if (app.getPrefs().getBoolean(AppConstants.isNeedToLogKey, false) && isInTimeWindow()) {

                        if (checkGpsEnabled()) {
                            logMockLocation(From, 1);
                        }
                    }
                    else {
                        // An empty result means no entry yet; otherwise the value is parsed as
                        // "yyyy-MM-dd HH:mm:ss" below.
                        String seconds = db.getLastEntryDateLocationTrack();
                        if (seconds.equalsIgnoreCase("") && isInTimeWindow()) {
                            if (checkGpsEnabled()) {

                                logMockLocation(From, 4);
                                // Both alarms are rescheduled once the first entry is logged.
                                scheduleIntervalAlarm("MockLocationActivity");
                                scheduleDailyAlarm("MockLocationActivity");
                            }
                        } else {
                            if (isInTimeWindow()) {

                                String str = AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                DateTime starttime = DateTime.parse(seconds, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                                DateTime endttime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(str);

                                Seconds s = Seconds.secondsBetween(starttime, endttime);
                                int minutes = s.getSeconds() / 60;
                                Hours h = Hours.hoursBetween(starttime, endttime);
                                int hours = h.getHours();

                                frequency = db.getTAGName(AppConstants.frequencyKey);
                                if (frequency.equalsIgnoreCase("")) {
                                    frequency = "15";
                                }

                                if (minutes >= Integer.parseInt(frequency)) {
                                    if (checkGpsEnabled()) {

                                        logMockLocation(From, 2);
                                    }
                                } else if (hours >= 5) {
                                    if (checkGpsEnabled()) {

                                        logMockLocation(From, 3);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false during a sync without logging. Otherwise it returns true only when the device
     * has a GPS feature and the GPS provider is enabled. Each false result inserts a
     * Mobile_Process_Log row and writes a tracking log. An exception from isProviderEnabled counts
     * as off.
     */
    public final boolean checkGpsEnabled() {
        if (ECPSyncronizeActivity.syncRunning) {
            return false;
        } else {
            final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
                boolean Gps_status = false;
                try {
                    Gps_status = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (Gps_status) {
                    return true;
                } else {
                    String dateTime = AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                    ContentValues cv = new ContentValues();
                    cv.put("fk_EmpGlCode", db.getFkEmpGlCode());
                    cv.put("varProcessName", "GPS is off");
                    cv.put("dtEntryDate", dateTime);
                    cv.put("chrEntryFrom", "M");
                    db.getDBObj().insert("Mobile_Process_Log", null, cv);
                    WebServiceHelper.writeTrackingLog("GPS is off :: " + dateTime, appVersion, context);
                    return false;
                }
            } else {
                String dateTime = AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                ContentValues cv = new ContentValues();
                cv.put("fk_EmpGlCode", db.getFkEmpGlCode());
                cv.put("varProcessName", "DEVICE HAVE NOT GPS:");
                cv.put("dtEntryDate", dateTime);
                cv.put("chrEntryFrom", "M");
                db.getDBObj().insert("Mobile_Process_Log", null, cv);
                WebServiceHelper.writeTrackingLog("DEVICE HAVE NOT GPS: " + dateTime, appVersion, context);

                return false;
            }

        }
    }

    /**
     * Inserts the main cached fix (GMAP_*) when GMAP_TIME is recent, otherwise the special fix
     * (*_SPE) when GMAP_TIME_SPE is recent; if neither is recent, it only logs. Recent means under
     * 5 whole minutes old.
     */
    public final void logMockLocation(String from, int type) {

        if (ECPSyncronizeActivity.syncRunning) {
            // nothing is logged while a sync is running
        } else {
            boolean isLogService = true;
            boolean isLogLocationTracking = true;

            String dtEntryDate = AlertHelper.getCurrentDate("yyyy-MM-dd");
            String prevLocTime = app.getPrefs().getString("GMAP_TIME", "");

            if (!prevLocTime.equalsIgnoreCase("")) {
                String time = AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                DateTime starttime = DateTime.parse(prevLocTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                DateTime endttime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(time);
                Seconds s = Seconds.secondsBetween(starttime, endttime);
                int minutes = s.getSeconds() / 60;
                if (minutes < 5) {
                    isLogService = true;
                } else {
                    isLogService = false;
                }
            } else {
                isLogService = false;
            }

            if (isLogService) {
                //log if main one found not older than 5 mins
                isLogLocationTracking = true;


            } else {
                String speTime = app.getPrefs().getString("GMAP_TIME_SPE", "");
                if (!speTime.equalsIgnoreCase("")) {
                    String time = AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                    DateTime starttime = DateTime.parse(speTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                    DateTime endttime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(time);
                    Seconds s = Seconds.secondsBetween(starttime, endttime);
                    int minutes = s.getSeconds() / 60;
                    if (minutes < 5) {
                        isLogLocationTracking = true;
                    } else {
                        isLogLocationTracking = false;
                    }
                } else {
                    isLogLocationTracking = false;
                }
            }

            if (isLogService) {

                try {
                    String time = AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                    //DATE ,longi, lati, time
                    String longi = app.getPrefs().getString("GMAP_LAT_LOC", "");
                    String lati = app.getPrefs().getString("GMAP_LON_LOC", "");

                    WebServiceHelper.writeTrackingLog(from + "=> LOG MOCK , TYPE: " + type + ", lat: " + longi + ", LON: " + lati + ", FREQ: " + app.getPrefs().getString("GMAP_FREQ", "") + " {} time =>" + AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"), appVersion, context);
                    // Both coordinates must be non-empty; a cleared cache skips the insert.
                    if (!Objects.requireNonNull(longi).equalsIgnoreCase("") && !Objects.requireNonNull(lati).equalsIgnoreCase("")) {
                        db.insertLiveTracking(dtEntryDate, longi, lati, time);
                        // The pending log request is cleared here only after a main-cache insert.
                        app.getPrefs().edit().putBoolean(AppConstants.isNeedToLogKey, false).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (isLogLocationTracking) {

                try {
                    String time = AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss");

                    String longi = app.getPrefs().getString("GMAP_LAT_LOC_SPE", "");
                    String lati = app.getPrefs().getString("GMAP_LON_LOC_SPE", "");

                    WebServiceHelper.writeTrackingLog(from + "=> LOG SERVICE, , TYPE: " + type + ",lat: " + longi + ", LON: " + lati + ", Freq: " + app.getPrefs().getString("GMAP_FREQ_SPE", "") + "{} time =>" + AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"), appVersion, context);

                    if (!Objects.requireNonNull(longi).equalsIgnoreCase("") && !Objects.requireNonNull(lati).equalsIgnoreCase("")) {
                        db.insertLiveTracking(dtEntryDate, longi, lati, time);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                WebServiceHelper.writeTrackingLog(from + " not able to log {} time =>" + AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"), appVersion, context);
            }

            // When the main cache was not used, the request is cleared whether or not the special
            // insert happened, so it is not retried.
            if (!isLogService) {
                app.getPrefs().edit().putBoolean(AppConstants.isNeedToLogKey, false).apply();
            }
        }
    }

    public static void clearAllGmapLocations(ECPApplication app) {
        try {
            LocationTracker.clearGmapLocations(app);
            LocationTracker.clearSpecialGmapLocations(app);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
