package com.quatezo.ecp.hstourplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.quatezo.ecp.TourPlanTestBase;
import com.quatezo.ecp.R;

import org.junit.Test;

import java.time.LocalDate;

/** The weekly hospital (doctor-group) tour plan, planned, submitted, approved and viewed. */
public class HospitalTPJobsTest extends TourPlanTestBase {

    private static final LocalDate NEXT_MONTH = LocalDate.now().plusMonths(1).withDayOfMonth(1);

    /** From home through the HOSPTP tile and its hub's button to the screen the button opens. */
    private Activity fromHub(Activity home, int button, String screen) {
        openTile(home, t -> "HOSPTP".equals(t.getTourPlan()));
        tap(next("com.quatezo.ecp.hstourplan.HospitalTPMainActivity"), button);
        return next(screen);
    }

    /** From home: the HOSPTP tile → plan → next month's week sets, to be submitted to amit. */
    private Activity weekSets(Activity home) {
        Activity tp = fromHub(home, R.id.btnTourPlan, "com.quatezo.ecp.hstourplan.HospitalTPActivity");
        Spinner submitTo = tp.findViewById(R.id.spnrEmp);
        waitUntil("the managers to submit to", () -> submitTo.getAdapter() != null);
        pickMonth(tp, R.id.imgbtnCal, 1);
        ListView sets = tp.findViewById(R.id.mainTreeView);
        waitUntil("the month's week sets", () -> sets.getAdapter() != null && sets.getAdapter().getCount() > 0);
        submitTo.setSelection(1);
        idle();
        waitUntil("the week sets again", () -> sets.getAdapter() != null && sets.getAdapter().getCount() > 0);
        return tp;
    }

    /** From the week sets: opens week 1 and plans rahul's first doctor on its first day. */
    private void planFirstDay(Activity tp) {
        firstRow(tp).findViewById(R.id.treeviewimg).performClick();
        idle();
        saveFirstDoctorOnDayOne(next("com.quatezo.ecp.hstourplan.HospitalTPViewActivity"));
        awaitDialog("Data saved successfully");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
    }

