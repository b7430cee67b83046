package com.quatezo.ecp.viewsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.RadioButton;

import com.quatezo.ecp.R;
import com.quatezo.ecp.ReportsTestBase;

import org.junit.Test;

/** The claim, guide, companion-app, doctor-profile and day-plan tiles. */
public class ClaimAndToolJobsTest extends ReportsTestBase {

    @Test
    public void claimRouteForTheDayIsSavedOnTheServer() {
        Activity home = homeOfRahul();
        tapModule(home, "CVS");
        Activity routes = next("com.quatezo.ecp.views.ClaimRouteActivity");
        awaitText(routes, "Mumbai - Thane");
        tap(routes, R.id.imgbtnClaimRouteSave);
        awaitText(routes, "Please Select at least one route");

        ListView list = routes.findViewById(R.id.listV);
        ((RadioButton) list.getChildAt(0).findViewById(R.id.rbListLeaveItem)).performClick();
        tap(routes, R.id.imgbtnClaimRouteSave);
        waitUntil("the claimed route on the server", () -> server.store().first("Srv_ClaimVisit", "dtDate", server.store().today()) != null);
    }

    @Test
    public void mobileClaimOpensTheClaimSummaryOnTheStandIn() throws Exception {
        tapModule(homeOfRahul(), "MOBCLAIM");
        Activity claim = next("com.quatezo.ecp.viewsnew.ClaimNewActivity");
        tap(claim, R.id.btnDrPob);
        Activity browser = next("com.quatezo.ecp.viewsnew.BrowserActivity");
        String url = shadowOf(com.quatezo.ecp.views.ReportJobsTestAccess.webView(browser)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(unnamed.ServerConfig.baseUrl + "/ECPMobileWebClient/Apps/ClaimSummary.htm?varUserId=rahul"));
        // the page the browser shows: rahul's claimed routes
        String page = pageAt(url);
        assertTrue(page, page.contains("Rahul Sharma") && page.contains("R01 Mumbai - Thane") && page.contains("R02 Mumbai local") && !page.contains("Pune local"));
    }

    @Test
    public void claimSummarySignsInWithAPasswordHoldingAnAmpersand() throws Exception {
        Activity home = homeOfRahul();
        // rahul's password, on the server and as his sign-in stored it, has an ampersand
        server.store().first("Srv_User", "varUserId", "rahul").set("varPassword", "Rahul&123");
        try (android.database.sqlite.SQLiteDatabase db = appDb()) {
            db.execSQL("UPDATE Login SET varPassword = 'Rahul&123'");
        }
        tapModule(home, "MOBCLAIM");
        tap(next("com.quatezo.ecp.viewsnew.ClaimNewActivity"), R.id.btnDrPob);
        Activity browser = next("com.quatezo.ecp.viewsnew.BrowserActivity");
        String page = pageAt(shadowOf(com.quatezo.ecp.views.ReportJobsTestAccess.webView(browser)).getLastLoadedUrl());
        assertTrue(page, page.contains("Rahul Sharma") && page.contains("R01 Mumbai - Thane"));
    }

    @Test
    public void claimApprovalListOfTheManagerSignedInWithAnAmpersandInHisPassword() throws Exception {
        server.store().first("Srv_User", "varUserId", "amit").set("varPassword", "Amit&123");
        signIn("amit", "Amit&123", "9820000001");
        tapModule(firstSyncToHome(screen -> { }), "MOBCLAIM");
        // the network's state, which a device keeps as a sticky broadcast and the screen loads its page on
        app.sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        tap(next("com.quatezo.ecp.viewsnew.ClaimNewActivity"), R.id.btnCHPob);
        Activity browser = next("com.quatezo.ecp.viewsnew.BrowserActivityOne");
        String page = pageAt(shadowOf(com.quatezo.ecp.views.ReportJobsTestAccess.webView(browser)).getLastLoadedUrl());
        assertTrue(page, page.contains("Amit Verma") && page.contains("Rahul Sharma"));
    }

    @Test
    public void expenseClaimClearsItsWebData() {
        tapModule(homeOfRahul(), "CLAIM");
        Activity claim = next("com.quatezo.ecp.viewsnew.ClaimNewActivity2");
        tap(claim, R.id.btnclearData);
        assertTrue(app.getSharedPreferences("ECP", 0).getBoolean("CLEAR_EX_CLAIM", false));
    }

    @Test
    public void userGuideLoadsThePortalOnTheStandIn() throws Exception {
        tapModule(homeOfRahul(), "DMS");
        Activity guide = next("com.quatezo.ecp.viewsnew.UserManualActivity");
        String url = shadowOf(com.quatezo.ecp.views.ReportJobsTestAccess.webView(guide)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(unnamed.ServerConfig.baseUrl + "/portal/dms/"));
        assertTrue(pageAt(url), pageAt(url).contains("the guide for Rahul Sharma"));
    }

    /** The page at this address, as the browser screen gets it. */
    private static String pageAt(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void sovgTileLaunchesTheCompanionAppOnlyWhenInstalled() {
        Activity home = homeOfRahul();
        tapModule(home, "SOVG");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(textOf(home.getWindow().getDecorView()).contains(app.getString(R.string.parent_app_not_install)));

        PackageInfo sovg = new PackageInfo();
        sovg.packageName = "com.quatezo.sovg";
        sovg.applicationInfo = new android.content.pm.ApplicationInfo();
        sovg.applicationInfo.packageName = sovg.packageName;
        shadowOf(app.getPackageManager()).installPackage(sovg);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(sovg.packageName);
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = sovg.packageName;
        info.activityInfo.name = "com.quatezo.sovg.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, info);
        tapModule(home, "SOVG");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.quatezo.sovg", started.getComponent().getPackageName());
    }

    @Test
    public void doctorProfileListShowsTheDoctorsOfTheMaster() {
        tapModule(homeOfRahul(), "DRPROFILE");
        Activity profiles = next("com.quatezo.ecp.drprofile.DoctorProfileListActivity");
        awaitText(profiles, "Dr. Anil Mehta");
        awaitText(profiles, "AM01 | Cardiologist | Mumbai | A");
    }

    @Test
    public void dailyCallPlanOpensInTheFlutterModuleWithItsWindow() {
        tapModule(homeOfRahul(), "DCP");
        flutterScreen("DayPlan");
        assertEquals("the module is switched on", "true", callFromFlutter("getModuleConfig", "DCP"));
        assertDatesUpToToday("getDatesType", "CUSTVISIT");
    }
}
