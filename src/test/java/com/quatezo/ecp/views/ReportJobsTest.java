package com.quatezo.ecp.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.ReportsTestBase;

import org.junit.Test;

/** The reports, from the home tile Report (or an Intent, for the screens nothing opens). */
public class ReportJobsTest extends ReportsTestBase {

    @Test
    public void mslReportListsTheDoctorsOfTheMasterThenOfThePickedCategory() {
        Activity msl = report(R.id.mslReportBtn, "com.quatezo.ecp.MSLReport");
        awaitText(msl, "Dr. Anil Mehta");
        assertTrue(accessLog(), accessLog().contains("MSL Report"));
        // the drawer's toggle opens it, category B is picked, and closing it shows B's doctors
        toggleDrawer(msl, android.R.id.home, android.view.Gravity.START, true);
        android.widget.ListView categories = msl.findViewById(R.id.mslList);
        categories.performItemClick(categories.getChildAt(1), 1, 0);
        toggleDrawer(msl, android.R.id.home, android.view.Gravity.START, false);
        awaitText(msl, "Dr. Sunita Rao");
    }

    @Test
    public void mslReportSearchTypedWithCapitalsFindsTheDoctor() {
        Activity msl = report(R.id.mslReportBtn, "com.quatezo.ecp.MSLReport");
        awaitText(msl, "Dr. Anil Mehta");
        type(msl, R.id.edtSearch, "Dr. A");
        android.widget.ListView doctors = msl.findViewById(R.id.searchList);
        waitUntil("Dr. Anil Mehta alone", () -> rowsOf(doctors).contains("Dr. Anil Mehta") && !rowsOf(doctors).contains("Dr. Sunita Rao"));
    }

    @Test
    public void doctorVisitReportOpensOnTheUsersOwnLevel() {
        Activity dvr = report(R.id.doctorVisitReportBtn, "com.quatezo.ecp.views.DoctorVisitReport");
        awaitText(dvr, "Medical Representative - Doctor Visit");
        awaitText(dvr, "Rahul Sharma");
        assertTrue(accessLog(), accessLog().contains("DVR"));
    }

    @Test
    public void callAverageReportShowsTheTeamFromTheServer() {
        Activity car = report(R.id.callAverageReportBtn, "com.quatezo.ecp.reports.call_avg.CallAverageReport");
        awaitText(car, "Medical Representative");
        awaitText(car, "Rahul Sharma");
        assertTrue(accessLog(), accessLog().contains("CAR"));
    }

    @Test
    public void rcpaProductReportListsProductsWithTheirRcpa() {
        Activity rcpa = report(R.id.btnRcpaReport, "com.quatezo.ecp.viewsnew.RCPAProductReportActivity");
        awaitText(rcpa, "Cardix 5 mg");
        awaitText(rcpa, "910");
    }

    @Test
    public void rcpaProductReportOpensTheDoctorsOfAProductThenTheMonthsOfADoctorWithoutAMessage() {
        Activity rcpa = report(R.id.btnRcpaReport, "com.quatezo.ecp.viewsnew.RCPAProductReportActivity");
        awaitText(rcpa, "Cardix 5 mg");
        assertFalse("a load shows no message", messageQueued(rcpa, "done"));
        tapListRow(rcpa, "Cardix 5 mg");
        Activity doctors = next("com.quatezo.ecp.viewsnew.RCPAProductReportDoctorActivity");
        awaitText(doctors, "Dr. Anil Mehta");
        assertFalse("a load shows no message", messageQueued(doctors, "done"));
        tapListRow(doctors, "Dr. Anil Mehta");
        Activity months = next("com.quatezo.ecp.viewsnew.RCPAProductDoctorActivity");
        android.widget.ListView list = months.findViewById(R.id.lstDoctorsList);
        waitUntil("the doctor's months", () -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        assertFalse("a load shows no message", messageQueued(months, "done"));
    }

    /** The RCPA report left while the month the user picked fails to load. */
    @Test
    public void rcpaProductReportLeftWhileAPickedMonthFailsToLoadEndsWithoutIt() {
        leftWhileLoading(rcpaMonthPickedWithTheServerDown());
        assertFalse("the next report's Up is not held back", unnamed.RcpaProductListFragment.isLoading);
    }

    /** A picked month that fails to load lists no products: those shown were the month before's. */
    @Test
    public void rcpaProductReportMonthThatFailsToLoadListsNoProducts() {
        Activity rcpa = rcpaMonthPickedWithTheServerDown();
        waitUntil("the warning", () -> messageQueued(rcpa, rcpa.getString(R.string.please_try_again)));
        assertEquals(android.view.View.GONE, rcpa.findViewById(R.id.lstDoctorsList).getVisibility());
    }

    /** The RCPA report shown, then the month before picked while the web service does not answer. */
    private Activity rcpaMonthPickedWithTheServerDown() {
        Activity rcpa = report(R.id.btnRcpaReport, "com.quatezo.ecp.viewsnew.RCPAProductReportActivity");
        awaitText(rcpa, "Cardix 5 mg");
        server.stop();
        tap(rcpa, R.id.txtDate);
        java.time.LocalDate before = java.time.LocalDate.now().minusMonths(1);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) dialog();
        picker.updateDate(before.getYear(), before.getMonthValue() - 1, 1);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return rcpa;
    }

