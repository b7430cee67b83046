package com.quatezo.ecp.viewsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;

import com.quatezo.ecp.R;
import com.quatezo.ecp.ReportingTestBase;

import org.junit.Test;

import standin.Row;

/** Reasons for the days that went off the tour plan. */
public class TpDeviationJobTest extends ReportingTestBase {

    @Test
    public void aReasonForADeviatedDayIsSentAndItsMissedDoctorsShown() {
        openTile(homeOfRahul(), "TPDR");
        Activity reasons = next("com.quatezo.ecp.viewsnew.TpDeviationReasonActivity");
        ListView days = reasons.findViewById(R.id.deviRsnLv);
        waitUntil("the deviated days", () -> days.getAdapter() != null && days.getAdapter().getCount() > 0);
        String date = ((TpDeviationReasonActivity) reasons).deviationModels.get(0).getDtDate();

        // the row's views take its position as their id
        shownRow(days, 0).getChildAt(2).performClick();
        Activity detail = next("com.quatezo.ecp.viewsnew.TPDDetailActivity");
        String missed = server.store().first("Doctor_Details", "intGlCode",
                server.store().where("TourPlan_Final", r -> r.s("dtPlannedDate").startsWith(date)).get(0).s("fk_CustGlCode")).s("varDrName");
        assertTrue(textOf(detail.getWindow().getDecorView()).contains(missed));

        ((Spinner) reasons.findViewById(R.id.tpDeviRsn)).setSelection(1);
        shownRow(days, 0).getChildAt(0).performClick();
        tap(reasons, R.id.imgbtnDrVisitSave);
        awaitShown(reasons, "Reason saved successfully");
        Row saved = server.store().table("Srv_Deviation").get(0);
        assertEquals(date, saved.s("dtDate"));
        assertEquals(server.store().table("Srv_DeviationReason").get(0).s("intGlCode"), saved.s("fk_ReasonGlCode"));
    }
}
