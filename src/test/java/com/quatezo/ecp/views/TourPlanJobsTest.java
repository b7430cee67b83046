package com.quatezo.ecp.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.quatezo.ecp.TourPlanTestBase;
import com.quatezo.ecp.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The monthly tour plan, planned, submitted, approved, viewed, its doctor groups and its calendar against the calls. */
public class TourPlanJobsTest extends TourPlanTestBase {

    /** The first day of next month, as the tables store a planned month. */
    private static String nextMonth(String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }

    /** Home → TP tile → the hub's plan button → the set list, with next month picked. */
    private Activity setsOfNextMonth() {
        Activity home = homeOfRahul();
        openTile(home, t -> "TP".equals(t.getTourPlan()));
        Activity hub = next("com.quatezo.ecp.views.TourPlanActivity");
        tapHandler(hub, "goTourPlan");
        Activity sets = next("com.quatezo.ecp.SetListActivity");
        pickMonth(sets, R.id.imgbtnCal, 1);
        waitUntil("the month's sets", () -> ((ListView) sets.findViewById(R.id.mainTreeView)).getAdapter() != null);
        return sets;
    }

    /** From the set list: edits set 1, plans Dr. Anil Mehta on days 5 and 6 and saves. */
    private Activity planTwoDays(Activity sets) {
        return planDays(sets, 5, 6);
    }

    /** From the set list: set 1's plan screen, with its doctors listed. */
    private Activity planOfTheFirstSet(Activity sets) {
        firstRow(sets).findViewById(R.id.treeviewimg).performClick();
        Activity plan = next("com.quatezo.ecp.views.MainActivity");
        waitUntil("the doctors to plan", () -> ((ListView) plan.findViewById(R.id.mainTreeView)).getAdapter() != null);
        return plan;
    }

    /** From the set list: edits set 1, plans Dr. Anil Mehta on these days and saves. */
    private Activity planDays(Activity sets, int... days) {
        Activity plan = planOfTheFirstSet(sets);
        ListView doctors = plan.findViewById(R.id.mainTreeView);
        pickDays(plan, R.id.imgbtnCal, days);
        doctors.getAdapter().getView(1, null, doctors).findViewById(R.id.child_check).performClick();
        tap(plan, R.id.imgbtnYes);
        waitUntil("the plan to be saved", () -> dbCount("TourPlan_SetDetails") > 0 && dbCount("TourPlan_SetDetails_Android") > 0);
        idle();
        return plan;
    }

    @Test
    public void hubListsTheSetsOfThePickedMonth() {
        Activity sets = setsOfNextMonth();
        assertEquals(nextMonth("MMM - yyyy"), textOf(sets.findViewById(R.id.selectmonth)).trim());
        assertTrue(textOf(firstRow(sets)), textOf(firstRow(sets)).contains("Set 1"));
        assertEquals("2", dbValue("SELECT fk_EmpGlCode FROM Mobile_Menu_AccessLog WHERE varModuleCode = 'TP'"));
    }

    /** The day picker, moved on past December to February: the grid is of the next year and the day ticked before is not returned. */
    @Test
    public void theDayPickerMovesPastTheYearEndWithoutTheEarlierTick() {
        Activity sets = setsOfNextMonth();
        firstRow(sets).findViewById(R.id.treeviewimg).performClick();
        Activity plan = next("com.quatezo.ecp.views.MainActivity");
        waitUntil("the doctors to plan", () -> ((ListView) plan.findViewById(R.id.mainTreeView)).getAdapter() != null);
        tap(plan, R.id.imgbtnCal);
        MonthActivity picker = (MonthActivity) bringUp(nextStarted());
        android.widget.GridView grid = picker.findViewById(R.id.month_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 4000);
        int fifth = picker.adapter.dayValues.indexOf(5);
        grid.performItemClick(grid.getChildAt(fifth), fifth, 0);
        assertEquals("the 5th ticked", 1, picker.selectedCount);
        int year = picker.adapter.year;
        for (int month = picker.adapter.month; month < 14; month++) {
            tapHandler(picker, "goNext");
        }
        assertEquals(2, picker.adapter.month);
        assertEquals(year + 1, picker.adapter.year);
        shadowOf(picker).clickMenuItem(R.id.action_websearch);
        assertEquals("", shadowOf(picker).getResultIntent().getStringExtra("CurrentChange"));
    }

