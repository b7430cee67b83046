package com.quatezo.ecp.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.ReportingTestBase;

import org.junit.Test;

import standin.Row;

/** Joint work, leave, and the request to unlock missed reporting dates. */
public class DayReportingJobsTest extends ReportingTestBase {

    @Test
    public void jointWorkWithTheManagerIsSavedForToday() {
        openTile(homeOfRahul(), "EJW");
        Activity joint = next("com.quatezo.ecp.views.JointWorkActivity");
        ListView list = joint.findViewById(R.id.jtWorkList);
        row(list, 0).performClick();
        tap(joint, R.id.imgBtnSave);

        awaitShown(joint, "Data Save Successfully");
        String amit = dbValue("SELECT intGlCode FROM Employee_Mst WHERE varEmpName = 'Amit Verma'");
        assertEquals(amit, dbValue("SELECT fk_EmpGlCode_VisitWith FROM Emp_Joint_Work_Detail WHERE dtDate = ?", day(0)));
    }

    @Test
    public void savingWithNoColleagueTickedIsRefused() {
        openTile(homeOfRahul(), "EJW");
        Activity joint = next("com.quatezo.ecp.views.JointWorkActivity");
        tap(joint, R.id.imgBtnSave);

        awaitShown(joint, "Please select/deselect at lease one record");
        assertEquals(0, dbCount("Emp_Joint_Work_Detail"));
    }

    @Test
    public void casualLeaveForTodayIsRecorded() {
        openTile(homeOfRahul(), "LV");
        Activity leave = next("com.quatezo.ecp.views.LeaveDay");
        ListView reasons = leave.findViewById(R.id.lstLVDayList);
        row(reasons, 0).findViewById(R.id.rbListLeaveItem).performClick();
        type(leave, R.id.edtRemarks, "fever");
        tap(leave, R.id.imgbtnLVSave);

        awaitDialog(leave.getString(R.string.data_save_success));
        assertEquals("fever", dbValue("SELECT varRemarks FROM SMS_System WHERE ref_SMSReasonGlCode = 1 AND dtMsgDate = ?", day(0)));
    }

    @Test
    public void noLeaveWithoutAReasonNorOnADayWithAVisit() {
        openTile(homeOfRahul(), "LV");
        Activity leave = next("com.quatezo.ecp.views.LeaveDay");
        tap(leave, R.id.imgbtnLVSave);
        awaitDialog(leave.getString(R.string.plz_sel_leave_reason));

        appDb().execSQL("INSERT INTO SMS_System (fk_EmpGlCode, ref_DrGlCode, ref_SMSReasonGlCode, dtMsgDate, chrDeleteFlag) VALUES (2, 1, 0, ?, 'N')",
                new Object[] {day(0)});
        row(leave.findViewById(R.id.lstLVDayList), 0).findViewById(R.id.rbListLeaveItem).performClick();
        tap(leave, R.id.imgbtnLVSave);
        awaitDialog(leave.getString(R.string.Leave_alert_message_Visit));
        assertNull(dbValue("SELECT intGlCode FROM SMS_System WHERE ref_SMSReasonGlCode = 1"));
    }

    @Test
    public void reportingOnlineTheLeaveGoesToTheServer() {
        Activity home = homeOfRahul();
        appDb().execSQL("UPDATE Label_Mst SET varDisplayName = 'Y' WHERE varType = 'ReportinOnline'");
        openTile(home, "LV");
        Activity leave = next("com.quatezo.ecp.views.LeaveDay");
        row(leave.findViewById(R.id.lstLVDayList), 1).findViewById(R.id.rbListLeaveItem).performClick();
        tap(leave, R.id.imgbtnLVSave);

        waitUntil("the leave on the server", () -> !server.store().where("SMS_System",
                r -> r.s("ref_SMSReasonGlCode").equals("2") && r.s("dtMsgDate").startsWith(day(0))).isEmpty());
        waitUntil("the leave on the device", () -> dbValue("SELECT intGlCode FROM SMS_System WHERE ref_SMSReasonGlCode = 2 AND dtMsgDate = ?", day(0)) != null);
    }

    @Test
    public void requestToUnlockTwoMissedDatesReachesTheServerOnceEach() {
        openTile(homeOfRahul(), "MISREPREQ");
        Activity request = next("com.quatezo.ecp.views.RequestMissedReportingActivity");
        ListView dates = request.findViewById(R.id.listMissedDates);
        waitUntil("the missed dates", () -> dates.getAdapter() != null && dates.getAdapter().getCount() > 1);
        row(dates, 0).findViewById(R.id.cbgSaveRequest).performClick();
        row(dates, 1).findViewById(R.id.cbgSaveRequest).performClick();
        type(request, R.id.edtRequestReason, "was in transit");
        tap(request, R.id.imgSendReportingRequest);

        waitUntil("the request on the server", () -> !server.store().table("Srv_MissedReq").isEmpty());
        assertEquals(2, server.store().table("Srv_MissedReq").size());
        Row sent = server.store().table("Srv_MissedReq").get(0);
        assertEquals("was in transit", sent.s("varReason"));
        assertEquals(day(-30), sent.s("dtDate").substring(0, 10));
        ListView pending = request.findViewById(R.id.listMissedDates2);
        waitUntil("the pending requests listed", () -> pending.getAdapter() != null && pending.getAdapter().getCount() == 2);
    }

    @Test
    public void aRequestNeedsADateAndAReason() {
        openTile(homeOfRahul(), "MISREPREQ");
        Activity request = next("com.quatezo.ecp.views.RequestMissedReportingActivity");
        ListView dates = request.findViewById(R.id.listMissedDates);
        waitUntil("the missed dates", () -> dates.getAdapter() != null && dates.getAdapter().getCount() > 0);
        tap(request, R.id.imgSendReportingRequest);
        awaitShown(request, "Please select the missed date.");
        row(dates, 0).findViewById(R.id.cbgSaveRequest).performClick();
        tap(request, R.id.imgSendReportingRequest);
        awaitShown(request, "Please enter reason");
        assertTrue(server.store().table("Srv_MissedReq").isEmpty());
    }
}
