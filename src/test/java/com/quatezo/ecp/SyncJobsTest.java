package com.quatezo.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import org.junit.Test;

import standin.Row;

/** Module syncs, the SMS fallback, visual aids, the legacy sync, the Flutter channel. */
public class SyncJobsTest extends SyncTestBase {

    @Test
    public void aReturningUserWhoseLastSyncIsOldSendsEachModuleThenGoesHome() {
        homeOfRahul();
        pendingVisit("seen at clinic");
        app.getSharedPreferences("ECP", 0).edit().putString("AUTO_SYNC_DATE", "2020-01-01 10:00:00").commit();
        hostService(com.quatezo.ecp.sync.InternalSyncService.class);

        signIn("rahul", "Rahul@123", "9820000002");
        next("com.quatezo.ecp.sync.InternalSyncActivity");
        next("com.quatezo.ecp.SlideNewActivity");

        Row sent = server.store().first("SMS_System", "varRemarks", "seen at clinic");
        assertEquals("2", sent.s("_emp"));
        assertEquals("the server's copy replaces the local row", "1",
                dbValue("SELECT count(*) FROM SMS_System WHERE varRemarks = 'seen at clinic' AND intGlCode > 0"));

        signIn("rahul", "Rahul@123", "9820000002");
        next("com.quatezo.ecp.SlideNewActivity"); // synced today: no second run
    }

    @Test
    public void theReturningUsersSyncSendsTheCustomerVisitsFileDetails() {
        homeOfRahul();
        dbExec("INSERT INTO Customer_Visit_File_Details (fk_DrGlCode, fk_EmpGlCode, varPath, dtDate, chrDeleteFlag, chrSyncFlag)"
                + " VALUES (1, 2, 'clinic_photo.jpg', ?, 'N', 'Y')", today("dd-MM-yyyy"));
        app.getSharedPreferences("ECP", 0).edit().putString("AUTO_SYNC_DATE", "2020-01-01 10:00:00").commit();
        hostService(com.quatezo.ecp.sync.InternalSyncService.class);

        signIn("rahul", "Rahul@123", "9820000002");
        next("com.quatezo.ecp.sync.InternalSyncActivity");
        next("com.quatezo.ecp.SlideNewActivity");
        assertTrue("the file row on the server", server.store().first("Customer_Visit_File_Details", "varPath", "clinic_photo.jpg") != null);
    }

    /** A step the server refuses ends the run with a re-sync button; the re-sync runs every step again and goes home. */
    @Test
    public void aReSyncAfterARefusedStepRunsTheSyncToTheEnd() {
        homeOfRahul();
        app.getSharedPreferences("ECP", 0).edit().putString("AUTO_SYNC_DATE", "2020-01-01 10:00:00").commit();
        hostService(com.quatezo.ecp.sync.InternalSyncService.class);

        signIn("rahul", "Rahul@123", "9820000002");
        android.content.Intent syncScreen = nextStarted();
        Row rahul = server.store().first("Srv_User", "varUserId", "rahul");
        server.store().table("Srv_User").remove(rahul); // the server knows no such employee for a while
        Activity sync = bringUp(syncScreen);
        waitUntil("the refused step", () -> sync.findViewById(R.id.doctorVisitReportBtn).getVisibility() == android.view.View.VISIBLE);
        server.store().table("Srv_User").add(rahul);

        tap(sync, R.id.doctorVisitReportBtn);
        next("com.quatezo.ecp.sync.InternalSyncActivity");
        next("com.quatezo.ecp.SlideNewActivity");
    }

    @Test
    public void theDoctorListsSyncMenuSendsTodaysVisits() {
        Activity home = homeOfRahul();
        pendingVisit("discussed Cardix");
        tapTile(home, "Doctor");
        Activity list = next("com.quatezo.ecp.views.DoctorListActivity");

        shadowOf(list).clickMenuItem(R.id.action_sync);
        waitUntil("the visit on the server", () -> server.store().first("SMS_System", "varRemarks", "discussed Cardix") != null);
        waitUntil("the server's copy on the device", () -> "1".equals(
                dbValue("SELECT count(*) FROM SMS_System WHERE varRemarks = 'discussed Cardix' AND intGlCode > 0")));
    }