    @Test
    public void planDoctorsOnDaysOfNextMonth() {
        Activity plan = planTwoDays(setsOfNextMonth());
        // the save reloads the list through the drawer's categories: Dr. Sunita Rao is still there to plan
        awaitText(plan, plan.getString(R.string.data_save_success));
        waitUntil("the list reloaded", () -> !((MainActivity) plan).recordsFragment.loading);
        ListView doctors = plan.findViewById(R.id.mainTreeView);
        assertTrue("the city and doctor rows after the save", doctors.isShown() && doctors.getAdapter().getCount() == 5);
        pickDays(plan, R.id.imgbtnCal, 5);
        doctors.getAdapter().getView(2, null, doctors).findViewById(R.id.child_check).performClick();
        tap(plan, R.id.imgbtnYes);
        waitUntil("her plan to be saved", () -> dbValue("SELECT intGlCode FROM TourPlan_SetDetails WHERE fk_CustGlCode = 2") != null);
        String month = nextMonth("yyyy-MM-dd");
        assertEquals(nextMonth("yyyy-MM-05") + "," + nextMonth("yyyy-MM-06"), dbValue(
                "SELECT group_concat(dtPlannedDate) FROM TourPlan_SetDetails WHERE dtPlannedMonth = ? AND fk_CustGlCode = 1 AND fk_EmpGlCode_Planned = 2 AND chrDeleted = 'N'", month));
        assertEquals("5, 6", dbValue("SELECT dtPlannedDate FROM TourPlan_SetDetails_Android WHERE dtPlannedMonth = ? AND fk_CustGlCode = 1", month));
        assertEquals(nextMonth("yyyy-MM-05"), dbValue("SELECT group_concat(dtPlannedDate) FROM TourPlan_SetDetails WHERE dtPlannedMonth = ? AND fk_CustGlCode = 2 AND chrDeleted = 'N'", month));
    }

    /** Dr. Anil Mehta re-saved this month while his plan of the 1st, before today, is stored: the summary keeps that day. */
    @Test
    public void resavingThisMonthKeepsTheDoctorsEarlierDay() {
        Calendar now = Calendar.getInstance();
        int last = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        Activity plan = planDays(setsOfThisMonthPastItsFirst(), last);
        appDb().execSQL("UPDATE TourPlan_SetDetails SET dtPlannedDate = ?", new Object[] {new SimpleDateFormat("yyyy-MM-01", Locale.US).format(now.getTime())});
        awaitText(plan, plan.getString(R.string.data_save_success));
        waitUntil("the list reloaded", () -> !((MainActivity) plan).recordsFragment.loading);
        ListView doctors = plan.findViewById(R.id.mainTreeView);
        pickDays(plan, R.id.imgbtnCal, last);
        doctors.getAdapter().getView(1, null, doctors).findViewById(R.id.child_check).performClick();
        tap(plan, R.id.imgbtnYes);
        String summary = "SELECT dtPlannedDate FROM TourPlan_SetDetails_Android WHERE fk_CustGlCode = 1";
        waitUntil("the second save", () -> !String.valueOf(last).equals(dbValue(summary)));
        assertEquals("1, " + last, dbValue(summary));
    }

    /** The set list turned to this month, its set not yet submitted so it can still be planned; skipped on the 1st, when no day of the month is before today. */
    private Activity setsOfThisMonthPastItsFirst() {
        org.junit.Assume.assumeTrue("a day of this month before today", Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 1);
        Activity sets = setsOfNextMonth();
        appDb().execSQL("DELETE FROM TourPlan_SubmitSet");
        pickMonth(sets, R.id.imgbtnCal, 0);
        waitUntil("this month's sets", () -> ((ListView) sets.findViewById(R.id.mainTreeView)).getAdapter().getCount() > 0);
        return sets;
    }

