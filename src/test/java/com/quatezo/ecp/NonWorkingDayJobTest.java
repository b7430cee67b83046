package com.quatezo.ecp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.Spinner;

import org.junit.Test;

/** A non-working day with its reason. */
public class NonWorkingDayJobTest extends ReportingTestBase {

    @Test
    public void aMeetingDayIsRecorded() {
        openTile(homeOfRahul(), "NW");
        Activity nw = next("com.quatezo.ecp.NWDay");
        ((Spinner) nw.findViewById(R.id.spinnerNWType)).setSelection(1);
        idle();
        type(nw, R.id.edtRemarks, "cycle meeting");
        tap(nw, R.id.imgbtnNWSave);

        awaitDialog(nw.getString(R.string.data_save_success));
        assertEquals("cycle meeting", dbValue("SELECT varRemarks FROM SMS_System WHERE ref_SMSReasonGlCode = 3 AND dtMsgDate = ?", day(0)));
    }

    @Test
    public void aDayWithNoTypeChosenIsNotSaved() {
        openTile(homeOfRahul(), "NW");
        Activity nw = next("com.quatezo.ecp.NWDay");
        tap(nw, R.id.imgbtnNWSave);

        awaitShown(nw, nw.getString(R.string.plz_sel_nw_type));
        assertEquals(null, dbValue("SELECT intGlCode FROM SMS_System WHERE dtMsgDate = ?", day(0)));
    }

    @Test
    public void offlineTheSmsOfferWithNothingPendingLetsTheScreenClose() {
        openTile(homeOfRahul(), "NW");
        Activity nw = next("com.quatezo.ecp.NWDay");
        appDb().execSQL("UPDATE Login SET IsSMSOn = 'Y'");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(nw).clickMenuItem(R.id.action_sync);
        awaitDialog(nw.getString(R.string.leave_sms_alert));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitDialog(nw.getString(R.string.nw_reg_thr_sms));

        // no entry was pending, so no SMS went out; the user then leaves the screen
        screens.get(screens.size() - 1).pause().stop().destroy();
    }
}