    /** The doctor visit report left while the tree its drawer asked for still loads. */
    @Test
    public void doctorVisitReportLeftWhileItsTreeLoadsEndsWithoutIt() {
        Activity dvr = report(R.id.doctorVisitReportBtn, "com.quatezo.ecp.views.DoctorVisitReport");
        awaitText(dvr, "Rahul Sharma");
        // the user swipes the filter drawer out from the edge and back: the tree is loaded again
        androidx.drawerlayout.widget.DrawerLayout drawer = dvr.findViewById(R.id.drawer_layout);
        drawer.openDrawer(android.view.Gravity.START, false);
        drawer.closeDrawer(android.view.Gravity.START, false);
        leftWhileLoading(dvr);
    }

    /** The user leaves the screen; its load then ends without it. */
    private void leftWhileLoading(Activity screen) {
        screens.stream().filter(s -> s.get() == screen).findFirst().get().pause().stop().destroy();
        waitUntil("the load to end", () -> ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        idle();
    }

    /** Whether a message of this screen saying this is showing or waiting to slide in. */
    private static boolean messageQueued(Activity screen, String text) {
        return unnamed.CroutonHandler.getInstance().queue.stream().anyMatch(m -> m.activity == screen && text.contentEquals(m.text));
    }

    /** Taps the row of the screen's list that shows this text. */
    private void tapListRow(Activity screen, String text) {
        android.widget.ListView list = screen.findViewById(R.id.lstDoctorsList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (textOf(list.getAdapter().getView(i, null, list)).contains(text)) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    @Test
    public void rcpaDoctorWiseReportListsDoctorsThenTheirProductsThenTheCompetitors() {
        Activity rcpa = report(R.id.btnRcpaReportDr, "com.quatezo.ecp.viewsnew.RCPAProductReportDrwiseActivity");
        awaitText(rcpa, "Dr. Anil Mehta");
        awaitText(rcpa, "RCPA: 910");
        tapRow(rcpa, "Dr. Anil Mehta");
        Activity products = next("com.quatezo.ecp.viewsnew.RCPADrReportProductActivity");
        awaitText(products, "Cardix 5 mg");
        tapRow(products, "Cardix 5 mg");
        Activity competitors = next("com.quatezo.ecp.viewsnew.RCPADrReportProductCompActivity");
        awaitText(competitors, "Cardiline 5\nHeartline Pharma\nQty : 12");
    }

    /** Taps the list row that shows this text. */
    private void tapRow(Activity screen, String text) {
        android.view.View row = findByText(screen.getWindow().getDecorView(), text);
        while (!row.hasOnClickListeners()) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void employeeDayReportShowsTheTeamsDay() {
        // rahul's calls of today, on the server as his device sent them
        String today = server.store().today().toString();
        server.store().insert("SMS_System", standin.Row.of("fk_EmpGlCode", "2", "ref_DrGlCode", "2", "dtMsgDate", today, "chrDeleteFlag", "N"));
        server.store().insert("Chemist_Visits", standin.Row.of("fk_EmpGlCode", "2", "fk_ChemistGlCode", "2", "dtMsgDate", today, "chrDeleteFlag", "N"));
        // the day opens on his own level, with his rows
        Activity day = report(R.id.btnEmp_dayReport, "com.quatezo.ecp.views.EmpDayReoprtActivity");
        awaitText(day, "Report day");
        awaitText(day, "Rahul Sharma");
        assertTrue(accessLog(), accessLog().contains("PDR"));
        awaitText(day, "Dr: D0002");
        awaitText(day, "CH: C0002");
    }

    /** The day report reloaded when the web service does not answer: the warning leaves no list behind it. */
    @Test
    public void aDayReportReloadThatFailsLeavesNoList() {
        Activity day = dayReportReloadedWithTheServerDown();
        waitUntil("the warning", () -> messageQueued(day, day.getString(R.string.please_try_again)));
        assertEquals(android.view.View.GONE, day.findViewById(R.id.lstEmployeeDetails).getVisibility());
    }

    /** The day report left while its reload fails: the failure ends without the screen. */
    @Test
    public void aDayReportLeftWhileItsReloadFailsEndsWithoutIt() {
        leftWhileLoading(dayReportReloadedWithTheServerDown());
    }

    /** The day report shown, then reloaded from its sync action while the web service does not answer. */
    private Activity dayReportReloadedWithTheServerDown() {
        Activity day = report(R.id.btnEmp_dayReport, "com.quatezo.ecp.views.EmpDayReoprtActivity");
        awaitText(day, "Rahul Sharma");
        server.stop();
        shadowOf(day).clickMenuItem(R.id.action_sync);
        return day;
    }

    @Test
    public void employeesOnLeaveShowsAPlannedLeave() {
        Activity leave = report(R.id.btnEmp_onLeave, "com.quatezo.ecp.views.EmponLeaveActivity");
        awaitText(leave, "Employee leave report");
        assertTrue(accessLog(), accessLog().contains("EOL"));
    }

    @Test
    public void employeesOnLeaveReloadedDropsALeaveNoLongerPlanned() {
        standin.Row leave = standin.Row.of("fk_EmpGlCode", "2", "dtPlanDate", standin.Dates.ymd(server.store().today().plusDays(1)), "ref_SMSReasonGlCode", "1");
        server.store().table("Srv_DGTPNW").add(leave);
        Activity report = report(R.id.btnEmp_onLeave, "com.quatezo.ecp.views.EmponLeaveActivity");
        awaitText(report, "Rahul Sharma");

        // the leave is taken back, and the user reloads the report
        server.store().table("Srv_DGTPNW").remove(leave);
        shadowOf(report).clickMenuItem(R.id.action_sync);
        waitUntil("the day without leave", () -> !textOf(report.getWindow().getDecorView()).contains("Rahul Sharma"));
    }

    /** The leave report left while its reload fails: the failure ends without the screen. */
    @Test
    public void employeesOnLeaveLeftWhileItsReloadFailsEndsWithoutIt() {
        Activity report = report(R.id.btnEmp_onLeave, "com.quatezo.ecp.views.EmponLeaveActivity");
        waitUntil("the report loaded", () -> ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        server.stop();
        shadowOf(report).clickMenuItem(R.id.action_sync);
        leftWhileLoading(report);
    }

    @Test
    public void salesDashboardLoadsInTheBrowserOnTheStandIn() {
        Activity browser = report(R.id.btnReportDash, "com.quatezo.ecp.viewsnew.DashboardBrowserActivity");
        WebView web = findWebView(browser.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(unnamed.ServerConfig.baseUrl + "/ECPDashboard/default?"));
    }

    @Test
    public void pobAnalysisOpensOnTheMonth() {
        Activity pob = report(R.id.btnReportPOBAnalysis, "com.quatezo.ecp.views.POBAnalysisReport");
        awaitText(pob, "POB analysis");
        assertTrue(accessLog(), accessLog().contains("POBREPORT"));
    }

    @Test
    public void dayWisePrimarySalesOfAStockist() {
        Activity filter = report(R.id.btnDayWisePrimarySales, "com.quatezo.ecp.reports.daywisePriSales.DayWisePriSalesReport1");
        // by CFA: rahul's stockists 1 and 2 are supplied by two CFAs (the seed's Srv_CFA), each row with its own stockist's month
        tap(filter, R.id.btnGo);
        Activity byCfa = next("com.quatezo.ecp.reports.daywisePriSales.DayWisePriSalesReport2");
        awaitText(byCfa, "CFA01\nCentral Warehouse\n90000\n");
        awaitText(byCfa, "CFA02\nPune Depot\n21000\n");
        type(filter, R.id.etSearch, "S0002");
        tap(filter, R.id.btnGo);
        Activity sales = next("com.quatezo.ecp.reports.daywisePriSales.DayWisePriSalesReport3");
        awaitText(sales, "Thane Medical Agencies");
        assertEquals("Pune Depot", ((com.quatezo.ecp.reports.daywisePriSales.DayWisePriSalesReport3) sales).bean.getCFAName());
    }

    @Test
    public void outstandingByGeographyThenDetail() {
        Activity outstanding = report(R.id.btnOutstanding, "com.quatezo.ecp.reports.outstanding.OutstandingReport1");
        awaitText(outstanding, "Total outstanding : 55000.0");
        assertTrue(accessLog(), accessLog().contains("OSREPORT"));
    }

    @Test
    public void outstandingOpensBeforeTheDivisionsAreOnTheDevice() {
        Activity reports = reports();
        appDb().execSQL("DELETE FROM Division_Mst");
        aWhileLater();
        tap(reports, R.id.btnOutstanding);
        awaitText(next("com.quatezo.ecp.reports.outstanding.OutstandingReport1"), "Total outstanding : 55000.0");
    }

    @Test
    public void doctorAnalysisOfThePickedYearByCategoryThenDoctors() {
        Activity analysis = report(R.id.btnDoctorAnalysis, "com.quatezo.ecp.doctorAnalysis.DoctorAnalysisListActivity");
        awaitText(analysis, "Potential - 120");
        // support given this year since the list opened shows once the year is picked
        int year = java.time.LocalDate.now().getYear();
        server.store().insert("Srv_Support", standin.Row.of("fk_DrGlCode", "1", "dtMonth", year + "-01-01", "decSupport", "40"));
        tap(analysis, R.id.txtYearSelection);
        resultFromScreenAbove(analysis, nextStarted(), Activity.RESULT_OK, new Intent().putExtra("year", year));
        awaitText(analysis, "Year - " + year);
        awaitText(analysis, "Support(YTP) - 115");
        tap(analysis, R.id.imgGo);
        Activity doctors = next("com.quatezo.ecp.doctorAnalysis.DoctorAnalysisSecondActivity");
        awaitText(doctors, "Support (YTD) -105.0");
        String rows = rowsOf(doctors.findViewById(R.id.listviewDoctorReport));
        assertTrue(rows, rows.contains("Dr. Sunita Rao\n40.0\n"));
    }

    @Test
    public void analysisGraphsFromAnIntent() {
        homeOfRahul();
        // rahul detailed Glucon 500 to Dr. Sunita Rao this month, the month the analysis opens on
        server.store().insert("Dr_GiftSample", standin.Row.of("_emp", "2", "fk_EmpGlCode", "2", "ref_DrGlCode", "2", "ref_ProductGlCode", "3",
                "chrType", "P", "dtGivenDate", server.store().today().withDayOfMonth(1).toString()));
        Activity graphs = bringUp(new Intent(app, com.quatezo.ecp.ecpanalysis.ECPAnalysisGraphsActivity.class)
                .putExtra("isFromWhere", "p").putExtra("tittle", "Product analysis").putExtra("shortName", "Pr"));
        awaitText(graphs, "Overall : 1");
        // a bar for each product and HQ in the server's order: Glucon 500 (the third) at Mumbai HQ has her
        assertEquals("0.0 at 0.0, 0.0 at 1.0, 0.0 at 2.0, 0.0 at 3.0, 1.0 at 4.0, 0.0 at 5.0, 0.0 at 6.0, 0.0 at 7.0", bars(graphs, R.id.horizontalPChart));
        tap(graphs, R.id.hyperLink);
        Activity doctors = next("com.quatezo.ecp.ecpanalysis.ECPAnalysisGraphListActivity");
        awaitText(doctors, "Dr. Sunita Rao");
    }

    @Test
    public void doctorAnalysisGraphsShowTheDoctorsByCategoryAndHq() {
        homeOfRahul();
        Activity graphs = bringUp(new Intent(app, com.quatezo.ecp.ecpanalysis.ECPAnalysisGraphsActivity.class)
                .putExtra("isFromWhere", "d").putExtra("tittle", "Doctor analysis").putExtra("shortName", "Dr"));
        // all of rahul's doctors (the first parameter): one each of categories A, B and C, all three at Mumbai HQ
        waitUntil("the charts", () -> ((com.github.mikephil.charting.charts.BarChart) graphs.findViewById(R.id.chart1)).getData() != null);
        assertTrue(bars(graphs, R.id.chart1), bars(graphs, R.id.chart1).startsWith("1.0 at 0.0, 1.0 at 1.0, 1.0 at 2.0,"));
        assertTrue(bars(graphs, R.id.chart2), bars(graphs, R.id.chart2).startsWith("3.0 at 0.0, 0.0 at 1.0,"));
    }

    /** The bars of a chart of the screen, each as its value at its x position. */
    private static String bars(Activity screen, int chart) {
        com.github.mikephil.charting.interfaces.datasets.IBarDataSet set = ((com.github.mikephil.charting.charts.BarChart) screen.findViewById(chart)).getData().getDataSetByIndex(0);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            out.append(i == 0 ? "" : ", ").append(set.getEntryForIndex(i).getY()).append(" at ").append(set.getEntryForIndex(i).getX());
        }
        return out.toString();
    }

    @Test
    public void doctorVisitHistoryOnlineListsTheDoctorsVisits() {
        homeOfRahul();
        Activity info = bringUp(new Intent(app, DoctorVisitInfoActivityOnline.class).putExtra("intGlCode", 1)
                .putExtra("name", "Dr. Anil Mehta").putExtra("Dr_Details", "AM01 | Cardiology | Mumbai | A"));
        awaitText(info, "Last 3 Visits");
        android.widget.ListView tree = info.findViewById(R.id.mainTreeView);
        tree.performItemClick(tree.getChildAt(0), 0, 0);
        idle();
        String rows = rowsOf(tree);
        for (standin.Row visit : server.store().find("Doctor_Visit", "fk_DrGlCode", "1")) {
            assertTrue(rows, rows.contains("BE\n" + visit.s("dtDate")));
        }
    }

    @Test
    public void withoutPobTheVisitHistoryListsTheDoctorsPriorityProducts() {
        homeOfRahul();
        appDb().execSQL("UPDATE Label_Mst SET varDisplayName = 'N' WHERE varType = 'DVPOB'");
        Activity info = bringUp(new Intent(app, DoctorVisitInfoActivityOnline.class).putExtra("intGlCode", 1)
                .putExtra("name", "Dr. Anil Mehta").putExtra("Dr_Details", "AM01 | Cardiology | Mumbai | A"));
        android.widget.ListView tree = info.findViewById(R.id.mainTreeView);
        waitUntil("the sections", () -> tree.getAdapter() != null && rowsOf(tree).contains("Priority Product"));
        tree.performItemClick(tree.getAdapter().getView(4, null, tree), 4, 4);
        idle();
        String rows = rowsOf(tree);
        assertTrue(rows, rows.contains("Cardix 5 mg") && rows.contains("Cardix 10 mg"));
    }

    private void flutterReport(int button, String screen) {
        Activity reports = reports();
        aWhileLater();
        tap(reports, button);
        flutterScreen(screen);
    }

    @Test
    public void targetSalesReportOpensInTheFlutterModule() {
        flutterReport(R.id.btnPriVsSecond, "TargetSalesRepListScreen");
        assertTrue(accessLog(), accessLog().contains("PSR"));
        String divisions = (String) callFromFlutter("getAllDivisions", null);
        assertTrue(divisions, divisions.contains("Cardio"));
    }

    @Test
    public void employeeCoverageReportOpensInTheFlutterModule() {
        flutterReport(R.id.btnEmp_covrage, "EmpCoverageListScreen");
        String team = (String) callFromFlutter("getEmpList", null);
        assertTrue(team, team.startsWith("[{\"intGlCode\":0,\"varEmpName\":\"Self\"}") && team.contains("Priya Nair"));
    }

    @Test
    public void tourPlanDeviationReportOpensInTheFlutterModule() {
        flutterReport(R.id.btnTourPlanView, "TourPlanDeviationReportFlutter");
        assertTrue(accessLog(), accessLog().contains("TPCAL"));
    }

    @Test
    public void giftSampleReportReadsTheGiftAndSampleSettings() {
        flutterReport(R.id.btnGiftSample, "GiftSampleReportFlutter");
        String config = (String) callFromFlutter("getModuleConfigDrChStGiftSample", null);
        assertTrue(config, config.contains("\"DR\""));
    }

    @Test
    public void giftSampleReportScreenAnswersTheModulesCallsOnItsChannel() {
        homeOfRahul();
        bringUp(new Intent(app, com.quatezo.ecp.reports.gift_sample.GiftSampleReportFlutter.class).putExtra("WHICH", "GiftSampleReport"));
        String config = (String) callFromFlutter("GiftSampleReport", "getModuleConfigDrChStGiftSample", null);
        assertTrue(config, config.contains("\"DR\""));
    }

    @Test
    public void dayWisePlanReportOpensInTheFlutterModule() {
        flutterReport(R.id.btnDayWisePlanReport, "DayWisePlanReport");
        assertTrue(accessLog(), accessLog().contains("DCPR"));
    }

    static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