    /** A meeting of the 1st, before today, stored for set 1, re-saved on the last day: the save completes and the 1st's row is deleted. */
    @Test
    public void resavingThisMonthsMeetingDropsItsEarlierDay() {
        MainActivity plan = (MainActivity) planOfTheFirstSet(setsOfThisMonthPastItsFirst());
        Calendar now = Calendar.getInstance();
        String first = new SimpleDateFormat("yyyy-MM-01", Locale.US).format(now.getTime());
        appDb().execSQL("INSERT INTO TourPlan_SetDetails (fk_TPSetGlCode, dtPlannedMonth, fk_EmpGlCode_Planned, fk_EmpGlCode, chrTPType, fk_NWTypeGlCode, dtPlannedDate, chrDeleted)"
                + " VALUES (1, ?, 2, 2, 'N', 3, ?, 'N')", new Object[] {first, first});
        plan.onDaysSelected(plan.getString(R.string.nw_days));
        idle();
        ListView reasons = plan.newWorkFragment.listView;
        waitUntil("the non-working reasons", () -> reasons.getAdapter() != null);
        int last = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        pickDays(plan, R.id.imgbtnCal, last);
        reasons.getAdapter().getView(0, null, reasons).findViewById(R.id.chkboxNW).performClick(); // Meeting
        tap(plan, R.id.imgbtnYes);
        awaitText(plan, plan.getString(R.string.data_save_success));
        now.set(Calendar.DAY_OF_MONTH, last);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now.getTime()),
                dbValue("SELECT group_concat(dtPlannedDate) FROM TourPlan_SetDetails WHERE fk_NWTypeGlCode = 3 AND chrDeleted = 'N'"));
    }

    @Test
    public void resetClearsTheSetsPlan() {
        Activity plan = planTwoDays(setsOfNextMonth());
        org.robolectric.Shadows.shadowOf(plan).clickMenuItem(R.id.action_reset);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitText(plan, plan.getString(R.string.tp_reset_success));
        assertEquals(0, dbCount("TourPlan_SetDetails"));
        assertEquals(0, dbCount("TourPlan_SetDetails_Android"));
    }

    @Test
    public void submitAPartPlannedSetToTheManager() {
        Activity sets = setsOfNextMonth();
        Activity plan = planTwoDays(sets);
        plan.finish();
        Spinner submitTo = sets.findViewById(R.id.spnrEmp);
        submitTo.setSelection(1);
        idle();
        assertEquals("the manager is picked", 1, com.quatezo.ecp.SetListActivity.invalidValue);
        firstRow(sets).findViewById(R.id.submit).performClick();
        idle();
        // fewer days planned than the month's working days: the app asks before submitting
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("P|1", dbValue("SELECT chrApproved || '|' || fk_EmpGlCode_Sub FROM TourPlan_SubmitSet WHERE fk_EmpGlCode_Planned = 2 AND dtPlannedMonth = ?",
                nextMonth("yyyy-MM-dd")));
    }

    @Test
    public void groupTwoDoctorsFromThePlanScreen() {
        Activity group = newGroup("Mumbai heart");
        ListView doctors = group.findViewById(R.id.groupList);
        for (int row : new int[] {0, 2}) { // Dr. Anil Mehta, Dr. Sunita Rao
            View view = doctors.getAdapter().getView(row, null, doctors);
            ((com.quatezo.ecp.viewsnew.TourPlanGroupSecondActivity.ViewHolder) view.getTag()).checkBox.performClick();
        }
        tap(group, R.id.imgbtnSave1);
        awaitDialog("Data saved Successfully");
        assertEquals("Mumbai heart:1,Mumbai heart:2", dbValue(
                "SELECT group_concat(varGroupName || ':' || fk_DrGlCode) FROM (SELECT * FROM Tour_Plan_Group WHERE chrDeleteFlag = 'N' AND fk_EmpGlCode = 2 ORDER BY fk_DrGlCode)"));
    }

    @Test
    public void aGroupFilteredDownToNoDoctorsAsksForMembersOnSave() {
        Activity group = newGroup("Thane A");
        ListView doctors = group.findViewById(R.id.groupList);
        View first = doctors.getAdapter().getView(0, null, doctors);
        ((com.quatezo.ecp.viewsnew.TourPlanGroupSecondActivity.ViewHolder) first.getTag()).checkBox.performClick();
        // none of Rahul's doctors in Thane is in category A
        tap(group, R.id.imageView2);
        android.app.Dialog filter = dialog();
        choose(filter.findViewById(R.id.cityValue), "Thane");
        choose(filter.findViewById(R.id.catValue), "A");
        filter.findViewById(R.id.btnDone).performClick();
        idle();
        waitUntil("no doctors", () -> doctors.getAdapter().getCount() == 0);
        tap(group, R.id.imgbtnSave1);
        awaitText(group, "Please select group members");
    }

    /** The plan screen's new group, named, with Rahul's doctors listed. */
    private Activity newGroup(String name) {
        Activity plan = planTwoDays(setsOfNextMonth());
        org.robolectric.Shadows.shadowOf(plan).clickMenuItem(R.id.action_group);
        Activity groups = next("com.quatezo.ecp.viewsnew.TourPlanGroupFirstActivity");
        tap(groups, R.id.imgbtnAddGroup);
        Activity group = next("com.quatezo.ecp.viewsnew.TourPlanGroupSecondActivity");
        // the filter sheet opens by itself: a name, the MR preselected, all cities and categories
        android.app.Dialog sheet = dialog();
        ((android.widget.EditText) sheet.findViewById(R.id.etGroupname)).setText(name);
        sheet.findViewById(R.id.btnDone).performClick();
        idle();
        ListView doctors = group.findViewById(R.id.groupList);
        waitUntil("Rahul's doctors", () -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 3);
        return group;
    }

    private static void choose(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)).trim())) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /** This month's final plan, opened from home: its grid of days, once filled. */
    private android.widget.GridView finalPlanDays(Activity home) {
        openTile(home, t -> "TP".equals(t.getTourPlan()));
        Activity hub = next("com.quatezo.ecp.views.TourPlanActivity");
        tapHandler(hub, "goTourPlanFinal");
        Activity month = next("com.quatezo.ecp.views.TPFinalPlanActivity");
        tapHandler(month, "doMonthSelection");
        pickMonth(month, 0);
        android.widget.GridView days = month.findViewById(R.id.gridTPFinal);
        waitUntil("the month's days", () -> days.getAdapter() != null);
        return days;
    }

    @Test
    public void finalPlanShowsTheApprovedDay() {
        android.widget.GridView days = finalPlanDays(homeOfRahul());
        int third = ((unnamed.NwkCalendarAdapter) days.getAdapter()).dayValues.indexOf(3);
        days.performItemClick(null, third, 0);
        Activity day = next("com.quatezo.ecp.views.TPViewPlanActivity");
        String shown = textOf(day.getWindow().getDecorView());
        assertTrue(shown, shown.contains("3 - " + new SimpleDateFormat("MMM - yyyy", Locale.US).format(new java.util.Date())));
        assertTrue("day 3's doctor is in Thane: " + shown, shown.contains("Thane"));
    }

    /** The day's week row, swiped right to left: the next week of the same month is shown. */
    @Test
    public void aSwipeOnTheDaysWeekShowsTheNextWeek() {
        android.widget.GridView days = finalPlanDays(homeOfRahul());
        days.performItemClick(null, ((unnamed.NwkCalendarAdapter) days.getAdapter()).dayValues.indexOf(3), 0);
        Activity day = next("com.quatezo.ecp.views.TPViewPlanActivity");
        unnamed.TpApprovalFragment week = (unnamed.TpApprovalFragment)
                ((androidx.fragment.app.FragmentActivity) day).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        waitUntil("the day's week", () -> week.calendarAdapter.getCount() == 7);
        android.view.MotionEvent from = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 300, 50, 0);
        android.view.MotionEvent to = android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, 150, 50, 0);
        week.new SwipeListener().onFling(from, to, -1000, 0);
        idle();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < week.calendarAdapter.getCount(); i++) {
            shown.append(week.calendarAdapter.getItem(i)).append(' ');
        }
        assertTrue(shown.toString(), shown.toString().contains("10 "));
    }

    /** Non-working days of a set in a month cycle: a tap on the blank cell before the 1st is ignored. */
    @Test
    public void aMonthCycleSetIgnoresATapOnABlankDay() {
        homeOfRahul();
        String cycle = TourPlanActivity.monthCycle;
        TourPlanActivity.monthCycle = "5";
        try {
            // December 2026 starts on a Tuesday: the row of the 1st begins with Monday, 30 November
            ApprovalMainActivity approval = cycleSetNonWorkingDaysOfDecember2026();
            android.widget.GridView days = approval.tourPlanFragment.dayGrid;
            assertEquals("", approval.tourPlanFragment.adapter.getItem(0));
            String ticked = approval.tourPlanFragment.selectedDays.toString();
            days.performItemClick(null, 0, 0);
            idle();
            assertEquals(ticked, approval.tourPlanFragment.selectedDays.toString());
        } finally {
            TourPlanActivity.monthCycle = cycle;
        }
    }

    /** Non-working days of a set in a month cycle starting on the 5th: a tap on the 6th, within the cycle, ticks it. */
    @Test
    public void aMonthCycleSetTicksADayWithinTheCycle() {
        homeOfRahul();
        String cycle = TourPlanActivity.monthCycle;
        TourPlanActivity.monthCycle = "5";
        try {
            ApprovalMainActivity approval = cycleSetNonWorkingDaysOfDecember2026();
            android.widget.GridView days = approval.tourPlanFragment.dayGrid;
            days.measure(1000, 1000);
            days.layout(0, 0, 1000, 1000);
            int sixth = 0;
            while (!"6".equals(approval.tourPlanFragment.adapter.getItem(sixth))) {
                sixth++;
            }
            days.performItemClick(null, sixth, 0);
            idle();
            assertEquals("6", approval.tourPlanFragment.selectedDays.get(6));
        } finally {
            TourPlanActivity.monthCycle = cycle;
        }
    }

    /** The non-working days of a set of December 2026, opened in a month cycle. */
    private ApprovalMainActivity cycleSetNonWorkingDaysOfDecember2026() {
        android.content.Intent intent = new android.content.Intent(app, ApprovalMainActivity.class)
                .putExtra("TP_PASSING_PARAM_DAY", 1).putExtra("TP_PASSING_PARAM_MONTH", 12).putExtra("TP_PASSING_PARAM_YEAR", 2026)
                .putExtra("TP_PASSING_PARAM_SETCODE", 1).putExtra("TP_PASSING_PARAM_EMPCODE", 2).putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", 2)
                .putExtra("TP_PASSING_PARAM_STATUS", "P").putExtra("isMonthCycle", true)
                .putExtra("planDateMonth", 12).putExtra("planDateYear", 2026);
        ApprovalMainActivity approval = (ApprovalMainActivity) bringUp(intent);
        approval.onDaysSelected(approval.getString(R.string.nw_days));
        idle();
        return approval;
    }

    /** The days of this month's final plan, with a meeting (a non-working reason) planned on the 7th beside its doctor. */
    private android.widget.GridView finalPlanWithAMeetingOnThe7th() {
        Activity home = homeOfRahul();
        java.util.Date today = new java.util.Date();
        try (android.database.sqlite.SQLiteDatabase db = appDb()) {
            db.execSQL("INSERT INTO TourPlan_Final (fk_TPSetGlCode, dtPlannedMonth, fk_EmpGlCode_Planned, fk_EmpGlCode, chrTPType, fk_NWTypeGlCode, dtPlannedDate, chrDeleted)"
                    + " VALUES (1, ?, 2, 2, 'N', 3, ?, 'N')", new Object[] {
                    new SimpleDateFormat("yyyy-MM-01", Locale.US).format(today), new SimpleDateFormat("yyyy-MM-07", Locale.US).format(today)});
        }
        return finalPlanDays(home);
    }

    /** The calendar cell drawn for the 7th and reused for the 8th, as the grid recycles it, drops the meeting. */
    @Test
    public void aCalendarCellReusedForAnotherDayDropsTheMeeting() {
        android.widget.GridView days = finalPlanWithAMeetingOnThe7th();
        unnamed.NwkCalendarAdapter cells = (unnamed.NwkCalendarAdapter) days.getAdapter();
        View cell = cells.getView(cells.dayValues.indexOf(7), null, days);
        assertEquals("Meeting", ((android.widget.TextView) cell.findViewById(R.id.displytext)).getText().toString());
        cells.getView(cells.dayValues.indexOf(8), cell, days);
        assertEquals("", ((android.widget.TextView) cell.findViewById(R.id.displytext)).getText().toString());
    }

    /** The days of a two-month cycle: a cell drawn for the 1st, before the cycle's first day, and reused for the last day looks as that day's own cell does. */
    @Test
    public void aCycleCalendarCellReusedForALaterDayDropsTheGreyedOutText() {
        homeOfRahul();
        // a cycle of two months from July 2026 shows June first; its 30th is not in the first column
        android.content.Intent intent = new android.content.Intent(app, MonthTPActivity.class)
                .putExtra("CurrentYear", 2026).putExtra("CurrentMonth", 7).putExtra("CurrentSelectedDays", "").putExtra("MonthCycle", "2")
                .putExtra("TP_PASSING_PARAM_SETCODE", 1).putExtra("TP_PASSING_PARAM_EMPCODE", 2).putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", 2)
                .putExtra("TP_PASSING_PARAM_ENTRYFROM", "P");
        MonthTPActivity calendar = (MonthTPActivity) bringUp(intent);
        unnamed.MonthCalendarAdapter cells = calendar.calendarAdapter;
        View cell = cells.getView(cells.dayValues.indexOf(1), null, calendar.monthView);
        int last = cells.dayValues.indexOf(30);
        android.widget.TextView own = cells.getView(last, null, calendar.monthView).findViewById(R.id.year_row_child_day);
        cells.getView(last, cell, calendar.monthView);
        assertEquals(own.getCurrentTextColor(), ((android.widget.TextView) cell.findViewById(R.id.year_row_child_day)).getCurrentTextColor());
    }

    /** The 7th opened from the final plan: its non-working days tick the meeting and nothing else. */
    @Test
    public void theDaysNonWorkingListTicksItsMeeting() {
        android.widget.GridView days = finalPlanWithAMeetingOnThe7th();
        days.performItemClick(null, ((unnamed.NwkCalendarAdapter) days.getAdapter()).dayValues.indexOf(7), 0);
        TPViewPlanActivity day = (TPViewPlanActivity) next("com.quatezo.ecp.views.TPViewPlanActivity");
        day.onDaysSelected(day.getString(R.string.nw_days));
        idle();
        ListView reasons = ((unnamed.TourPlanLeaveFragment2) day.getSupportFragmentManager().findFragmentById(R.id.content_frame)).listView;
        waitUntil("the day's non-working reasons", () -> reasons.getAdapter() != null);
        for (int i = 0; i < reasons.getAdapter().getCount(); i++) {
            android.widget.CheckBox box = reasons.getAdapter().getView(i, null, reasons).findViewById(R.id.chkboxNW);
            assertEquals(box.getText().toString(), box.getText().toString().startsWith("Meeting"), box.isChecked());
        }
    }

    @Test
    public void calendarShowsTheDaysPlannedAndReportedDoctor() {
        homeOfRahul();
        // day 3 has Dr. Farhan Qureshi planned; Rahul reported a call on Dr. Anil Mehta instead
        server.store().insert("SMS_System", standin.Row.of("fk_EmpGlCode", "2", "ref_DrGlCode", "1", "chrDeleteFlag", "N",
                "dtMsgDate", new SimpleDateFormat("yyyy-MM-03", Locale.US).format(new java.util.Date())));
        Activity calendar = bringUp(new android.content.Intent(app, com.quatezo.ecp.viewsnew.TPPlanViewActivity.class));
        android.widget.GridView days = calendar.findViewById(R.id.gridTPFinal);
        waitUntil("the month's days", () -> days.getAdapter() != null);
        tap(calendar, R.id.imgDoctorPresentation);
        ListView list = calendar.findViewById(R.id.detailsList);
        waitUntil("the month's days as a list", () -> list.getAdapter() != null);
        String third = textOf(list.getAdapter().getView(2, null, list));
        assertTrue(third, third.contains("03-" + new SimpleDateFormat("MMM-yyyy", Locale.US).format(new java.util.Date())));
        assertTrue(third, third.contains("Planned : Dr. Farhan Qureshi") && third.contains("Actual :Dr. Anil Mehta"));
    }

    @Test
    public void managerApprovesASubmittedSet() {
        String month = nextMonth("yyyy-MM-dd");
        server.store().insert("TourPlan_SubmitSet", standin.Row.of("intGLCode", "3", "fk_TPSetGlCode", "1", "dtPlannedMonth", month,
                "fk_EmpGlCode_Planned", "3", "fk_EmpGlCode", "3", "dtSubmitDate", month, "fk_EmpGlCode_Sub", "1", "chrApproved", "P", "chrSyncFlag", "Y"));
        server.store().insert("TourPlan_SetDetails", standin.Row.of("intGlCode", "1", "fk_TPSetGlCode", "1", "dtPlannedMonth", month,
                "fk_EmpGlCode_Planned", "3", "fk_EmpGlCode", "3", "ref_TPTGlCode", "1", "chrTPType", "D", "fk_CityGlCode", "2", "fk_CustGlCode", "4",
                "dtPlannedDate", nextMonth("yyyy-MM-05"), "fk_PersonGlCode", "103", "chrEntryFrom", "P", "chrDeleted", "N", "fk_EmpGlCode_With", "3", "chrSyncFlag", "Y"));
        signIn("amit", "Amit@123", "9820000001");
        Activity home = firstSyncToHome(s -> { });
        openTile(home, t -> "TP".equals(t.getTourPlan()));
        Activity hub = next("com.quatezo.ecp.views.TourPlanActivity");
        tapHandler(hub, "goTourPlanApproval");
        Activity approval = next("com.quatezo.ecp.Tp_ApprovalMain");
        pickMonth(approval, R.id.monthbtn, 1);
        // the drawer: designation MR (the second, below amit's own), then the tree of their sets when it opens again
        toggleDrawer(approval, true);
        ListView designations = approval.findViewById(R.id.catList);
        designations.performItemClick(null, 1, 0);
        toggleDrawer(approval, false);
        toggleDrawer(approval, true);
        ListView tree = approval.findViewById(R.id.mainTreeView);
        waitUntil("the submitted sets", () -> tree.getAdapter() != null && tree.getAdapter().getCount() > 0);
        View set = tree.getAdapter().getView(1, null, tree);
        assertTrue(textOf(set), textOf(set).contains("Set 1"));
        set.findViewById(R.id.approval).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitText(approval, approval.getString(R.string.set_app_success));
        assertEquals("A", dbValue("SELECT chrApproved FROM TourPlan_SubmitSet WHERE fk_EmpGlCode_Planned = 3 AND dtPlannedMonth = ?", month));
        assertEquals("4", dbValue("SELECT fk_CustGlCode FROM TourPlan_Final WHERE fk_EmpGlCode_Planned = 3 AND dtPlannedDate = ? AND chrDeleted = 'N'",
                nextMonth("yyyy-MM-05")));
    }
}
