package com.quatezo.ecp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import standin.Row;

/** The update check, the self-update, the version report, the device authorisation. */
public class UpdateJobsTest extends SyncTestBase {

    private void newVersionOnServer(String version, boolean currentStillSupported) {
        server.store().insert("APP_Version_Mst", Row.of("intGlCode", "9", "varVersion", version, "chrActive", "Y",
                "varMessageToDisplay", "", "varApkFile", "app_V_8_2_0.apk"));
        server.store().first("APP_Version_Mst", "varVersion", "8.2.0").set("chrActive", currentStillSupported ? "Y" : "N");
    }

    @Test
    public void checkUpdatesFromTheDrawerOffersTheNewerVersion() {
        Activity home = homeOfRahul();
        newVersionOnServer("8.3.0", true);

        drawerItem(home, R.id.action_update);
        Activity ask = next("com.quatezo.ecplibrary.activitys.APKDownloadAskActivity");
        assertEquals("8.3.0", ask.getIntent().getStringExtra("varVersion"));
        assertEquals("an optional update can be declined", android.view.View.VISIBLE, ask.findViewById(R.id.cancel).getVisibility());
        assertTrue(app.getSharedPreferences("ECP", 0).getBoolean("isDownloading", false));

        tap(ask, R.id.cancel);
        assertFalse(app.getSharedPreferences("ECP", 0).getBoolean("isDownloading", true));
    }

    @Test
    public void withNoNewerVersionHomeSaysThereIsNoUpdate() {
        Activity home = homeOfRahul();

        drawerItem(home, R.id.action_update);
        waitUntil("the answer", () -> textOf(home.getWindow().getDecorView()).contains(home.getString(R.string.no_updt_avl)));
        assertFalse(app.getSharedPreferences("ECP", 0).getBoolean("isDownloading", true));
    }

    @Test
    public void aCompulsoryUpdateIsDownloadedInTheAppAndHandedToTheInstaller() throws Exception {
        Activity home = homeOfRahul();
        newVersionOnServer("8.3.0", false);

        drawerItem(home, R.id.action_update);
        Activity ask = next("com.quatezo.ecplibrary.activitys.APKDownloadAskActivity");
        assertEquals("no way round a compulsory update", android.view.View.GONE, ask.findViewById(R.id.cancel).getVisibility());
        hostService(com.quatezo.ecplibrary.apkdownload.APKDownloadService.class);
        tap(ask, R.id.upgrade);
        Activity download = next("com.quatezo.ecplibrary.apkdownload.APKDownloadActivity");
        waitUntil("the download", () -> textOf(download.getWindow().getDecorView()).contains("Download Successful Done"));
        java.io.File apk = new java.io.File(app.getFilesDir(), "Ecp.apk");
        assertArrayEquals(server.store().files.get("app_V_8_2_0.apk"), java.nio.file.Files.readAllBytes(apk.toPath()));

        tap(download, R.id.doctorVisitReportBtn);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getPackageName() + ".provider", install.getData().getAuthority());
    }

    @Test
    public void homeChecksTheDeviceIsStillAuthorisedAndCountsTheInbox() {
        Activity home = homeOfRahul();

        runStartedService(com.quatezo.ecplibrary.services.VersionAuthoriseService.class);

        assertEquals("Y", dbValue("SELECT IsAuthorised FROM Login"));
        assertEquals(1, app.getSharedPreferences("ECP", 0).getInt(unnamed.AppConstants.MAIL_INBOX_COUNT_KEY, -1));
        assertFalse(home.isFinishing());
    }

    @Test
    public void aDeviceNoLongerRegisteredIsSignedOff() {
        Activity home = homeOfRahul();
        server.store().first("Srv_Device", "fk_EmpGlCode", 2).set("varIMEInumber", "ANOTHER-DEVICE");

        runStartedService(com.quatezo.ecplibrary.services.VersionAuthoriseService.class);

        assertEquals("N", dbValue("SELECT IsAuthorised FROM Login"));
        assertTrue("home closes", home.isFinishing());
    }

    @Test
    public void withTheVersionMarkedInactiveHomeReportsTheInstalledVersionOnTheNextSignIn() {
        homeOfRahul();
        dbExec("UPDATE APP_Version_Mst SET chrActive = 'N' WHERE varVersion = ?", "8.2.0");
        signIn("rahul", "Rahul@123", "9820000002");
        next("com.quatezo.ecp.SlideNewActivity"); // this home looks for an update

        signIn("rahul", "Rahul@123", "9820000002");
        next("com.quatezo.ecp.SlideNewActivity"); // the next one reports the version
        runStartedService(com.quatezo.ecplibrary.services.VersionUpdateService.class);

        Row log = notNull("the device log of rahul", server.store().first("Srv_DeviceLog", "EmpGlCode", "2"));
        assertEquals("8.2.0", log.s("Version"));
        assertEquals("I", log.s("Action"));
        assertEquals("8.2.0", dbValue("SELECT varCurrentVersion FROM APK_Details"));
    }
}
