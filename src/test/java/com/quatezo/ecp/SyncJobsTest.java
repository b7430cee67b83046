package com.quatezo.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import org.junit.Test;

import standin.Row;

/** Jobs C2–C6 and C8: module syncs, the SMS fallback, visual aids, the legacy sync, the Flutter channel. */
public class SyncJobsTest extends CdeTestBase {

    /** A visit to Dr. Anil Mehta (id 1) today, entered offline and not yet sent. */
    private void pendingVisit(String remarks) {
        dbExec("INSERT INTO SMS_System (intGlCode, fk_EmpGlCode, ref_SMSReasonGlCode, ref_DrGlCode, dtMsgDate, chrEntryFrom, varRemarks,"
                + " dtEntryDate, chrDeleteFlag, chrSyncFlag) VALUES (-1, 2, 1, 1, ?, 'A', ?, ?, 'N', 'Y')",
                today("dd-MM-yyyy"), remarks, today("yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void c2_aReturningUserWhoseLastSyncIsOldSendsEachModuleThenGoesHome() {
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
    }

    @Test
    public void c3_theDoctorListsSyncMenuSendsTodaysVisits() {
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
    public void c4_offlineTheSyncMenuOffersTheSmsServiceWhenTheUserHasIt() {
        Activity home = homeOfRahul();
        pendingVisit("offline visit");
        dbExec("UPDATE Login SET IsSMSOn = 'Y'");
        tapTile(home, "Doctor");
        Activity list = next("com.quatezo.ecp.views.DoctorListActivity");
        goOffline();

        shadowOf(list).clickMenuItem(R.id.action_sync);
        awaitDialog(list.getString(R.string.leave_sms_alert));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitDialog(list.getString(R.string.your_visit_registered_through_sms_service));
        assertTrue("nothing reached the server", server.store().find("SMS_System", "varRemarks", "offline visit").isEmpty());
    }
}