    @Test
    public void theChemistListsSyncKeepsAllOfMoreThan500OrderLinesFromTheServer() {
        Activity home = homeOfRahul();
        for (int i = 1; i <= 501; i++) {
            server.store().table("Chemist_POB_Details").add(Row.of("intGlCode", "" + (9000 + i), "fk_ChemistPOBGlCode", "1", "fk_ProductGlCode", "1",
                    "decQty", "1", "decFreeQty", "0", "dtEntryDate", today("yyyy-MM-dd"), "chrDeleteFlag", "N", "chrSyncFlag", "N").set("_emp", 2));
        }
        tapTile(home, "Chemist");
        Activity list = next("com.quatezo.ecp.views.ChemistListActivityNew");

        shadowOf(list).clickMenuItem(R.id.action_sync);
        waitUntil("the server's order lines on the device", () -> "501".equals(dbValue("SELECT count(*) FROM Chemist_POB_Details WHERE intGlCode > 9000")));
    }

    @Test
    public void offlineTheSyncMenuSendsTheVisitBySmsWhenTheUserHasIt() throws Exception {
        Activity home = homeOfRahul();
        pendingVisit("offline visit");
        dbExec("UPDATE Login SET IsSMSOn = 'Y'");
        Activity list = smsOfferTakenOnTheDoctorListOffline(home);
        assertTrue("nothing reached the server", server.store().find("SMS_System", "varRemarks", "offline visit").isEmpty());

        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms =
                shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+915550000000", sms.getDestinationAddress());
        assertTrue(sms.getText(), sms.getText().startsWith("MCL AM01"));
        sms.getSentIntent().send(Activity.RESULT_OK);
        idle();
        java.util.List<org.robolectric.shadows.ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        org.robolectric.shadows.ShadowContentResolver.InsertStatement filed = inserts.get(inserts.size() - 1);
        assertEquals("content://sms/sent", filed.getUri().toString());
        assertEquals(sms.getText(), filed.getContentValues().getAsString("body"));
    }

    @Test
    public void offlineTheSmsAlsoCarriesTheGiftGivenAtTheVisit() {
        Activity home = homeOfRahul();
        pendingVisit("gave a pad");
        dbExec("INSERT INTO Dr_GiftSample (fk_EmpGlCode, ref_DrGlCode, ref_GiftGlCode, intQty, dtGivenDate, chrType, chrDeleteFlag, chrSyncFlag)"
                + " VALUES (2, 1, 1, 3, ?, 'G', 'N', 'Y')", today("dd-MM-yyyy"));
        dbExec("UPDATE Login SET IsSMSOn = 'Y'");
        Activity list = smsOfferTakenOnTheDoctorListOffline(home);
        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms =
                shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertTrue("the gift's message: " + (sms == null ? null : sms.getText()), sms != null && sms.getText().startsWith("MCLG AM01 PAD 3"));
    }

    @Test
    public void offlineWithNothingToSendTheDoctorListStillClosesAfterTheSmsOffer() {
        Activity home = homeOfRahul();
        dbExec("UPDATE Login SET IsSMSOn = 'Y'");
        Activity list = smsOfferTakenOnTheDoctorListOffline(home);
        for (org.robolectric.android.controller.ActivityController<?> screen : screens) {
            if (screen.get() == list) {
                screen.pause().stop().destroy();
            }
        }
        assertTrue(list.isDestroyed());
    }

    /** Offline, the doctor list's sync menu offers SMS; the user takes it and the list tells of the SMS service. */
    private Activity smsOfferTakenOnTheDoctorListOffline(Activity home) {
        tapTile(home, "Doctor");
        Activity list = next("com.quatezo.ecp.views.DoctorListActivity");
        goOffline();

        shadowOf(list).clickMenuItem(R.id.action_sync);
        awaitDialog(list.getString(R.string.leave_sms_alert));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitDialog(list.getString(R.string.your_visit_registered_through_sms_service));
        return list;
    }

