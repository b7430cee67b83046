package com.quatezo.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

/**
 * The tiles of the Flutter-only modules. Each tile stores its screen's name and opens
 * the Flutter activity on the cached engine; the module then reads its name and its data through
 * the app's channel, which these tests call as the module does.
 */
public class FlutterModuleJobsTest extends ReportsTestBase {

    private Activity home;

    private void open(String code, String screen) {
        home = homeOfRahul();
        tapModule(home, code);
        flutterScreen(screen);
    }

    @Test
    public void customerVerificationReadsTheCustomerToVerify() {
        open("CUSTVERI", "CustomerVerification");
        callFromFlutter("refreshMobileVerification", "9820011111");
        assertEquals("9820011111", callFromFlutter("getCustomerMobileForVerification", null));
        assertTrue(((ECPApplication) app).mobileVerificationRefreshed);
    }

    @Test
    public void drProductMappingListsTheProducts() {
        open("DRPRDMAP", "DrPrdMapping");
        String products = (String) callFromFlutter("getAllProducts", null);
        assertTrue(products, products.contains("Cardix 5 mg") && products.contains("Glucon 500"));
    }

    @Test
    public void lmsReadsTheSignedInUser() {
        open("LMS", "LMSScreen");
        String login = (String) callFromFlutter("getLoginDetails", null);
        assertEquals(dbValue("SELECT fk_EmpGLCode FROM Login"), login.split(",")[0]);
        assertEquals("rahul's designation, the representative's", "4", login.split(",")[3]);
        assertEquals("rahul", callFromFlutter("getUserName", null));
    }

    @Test
    public void jointWorkingPlanListsTheTeam() {
        open("TPJWP", "JWPHomeScreen");
        String team = (String) callFromFlutter("getEmployeeWithoutVacant", null);
        assertTrue(team, team.contains("Rahul Sharma"));
    }

    @Test
    public void classWiseTourPlanReadsThePlanType() {
        open("TPBIT", "TPCLASSScreen");
        assertEquals("D", callFromFlutter("getTourPlanType", null));
        assertDatesUpToToday("getDatesType", "DR");
    }

    @Test
    public void infoMessagesOpenOnceTheDayMayBeReported() {
        open("INFO", "InfoMsgScreen");
        unnamed.MessageState.refreshPriorityMessages = false;
        callFromFlutter("refreshPriorityMessageDetails", null);
        assertTrue("home refreshes the priority messages", unnamed.MessageState.refreshPriorityMessages);
    }

    @Test
    public void infoMessagesTellingTheAppOfTheirScreenAreAnswered() {
        open("INFO", "InfoMsgScreen");
        assertEquals("", callFromFlutter("FromClientToHost", "InfoMsgScreen"));
    }

    @Test
    public void pobStatusReadsTheCustomerNames() {
        open("POBSTATUS", "POBStatusScreen");
        assertEquals(app.getString(R.string.doctor) + ",Dr", callFromFlutter("getDynamicNameDr", null));
        assertDatesUpToToday("getDates", null);
    }

    @Test
    public void pobStatusOffersTheUnlockedDayBesideTheOthers() {
        open("POBSTATUS", "POBStatusScreen");
        java.util.Calendar unlocked = java.util.Calendar.getInstance();
        unlocked.add(java.util.Calendar.DATE, -10);
        String day = new java.text.SimpleDateFormat("dd-MMM-yyyy", java.util.Locale.US).format(unlocked.getTime());
        appDb().execSQL("UPDATE Label_Mst SET varDisplayName = ? WHERE varType = 'UnlockDate'", new Object[]{day});
        String dates = (String) callFromFlutter("getDates", null);
        String today = new java.text.SimpleDateFormat("dd-MMM-yyyy:EEE", java.util.Locale.US).format(new java.util.Date());
        assertTrue(dates, dates.contains("\"" + day + ":") && dates.contains("\"" + today + "\""));
    }

    @Test
    public void pobApprovalReadsTheDivisions() {
        open("POBREQAPP", "POBApprovalScreen");
        String divisions = (String) callFromFlutter("getAllDivisions", null);
        assertTrue(divisions, divisions.contains("Cardio"));
    }

    @Test
    public void ocrSecondaryReadsItsColumnsLockAndServiceOnTheStandIn() {
        open("OCRSEC", "OCRSecondary");
        String columns = (String) callFromFlutter("getOCRSecondaryColumns", null);
        assertTrue(columns, columns.contains("Sales") && columns.contains("Closing"));
        String lockedMonth = dbValue("SELECT dtMonth FROM LockingDaysLimit WHERE varModuleName = 'Secondary'").substring(0, 10);
        assertEquals("the open month of the lock row, with upload allowed, is locked", "N", callFromFlutter("checkSecondaryLockingDates", lockedMonth));
        assertEquals("Y", callFromFlutter("checkSecondaryLockingDates", "2020-01-01"));
        assertEquals(unnamed.ServerConfig.baseUrl + "/OCRSecondaryAPI/api/OCRReading", callFromFlutter("getAPIUrl", "2"));
    }

    @Test
    public void monthlyFinalPobOpensTheRequestForARepresentative() {
        open("FinalPOB", "FinalPOBReq");
    }

    @Test
    public void activationLogsItsUse() {
        open("ACTIVATION", "Activation");
        int before = dbCount("Mobile_Menu_AccessLog");
        assertEquals(true, callFromFlutter("insertMobileMenuAccessLog", "ACTIVATION"));
        assertEquals(before + 1, dbCount("Mobile_Menu_AccessLog"));
    }

    @Test
    public void startDayModulesWaitForTheDayPunch() {
        home = homeOfRahul();
        appDb().execSQL("INSERT INTO Label_Mst (varType, varDisplayName, varShortName) VALUES (?, 'Y', 'DayPunch')",
                new Object[]{unnamed.AppConstants.TAG_START_DAY});
        tapModule(home, "INFO");
        idle();
        assertNull("no Flutter screen before the day is started", shadowOf(app).getNextStartedActivity());
        String shown = textOf(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains(app.getString(R.string.plz_tap_strt_day)));
    }
}
