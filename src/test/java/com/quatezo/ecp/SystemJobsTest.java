package com.quatezo.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Row;

/** Location tracking, the mock guard, the app monitor, pushes, the reinstall log, the GPS provider change. */
public class SystemJobsTest extends SyncTestBase {

    private String processLog(String name) {
        return dbValue("SELECT fk_EmpGlCode FROM Mobile_Process_Log WHERE varProcessName = ?", name);
    }

    @Test
    public void withLiveTrackingTheLoginScreenStartsTheAppMonitorWhichLogsTheAppBeingSwipedAway() {
        homeOfRahul();
        dbExec("INSERT INTO Label_Mst (varType, varDisplayName, varShortName) VALUES ('chrLiveTracking', 'Y', 'LT')");

        launch();
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull("the login screen starts the app monitor", started);
        } while (!started.getComponent().getClassName().equals("com.quatezo.ecp.locservice.AppIdentifyService"));
        com.quatezo.ecp.locservice.AppIdentifyService monitor =
                Robolectric.buildService(com.quatezo.ecp.locservice.AppIdentifyService.class, started).create().startCommand(0, 1).get();
        Notification ongoing = shadowOf(monitor).getLastForegroundNotification();
        assertEquals("App Monitor Process", shadowOf(ongoing).getContentText());

        monitor.onTaskRemoved(new Intent());
        assertEquals("2", processLog("KILL APP"));
    }

    @Test
    public void aPushIsAcknowledgedToTheServerAndShownAsANotificationOpeningTheApp() {
        homeOfRahul();
        com.quatezo.ecp.firebaseNotification.MyFirebaseMessagingService fcm =
                Robolectric.buildService(com.quatezo.ecp.firebaseNotification.MyFirebaseMessagingService.class).create().get();

        fcm.onMessageReceived(new com.google.firebase.messaging.RemoteMessage.Builder("ecp@fcm")
                .addData("NotiType", "MSG").addData("message", "Cycle meeting moved to Friday").addData("fk_ANPGlCode", "77")
                .addData("time", "10:00").build());

        Row ack = server.store().first("Srv_Notification_Out", "fk_ANPGlCode", "77");
        assertNotNull(ack);
        assertEquals("2", ack.s("fk_EmpGlCode"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(shadowOf(nm).getAllNotifications().size() - 1);
        assertEquals("Cycle meeting moved to Friday", shadowOf(shown).getContentText());
        assertEquals("com.quatezo.ecp.Login", shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aPushWithoutAnAnnouncementCodeIsStillShown() {
        homeOfRahul();
        com.quatezo.ecp.firebaseNotification.MyFirebaseMessagingService fcm =
                Robolectric.buildService(com.quatezo.ecp.firebaseNotification.MyFirebaseMessagingService.class).create().get();

        fcm.onMessageReceived(new com.google.firebase.messaging.RemoteMessage.Builder("ecp@fcm")
                .addData("NotiType", "MSG").addData("message", "Doctor meet at 5 pm").addData("time", "10:00").build());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(shadowOf(nm).getAllNotifications().size() - 1);
        assertEquals("Doctor meet at 5 pm", shadowOf(shown).getContentText());
    }

    @Test
    public void theTrackingNotificationOpensTheAppAtEveryTap() throws Exception {
        homeOfRahul();
        Robolectric.buildService(com.quatezo.ecp.locservice.AppUpdateLocation.class).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification tracking = shadowOf(nm).getNotification(0);
        for (int tap = 1; tap <= 2; tap++) {
            tracking.contentIntent.send();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertNotNull("tap " + tap + " opens a screen", opened);
            assertEquals("com.quatezo.ecp.Login", opened.getComponent().getClassName());
        }
    }

    @Test
    public void anUpdateOfTheAppIsLoggedForTheSignedInEmployee() {
        homeOfRahul();

        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        idle();
        assertEquals("2", processLog("ECPPackageReceiver"));

    }

    @Test
    public void aGpsProviderChangeLeavesTheAppAsItWas() {
        homeOfRahul();
        int logged = dbCount("Mobile_Process_Log");

        app.sendBroadcast(new Intent(android.location.LocationManager.PROVIDERS_CHANGED_ACTION));
        idle();
        assertEquals(logged, dbCount("Mobile_Process_Log"));
    }

    private static android.location.Location fix(double lat, double lon, boolean mock) {
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(20);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        fix.setMock(mock);
        return fix;
    }

    @Test
    public void theTrackingAlarmStartsTheLocationServiceWhoseFixIsTrackedWithinTheWindow() {
        homeOfRahul();
        dbExec("INSERT INTO Label_Mst (varType, varDisplayName, varShortName) VALUES ('chrLiveTracking', 'Y', 'LT'), "
                + "('dtLocStartTime', '00:00', 'ST'), ('dtLocEndTime', '23:59', 'ET'), ('intFrequency', '15', 'FQ')");
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_LOCATION_GPS, true);
        signIn("rahul", "Rahul@123", "9820000002");
        next("com.quatezo.ecp.SlideNewActivity"); // home sets the tracking alarms

        android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm interval = null;
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("TYPE", 0) == 2) interval = alarm;
        }
        assertEquals("every 15 minutes", 15 * 60_000L, notNull("the interval alarm", interval).interval);
        shadowOf(alarms).fireAlarm(interval);
        idle();
        runStartedService(com.quatezo.ecp.locservice.LocationUpdatesService.class);

        android.location.LocationManager gps = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).simulateLocation(fix(19.0760, 72.8777, false));
        idle();
        assertEquals("19.076", app.getSharedPreferences("ECP", 0).getString("GMAP_LAT_LOC_SPE", ""));
        assertEquals("19.076", dbValue("SELECT varLatitude FROM Emp_LocationTrack WHERE fk_EmpGlCode = 2"));

        // a fix a minute after the last entry is not tracked, one at the frequency is
        trackedAfter(1, 19.1);
        assertEquals(1, dbCount("Emp_LocationTrack"));
        trackedAfter(15, 19.2);
        assertEquals("19.2", dbValue("SELECT varLatitude FROM Emp_LocationTrack ORDER BY intGlCode DESC LIMIT 1"));
    }

    /** The last entry moved the given minutes back, a new fix comes in (past the service's interval). */
    private void trackedAfter(int minutes, double lat) {
        dbExec("UPDATE Emp_LocationTrack SET dtEntryDate = datetime(dtEntryDate, ?)", "-" + minutes + " minutes");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        android.location.LocationManager gps = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).simulateLocation(fix(lat, 72.8777, false));
        idle();
    }

    @Test
    public void aMockLocationOnAReportingScreenIsRefusedAndTheUserSentHome() {
        Activity home = homeOfRahul();
        tapTile(home, "Doctor");
        Activity list = next("com.quatezo.ecp.views.DoctorListActivity");

        android.location.LocationManager gps = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).simulateLocation(fix(19.0760, 72.8777, true));
        awaitDialog("Please make sure you have disable mock locations");
        answerDialog(android.content.DialogInterface.BUTTON_POSITIVE);

        assertTrue("the list closes", list.isFinishing());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals("com.quatezo.ecp.SlideNewActivity", back.getComponent().getClassName());
        assertEquals("true", back.getStringExtra("MOCKLOCATION"));
        assertEquals("nothing saved", "", app.getSharedPreferences("ECP", 0).getString("GMAP_LAT_LOC", ""));
    }
}