    @Test
    public void aMissingVisualAidIsDownloadedAgainFromTheVisualAidScreen() throws Exception {
        Activity home = homeOfRahul();
        tapTile(home, home.getString(R.string.visual_aid));
        Activity aids = next("com.quatezo.ecp.views.VisualAdActivity");
        java.io.File dir = new java.io.File(app.getFilesDir(), "Visual_Aid");
        java.io.File cardix = new java.io.File(dir, "cardix_detailing.png");
        java.nio.file.Files.write(new java.io.File(dir, "glucon_detailing.png").toPath(), new byte[]{1});
        cardix.delete();
        dbExec("UPDATE Visual_Aids_Mst SET chrFileDownloaded = 'N'");

        shadowOf(aids).clickMenuItem(R.id.action_sync);
        android.widget.ListView options = ((androidx.appcompat.app.AlertDialog) dialog()).getListView();
        assertEquals(aids.getString(R.string.partial_download) + " (1/2)", options.getAdapter().getItem(options.getCheckedItemPosition()));
        answerDialog(DialogInterface.BUTTON_POSITIVE);

        waitUntil("the missing file", () -> "Y".equals(dbValue("SELECT chrFileDownloaded FROM Visual_Aids_Mst WHERE varFileName = 'cardix_detailing.png'")));
        org.junit.Assert.assertArrayEquals(server.store().files.get("cardix_detailing.png"), java.nio.file.Files.readAllBytes(cardix.toPath()));
        assertEquals("the file already there is kept", "N", dbValue("SELECT chrFileDownloaded FROM Visual_Aids_Mst WHERE varFileName = 'glucon_detailing.png'"));
    }

    @Test
    public void theLegacySyncScreenCopiesTheDatabaseIntoTodaysFolderAndOffersAReSync() {
        homeOfRahul();
        hostService(com.quatezo.ecp.sync.SyncronizationService.class);

        Activity sync = bringUp(new android.content.Intent(app, com.quatezo.ecp.sync.SyncronizationActivity.class)
                .putExtra("isLogin", true).putExtra("isFromSync", true));

        // This service has no upload step, and it empties master tables that the current schema
        // no longer has (dropped in database version 31): every run ends in a failure code.
        waitUntil("the end of the run", () -> textOf(sync.getWindow().getDecorView()).contains(sync.getString(R.string.re_sync)));
        java.io.File day = new java.io.File(unnamed.AppConstants.getUploadPath(app), String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK)));
        java.io.File[] copies = day.listFiles((d, name) -> name.endsWith("_ecp_mobile.db"));
        assertEquals(1, copies.length);
        assertEquals(app.getDatabasePath("ecp_mobile").length(), copies[0].length());
        assertTrue("the live database keeps its masters", dbCount("Doctor_Details") > 0);
    }

    @Test
    public void aFlutterReportAsksTheChannelForItsScreenAndTheSignedInUser() {
        Activity home = homeOfRahul();
        tapTile(home, home.getString(R.string.str_report));
        Activity reports = next("com.quatezo.ecp.views.ListReportActivity");
        // the report buttons ignore taps in the first 3 s of the device's clock
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        tap(reports, R.id.btnPriVsSecond);
        assertEquals("io.flutter.embedding.android.FlutterActivity", nextStarted().getComponent().getClassName());
        assertEquals("1", dbValue("SELECT count(*) FROM Mobile_Menu_AccessLog WHERE varModuleCode = 'PSR' AND fk_EmpGlCode = 2"));

        assertEquals("TargetSalesRepListScreen", fromDart("getCurrentScreen", null));
        assertEquals("2,DEMOPHARMA,", fromDart("getLoginDetails", null).substring(0, 13));
    }

    /** What the app's channel answers the Flutter module's call. */
    private String fromDart(String method, Object arguments) {
        String[] answer = new String[1];
        ((ECPApplication) app).flutterEngine.getDartExecutor().handleCallFromDart(((ECPApplication) app).CHANNEL,
                new io.flutter.plugin.common.MethodCall(method, arguments), new io.flutter.plugin.common.MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = String.valueOf(result);
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        answer[0] = "error " + code;
                    }

                    @Override
                    public void notImplemented() {
                        answer[0] = "notImplemented";
                    }
                });
        return answer[0];
    }
}