    /** On an opened week: picks the month's first day, ticks its first hospital's first doctor and taps save. */
    private void saveFirstDoctorOnDayOne(Activity week) {
        Spinner employee = week.findViewById(R.id.spnrEmp);
        employee.setSelection(0);
        idle();
        tap(week, R.id.imgbtnCal);
        Intent request = nextStarted();
        Activity picker = bringUp(request);
        ((com.quatezo.ecp.views.CalendarPicker) picker).onDatePicked(new org.joda.time.LocalDate(NEXT_MONTH.toString()));
        resultFromScreenAbove(week, request, org.robolectric.Shadows.shadowOf(picker).getResultCode(), org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        ListView doctors = week.findViewById(R.id.listView);
        waitUntil("the hospitals and their doctors", () -> doctors.getAdapter() != null && doctors.getAdapter().getCount() > 0);
        // the hospital's header, then its first doctor
        doctors.getAdapter().getView(1, null, doctors).findViewById(R.id.child_check).performClick();
        tap(week, R.id.imgBtnSave);
    }

    /** The list binds its last row again, as it does while the user scrolls, so the adapter's fields describe that row. */
    private void bindLastRow(ListView sets) {
        sets.getAdapter().getView(sets.getAdapter().getCount() - 1, null, sets);
    }

    /** A plan of rahul's: Dr. Anil Mehta at City General Hospital on that day. */
    private void planOfRahul(LocalDate day) {
        server.store().insert("Srv_DGTP", standin.Row.of("fk_EmpGlCode", "2", "dtPlanDate", day.toString(),
                "fk_DrGlCode", "1", "fk_DGMGlCode", "1", "varObjective", ""));
    }

    /** Rahul's week set from the given day of next month, submitted to amit and given this status. */
    private standin.Row weekOfRahul(int firstDay, String status) {
        return server.store().insert("Srv_DGTPSet", standin.Row.of("fk_EmpGlCode", "2", "dtFromDate", NEXT_MONTH.plusDays(firstDay).toString(),
                "dtToDate", NEXT_MONTH.plusDays(firstDay + 6).toString(), "varStatus", status, "dtSubmittedOn", LocalDate.now().toString(),
                "fk_EmpGlCode_SubmittedTo", "1", "dtApprovedOn", "PN".equals(status) ? "" : LocalDate.now().toString(), "varRejectReason", "RJ".equals(status) ? "Too few calls" : ""));
    }

    @Test
    public void planADoctorOfAHospitalInWeekOne() {
        Activity tp = weekSets(homeOfRahul());
        assertTrue(textOf(firstRow(tp)), textOf(firstRow(tp)).contains("01-"));
        planFirstDay(tp);
        assertEquals("Dr. Anil Mehta at City General Hospital", 1, server.store().where("Srv_DGTP", x -> x.i("fk_EmpGlCode") == 2
                && x.s("dtPlanDate").equals(NEXT_MONTH.toString()) && x.i("fk_DrGlCode") == 1 && x.i("fk_DGMGlCode") == 1).size());
    }

    @Test
    public void aWeekOpensItsOwnDatesThoughTheListBindsAnotherRowMeanwhile() {
        Activity tp = weekSets(homeOfRahul());
        ListView sets = tp.findViewById(R.id.mainTreeView);
        sets.getAdapter().getView(1, null, sets).findViewById(R.id.treeviewimg).performClick();
        // before the answer comes back
        bindLastRow(sets);
        Intent week = nextStarted();
        assertEquals(week.getStringExtra("varPeriod"), NEXT_MONTH.plusDays(7), LocalDate.parse(week.getStringExtra("dtFromDate")));
    }

    @Test
    public void anApprovedWeekOpensWithItsOwnStatusAndPeriodAndIsViewOnly() {
        Activity home = homeOfRahul();
        weekOfRahul(0, "AR");
        Activity tp = weekSets(home);
        ListView sets = tp.findViewById(R.id.mainTreeView);
        android.view.View approved = firstRow(tp);
        bindLastRow(sets);
        approved.findViewById(R.id.treeviewimg).performClick();
        idle();
        Activity week = next("com.quatezo.ecp.hstourplan.HospitalTPViewActivity");
        assertEquals("AR", week.getIntent().getStringExtra("varStatus"));
        assertTrue(week.getIntent().getStringExtra("varPeriod"), week.getIntent().getStringExtra("varPeriod").startsWith("01-"));
        saveFirstDoctorOnDayOne(week);
        awaitText(week, "View only");
        assertTrue(server.store().where("Srv_DGTP", x -> x.i("fk_EmpGlCode") == 2).isEmpty());
    }

    @Test
    public void aRejectedWeekResubmittedAfterTheListDrewEveryRowGoesBackToAmit() {
        Activity home = homeOfRahul();
        standin.Row rejected = weekOfRahul(14, "RJ");
        planOfRahul(NEXT_MONTH.plusDays(15));
        Activity tp = weekSets(home);
        ListView sets = tp.findViewById(R.id.mainTreeView);
        android.view.View week3 = sets.getAdapter().getView(2, null, sets);
        assertTrue(textOf(week3), textOf(week3).contains("15-"));
        bindLastRow(sets);
        week3.findViewById(R.id.submitStatus).performClick();
        awaitDialog("Are you sure, want to Submit ?");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitDialog("Week can be submitted.");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitDialog("Data Submitted successfully");
        assertEquals("PN", rejected.s("varStatus"));
        assertEquals(1, rejected.i("fk_EmpGlCode_SubmittedTo"));
    }

    /** From the hub, the final summary of next month's first week. */
    private ListView finalSummaryOfNextMonthsFirstWeek(Activity home) {
        Activity view = fromHub(home, R.id.btnTourPlanFinal, "com.quatezo.ecp.hstourplan.HospitalTPVActivity");
        pickMonth(view, R.id.imgbtnCal, 1);
        Spinner periods = view.findViewById(R.id.selectmonthperiod);
        waitUntil("the month's weeks", () -> periods.getAdapter() != null && periods.getAdapter().getCount() > 0);
        periods.setSelection(0);
        idle();
        tap(view, R.id.btnGo);
        Activity summary = next("com.quatezo.ecp.hstourplan.HospitalTPVFinalPlanActivity");
        ListView rows = summary.findViewById(R.id.lstdrvisit);
        return rows;
    }

    @Test
    public void viewTheFinalSummaryOfAPlannedHospital() {
        Activity home = homeOfRahul();
        planOfRahul(NEXT_MONTH);
        ListView rows = finalSummaryOfNextMonthsFirstWeek(home);
        waitUntil("the planned summary", () -> rows.getAdapter() != null);
        String shown = rowsOf(rows);
        assertTrue(shown, shown.contains("City General Hospital") && shown.contains("Anil Mehta"));
    }

    @Test
    public void aNonWorkingDayAfterALeaveDayInTheFinalSummaryIsNotShownAsLeave() {
        Activity home = homeOfRahul();
        server.store().insert("Srv_DGTPNW", standin.Row.of("fk_EmpGlCode", "2", "dtPlanDate", NEXT_MONTH.toString(),
                "ref_SMSReasonGlCode", "1", "chrTPType", "L", "varRemarks", ""));
        server.store().insert("Srv_DGTPNW", standin.Row.of("fk_EmpGlCode", "2", "dtPlanDate", NEXT_MONTH.plusDays(1).toString(),
                "ref_SMSReasonGlCode", "3", "chrTPType", "N", "varRemarks", ""));
        ListView rows = finalSummaryOfNextMonthsFirstWeek(home);
        waitUntil("the leave and the non-working day", () -> rows.getAdapter() != null && rowsOf(rows).contains("Meeting"));
        int leave = 0, nonWorking = 0;
        while (!"L".equals(((unnamed.PlanItem) rows.getAdapter().getItem(leave)).type)) leave++;
        while (!"N".equals(((unnamed.PlanItem) rows.getAdapter().getItem(nonWorking)).type)) nonWorking++;
        // the leave row's view, scrolled away, is bound again for the non-working row
        android.view.View row = rows.getAdapter().getView(nonWorking, rows.getAdapter().getView(leave, null, rows), rows);
        assertEquals("Meeting", ((android.widget.TextView) row.findViewById(R.id.dtDetails)).getText().toString());
        assertEquals("no leave background", null, row.findViewById(R.id.dtDetails).getBackground());
    }

    @Test
    public void theFinalPlanScreenTurnedShowsOneList() {
        openTile(homeOfRahul(), t -> "HOSPTP".equals(t.getTourPlan()));
        tap(next("com.quatezo.ecp.hstourplan.HospitalTPMainActivity"), R.id.btnTourPlanFinal);
        org.robolectric.android.controller.ActivityController<HospitalTPVActivity> screen =
                org.robolectric.Robolectric.buildActivity(HospitalTPVActivity.class, nextStarted()).setup();
        // the device is turned
        screen.recreate();
        idle();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.content_frame).count());
        screen.pause().stop().destroy();
    }

    @Test
    public void submitWeekOneToAmit() {
        Activity tp = weekSets(homeOfRahul());
        planFirstDay(tp);
        firstRow(tp).findViewById(R.id.submit).performClick();
        awaitDialog("Are you sure, want to Submit ?");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitDialog("Week can be submitted.");
        // before the submit is confirmed
        bindLastRow(tp.findViewById(R.id.mainTreeView));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitDialog("Data Submitted successfully");
        assertEquals("week 1 submitted to amit", 1, server.store().where("Srv_DGTPSet", x -> x.i("fk_EmpGlCode") == 2
                && x.s("dtFromDate").equals(NEXT_MONTH.toString()) && x.s("varStatus").equals("PN") && x.i("fk_EmpGlCode_SubmittedTo") == 1).size());
    }

    @Test
    public void amitApprovesRahulsSubmittedWeek() {
        standin.Row set = weekOfRahul(0, "PN");
        signIn("amit", "Amit@123", "9820000001");
        Activity home = firstSyncToHome(screen -> { });
        Activity approval = fromHub(home, R.id.btnTourPlanApproval, "com.quatezo.ecp.hstourplan.HospitalTPAActivity");
        Spinner team = approval.findViewById(R.id.spnrEmpName);
        waitUntil("amit's team", () -> team.getAdapter() != null);
        pickMonth(approval, R.id.imgbtnCal, 1);
        team.setSelection(1); // rahul
        idle();
        ListView weeks = approval.findViewById(R.id.mainTreeView);
        waitUntil("rahul's submitted week", () -> weeks.getAdapter() != null && weeks.getAdapter().getCount() > 0);
        firstRow(approval).findViewById(R.id.approve).performClick();
        awaitDialog("Data approved successfully");
        assertEquals("AR", set.s("varStatus"));
    }
}
