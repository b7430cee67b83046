package com.quatezo.ecp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.Test;

/** Job F10: a non-working day with its reason. */
public class NonWorkingDayJobTest extends ReportingTestBase {

    @Test
    public void f10_aMeetingDayIsRecorded() {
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
    public void f10_aDayWithNoTypeChosenIsNotSaved() {
        openTile(homeOfRahul(), "NW");
        Activity nw = next("com.quatezo.ecp.NWDay");
        tap(nw, R.id.imgbtnNWSave);

        awaitShown(nw, nw.getString(R.string.plz_sel_nw_type));
        assertEquals(null, dbValue("SELECT intGlCode FROM SMS_System WHERE dtMsgDate = ?", day(0)));
    }
}
