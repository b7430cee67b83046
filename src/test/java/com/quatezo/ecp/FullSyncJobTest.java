package com.quatezo.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import standin.Row;

/** The full sync from home's drawer, which sends the database up and brings the masters back. */
public class FullSyncJobTest extends SyncTestBase {

    @Test
    public void syncFromTheDrawerUploadsTheDatabaseAndBringsNewMastersDown() {
        Activity home = homeOfRahul();
        int syncsBefore = uploads();
        Row doctor = server.store().table("Doctor_Details").get(0).copy();
        doctor.set("intGlCode", "9901").set("varDrName", "Dr. Meera Iyer");
        server.store().table("Doctor_Details").add(doctor);
        pendingVisit("left Glucon samples");

        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.action_sync, 0);
        idle();
        answerDialog(DialogInterface.BUTTON_POSITIVE);

        hostService(com.quatezo.ecplibrary.services.ECPSyncronizationService.class);
        Activity sync = next("com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity");
        assertTrue(sync.getIntent().getBooleanExtra("isFromSync", false));
        Activity back = bringUp(nextStarted());
        if (back.getClass().getName().equals("com.quatezo.ecp.sync.VisualAdSyncActivity")) {
            back = next("com.quatezo.ecp.SlideNewActivity");
        }
        assertEquals("com.quatezo.ecp.SlideNewActivity", back.getClass().getName());

        assertEquals("one more database upload", syncsBefore + 1, uploads());
        assertEquals("Dr. Meera Iyer", dbValue("SELECT varDrName FROM Doctor_Details WHERE intGlCode = 9901"));
        assertEquals("the visit went up with the database", "2", server.store().first("SMS_System", "varRemarks", "left Glucon samples").s("_emp"));
        assertEquals("and is marked sent", "N", dbValue("SELECT chrSyncFlag FROM SMS_System WHERE varRemarks = 'left Glucon samples'"));
    }

    /** Databases rahul's device has sent up (SynchroniseDatabase keeps each under its file name). */
    private int uploads() {
        return server.store().where("Srv_SyncLog", r -> r.s("fk_EmpGlCode").equals("2") && !r.s("varFileName").isEmpty()).size();
    }
}
