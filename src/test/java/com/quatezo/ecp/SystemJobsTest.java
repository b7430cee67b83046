package com.quatezo.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Row;

/** Jobs E2, E4, E6, E7: the app monitor, pushes, the reinstall log, the GPS provider change. */
public class SystemJobsTest extends CdeTestBase {

    private String processLog(String name) {
        return dbValue("SELECT fk_EmpGlCode FROM Mobile_Process_Log WHERE varProcessName = ?", name);
    }

    @Test
    public void e2_withLiveTrackingTheLoginScreenStartsTheAppMonitorWhichLogsTheAppBeingSwipedAway() {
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
    public void e4_aPushIsAcknowledgedToTheServerAndShownAsANotificationOpeningTheApp() {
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
    public void e6_anUpdateOfTheAppIsLoggedForTheSignedInEmployee() {
        homeOfRahul();

        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        idle();
        assertEquals("2", processLog("ECPPackageReceiver"));

    }

    @Test
    public void e7_aGpsProviderChangeLeavesTheAppAsItWas() {
        homeOfRahul();
        int logged = dbCount("Mobile_Process_Log");

        app.sendBroadcast(new Intent(android.location.LocationManager.PROVIDERS_CHANGED_ACTION));
        idle();
        assertEquals(logged, dbCount("Mobile_Process_Log"));
    }
}
