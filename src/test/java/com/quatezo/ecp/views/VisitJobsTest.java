package com.quatezo.ecp.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;

import org.junit.Test;

/** The visits to doctors, customers, chemists and stockists. */
public class VisitJobsTest extends VisitTestBase {

    private final String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());

    @Test
    public void doctorListRegistersAQuickVisitAndDeletesIt() {
        Activity list = openList("Doctor", "com.quatezo.ecp.views.DoctorListActivity", R.id.rvDoctorsList);
        RecyclerView rows = shownList(list, R.id.rvDoctorsList);
        tapInRow(rows, "Dr. Anil Mehta", R.id.imgVisit);
        awaitDialog(list.getString(R.string.visit_insert_success));
        String drCode = dbValue("SELECT intGlCode FROM Doctor_Details WHERE varDrName = 'Dr. Anil Mehta'");
        assertEquals("N", dbValue("SELECT chrDeleteFlag FROM SMS_System WHERE ref_DrGlCode = ? AND dtMsgDate = ?", drCode, today));

        answerDialog(DialogInterface.BUTTON_POSITIVE);
        tapInRow(rows, "Dr. Anil Mehta", R.id.imgVisit);
        awaitDialog(list.getString(R.string.delete_alert_message));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", dbValue("SELECT count(*) FROM SMS_System WHERE ref_DrGlCode = ? AND chrDeleteFlag = 'N'", drCode));
    }

    @Test
    public void chemistListRegistersAVisit() {
        Activity list = openList("Chemist", "com.quatezo.ecp.views.ChemistListActivityNew", R.id.rvChemistList);
        tapInRow(shownList(list, R.id.rvChemistList), "Wellness Medicos", R.id.imgVisit);
        awaitDialog(list.getString(R.string.visit_insert_success));
        assertEquals("N", dbValue("SELECT chrDeleteFlag FROM Chemist_Visits WHERE fk_ChemistGlCode = 2 AND dtMsgDate = ?", today));
    }

    @Test
    public void closingTheChemistSearchShowsEveryChemistAgain() {
        Activity list = openList("Chemist", "com.quatezo.ecp.views.ChemistListActivityNew", R.id.rvChemistList);
        tap(list, R.id.imgBtnSearch);
        type(list, R.id.edtSearch, "Wellness");
        waitUntil("the search to leave Wellness Medicos only",
                () -> !textOf(shownList(list, R.id.rvChemistList)).contains("Apollo Pharmacy Marine Lines"));
        tap(list, R.id.imgBtnSearch);
        waitUntil("every chemist again once the search is closed",
                () -> textOf(shownList(list, R.id.rvChemistList)).contains("Apollo Pharmacy Marine Lines"));
    }

    @Test
    public void stockistListRegistersAVisit() {
        Activity list = openList("Stockist", "com.quatezo.ecp.StockistListActivityNew", R.id.rvStockistList);
        tapInRow(shownList(list, R.id.rvStockistList), "Thane Medical Agencies", R.id.imgVisit);
        awaitDialog(list.getString(R.string.visit_insert_success));
        assertEquals("N", dbValue("SELECT chrDeleteFlag FROM Stockist_Visits WHERE fk_StockistGlCode = 2 AND dtMsgDate = ?", today));
    }

    @Test
    public void extraVisitAsksForATypeThenSavesTheUnlistedCustomer() {
        Activity home = homeOfRahul();
        openTile(home, "Extra visit");
        Activity visit = next("com.quatezo.ecp.viewsnew.ExtraCustomerVisitActivity");
        type(visit, R.id.edtName, "Sister Mary");
        tap(visit, R.id.imgbtnDrVisitSave);
        awaitShown(visit, visit.getString(R.string.plz_sel_cust_type));
        assertEquals(0, dbCount("SMS_Extra_Dr_Visit"));

        ((android.widget.Spinner) visit.findViewById(R.id.spinnerCustomerType)).setSelection(1);
        idle();
        type(visit, R.id.edtRemarks, "Asked for samples");
        type(visit, R.id.edtPlace, "Dadar");
        tap(visit, R.id.imgbtnDrVisitSave);
        awaitShown(visit, visit.getString(R.string.data_save_success));
        assertEquals("Nurse", dbValue("SELECT varCustomerType FROM SMS_Extra_Dr_Visit WHERE varDrName = 'Sister Mary' AND dtMsgDate = ?", today));
    }

    @Test
    public void customerVisitSavesTheVisitOfTheChosenCustomer() {
        Activity list = customerList();
        tapInRow(shownList(list, R.id.rvDoctorsList), "Dr. Sunita Rao", R.id.linearLayoutDrListItem);
        Activity visit = next("com.quatezo.ecp.views.customervisit.CustomerVisit");
        tap(visit, R.id.imgbtnDrVisitSave);
        awaitDialog(visit.getString(R.string.visit_insert_success));
        assertEquals("N", dbValue("SELECT chrDeleteFlag FROM SMS_System WHERE ref_DrGlCode = 2 AND dtMsgDate = ?", today));
    }

    @Test
    public void aCustomersNewPhotoReplacesOnlyItsOwnPhotoOfTheDay() throws Exception {
        Activity list = customerList();
        // photos are taken on the visits; today's photos of both doctors are on the phone already
        appDb().execSQL("INSERT INTO Customer_Visit_Configuration (varModuleCode, varDCGlCode, chrCompulsory, chrActive) VALUES ('PHOTO_CAPTURE', '1,2,3', 'N', 'Y')");
        appDb().execSQL("INSERT INTO Customer_Visit_File_Details (fk_DrGlCode, fk_EmpGlCode, varPath, dtDate, chrDeleteFlag, chrSyncFlag) VALUES (1, 2, 'anil.jpg', ?, 'N', 'N')", new Object[]{today});
        appDb().execSQL("INSERT INTO Customer_Visit_File_Details (fk_DrGlCode, fk_EmpGlCode, varPath, dtDate, chrDeleteFlag, chrSyncFlag) VALUES (2, 2, 'sunita.jpg', ?, 'N', 'N')", new Object[]{today});
        tapInRow(shownList(list, R.id.rvDoctorsList), "Dr. Sunita Rao", R.id.linearLayoutDrListItem);
        Activity visit = next("com.quatezo.ecp.views.customervisit.CustomerVisit");
        tap(visit, R.id.imgbtnPhotoAdd);
        android.content.Intent picker = nextStarted();
        java.io.File image = new java.io.File(visit.getCacheDir(), "clinic.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        java.util.ArrayList<String> picked = new java.util.ArrayList<>(java.util.List.of(image.getAbsolutePath()));
        resultFromScreenAbove(visit, picker, Activity.RESULT_OK, new android.content.Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        tap(visit, R.id.doctorVisitReportBtn);
        awaitDialog("Photo have been uploaded successfully, kindly save the Visit related data from Visit screen");
        assertTrue(dbValue("SELECT varPath FROM Customer_Visit_File_Details WHERE fk_DrGlCode = 2").endsWith("clinic.jpg"));
        assertEquals("anil.jpg", dbValue("SELECT varPath FROM Customer_Visit_File_Details WHERE fk_DrGlCode = 1"));
    }

    @Test
    public void customerVisitOpensTheCustomerListOnceNoTourPlanDeviationIsPending() {
        Activity home = homeOfRahul();
        // tour plan deviations are checked before a visit; rahul gave his reason for each of the last days
        appDb().execSQL("UPDATE Label_Mst SET varDisplayName = 'Y' WHERE varType = 'TPDEVIATION'");
        for (int back = 1; back <= 7; back++) {
            server.store().insert("Srv_Deviation", standin.Row.of("fk_EmpGlCode", "2", "dtDate", server.store().today().minusDays(back).toString()));
        }
        openTile(home, "Customer visit");
        next("com.quatezo.ecp.views.customervisit.CustomerListActivity");
    }

    @Test
    public void aCustomerVisitDeletedWithoutTheNetworkIsDeletedOnThePhone() {
        Activity list = customerList();
        saveSunitaRaosVisit(list);

        deleteSunitaRaosVisitWithoutTheNetwork(list);
        assertEquals("Y", dbValue("SELECT chrDeleteFlag FROM SMS_System WHERE ref_DrGlCode = 2 AND dtMsgDate = ?", today));
    }

    @Test
    public void aCustomerVisitDeletedWithAPobRequestDeletesTheProductsOfItsRequest() {
        Activity list = customerList();
        // the company takes doctors' orders as requests
        appDb().execSQL("INSERT INTO Label_Mst (varType, varDisplayName, varShortName) VALUES ('chrCustPOBRequest', 'Y', 'POB')");
        saveSunitaRaosVisit(list);
        // today's request for Dr. Sunita Rao with its product, and Dr. Anil Mehta's product of yesterday
        String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis() - 86_400_000L));
        appDb().execSQL("INSERT INTO Dr_POB_Request (intGlCode, fk_EmpGlCode, fk_DrGlCode, dtOrderDate, chrDeleteFlag, chrSyncFlag) VALUES (1, 2, 2, ?, 'N', 'Y')", new Object[]{today});
        appDb().execSQL("INSERT INTO Dr_POB_Details_Request (fk_DrGlCode, fk_EmpGlCode, dtOrderDate, fk_ProductGlCode, decOrderQty, decFreeQty, chrDeleteFlag, chrSyncFlag) VALUES (2, 2, ?, 1, 10, 0, 'N', 'Y')", new Object[]{today});
        appDb().execSQL("INSERT INTO Dr_POB_Details_Request (fk_DrGlCode, fk_EmpGlCode, dtOrderDate, fk_ProductGlCode, decOrderQty, decFreeQty, chrDeleteFlag, chrSyncFlag) VALUES (1, 2, ?, 1, 5, 0, 'N', 'Y')", new Object[]{yesterday});

        deleteSunitaRaosVisitWithoutTheNetwork(list);
        assertEquals("Y", dbValue("SELECT chrDeleteFlag FROM Dr_POB_Request WHERE intGlCode = 1"));
        assertEquals("0", dbValue("SELECT count(*) FROM Dr_POB_Details_Request WHERE fk_DrGlCode = 2"));
        assertEquals("1", dbValue("SELECT count(*) FROM Dr_POB_Details_Request WHERE fk_DrGlCode = 1"));
    }

    @Test
    public void aDayTypeRestrictionWithNoHqCitySetStillRegistersAVisit() {
        // visits are checked on the phone by day type, the representative's own city counting as HQ; no HQ city is set
        for (String flag : new String[] {"CheckRepCriteriaOffline", "chrDrCatRestDayTypeWise", "chrDrCatRestCheckBEHQ"}) {
            server.store().insert("Label_Mst", standin.Row.of("varType", flag, "varDisplayName", "Y", "varShortName", flag));
        }
        signIn("rahul", "Rahul@123", "9820000002");
        openTile(firstSyncToHome(screen -> { }), "Doctor");
        Activity list = next("com.quatezo.ecp.views.DoctorListActivity");
        waitUntil("the list to load", () -> ((RecyclerView) list.findViewById(R.id.rvDoctorsList)).getAdapter() != null);
        tapInRow(shownList(list, R.id.rvDoctorsList), "Dr. Anil Mehta", R.id.imgVisit);
        awaitDialog(list.getString(R.string.visit_insert_success));
    }

    /** Saves today's visit to Dr. Sunita Rao from the customer list. */
    private void saveSunitaRaosVisit(Activity list) {
        tapInRow(shownList(list, R.id.rvDoctorsList), "Dr. Sunita Rao", R.id.linearLayoutDrListItem);
        Activity visit = next("com.quatezo.ecp.views.customervisit.CustomerVisit");
        tap(visit, R.id.imgbtnDrVisitSave);
        awaitDialog(visit.getString(R.string.visit_insert_success));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
    }

    /** Deletes today's visit to Dr. Sunita Rao from the customer list, with the network off. */
    private void deleteSunitaRaosVisitWithoutTheNetwork(Activity list) {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        tapInRow(shownList(list, R.id.rvDoctorsList), "Dr. Sunita Rao", R.id.linearLayoutDrListItem);
        Activity again = next("com.quatezo.ecp.views.customervisit.CustomerVisit");
        tap(again, R.id.imgbtnDrVisitDelete);
        awaitDialog(again.getString(R.string.delete_alert_message));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitDialog(again.getString(R.string.visit_delete_success));
    }

    @Test
    public void jointVisitRegistersAVisitToAColleaguesDoctorOnTheServer() {
        Activity home = homeOfRahul();
        openTile(home, "Joint visit");
        Activity list = next("com.quatezo.ecp.jointvisit.JointVisitDoctorListActivity");
        // the drawer: the colleague whose doctors are visited with him
        org.robolectric.Shadows.shadowOf(list).clickMenuItem(R.id.action_websearch);
        findByText(shownList(list, R.id.empList), "Priya Nair").performClick();
        drawerClosed(list);
        waitUntil("the colleague's doctors", () -> textOf(list.getWindow().getDecorView()).contains("Dr. Meera Kulkarni"));
        tapInRow(shownList(list, R.id.rvDoctorsList), "Dr. Meera Kulkarni", R.id.imgVisit);
        waitUntil("the visit on the server", () -> !server.store().find("SMS_System", "ref_DrGlCode", "4").isEmpty());
        standin.Row visit = server.store().find("SMS_System", "ref_DrGlCode", "4").get(0);
        assertEquals("J", visit.s("chrEntryFrom"));
        assertEquals(today, visit.s("dtMsgDate"));
    }

    @Test
    public void doctorVisitSavesTheRemarksOfTheVisit() {
        Activity list = openList("Doctor", "com.quatezo.ecp.views.DoctorListActivity", R.id.rvDoctorsList);
        tapInRow(shownList(list, R.id.rvDoctorsList), "Dr. Sunita Rao", R.id.linearLayoutDrListItem);
        Activity visit = next("com.quatezo.ecp.views.DoctorVisit");
        type(visit, R.id.edtRemarksDetails, "Discussed the new dosage");
        tap(visit, R.id.imgbtnDrVisitSave);
        awaitDialog(visit.getString(R.string.visit_insert_success));
        assertEquals("Discussed the new dosage", dbValue("SELECT varRemarks FROM SMS_System WHERE ref_DrGlCode = 2 AND dtMsgDate = ? AND chrDeleteFlag = 'N'", today));
    }

    /** The customer visit tile's list with every customer type ticked in its drawer. */
    private Activity customerList() {
        Activity home = homeOfRahul();
        openTile(home, "Customer visit");
        Activity list = next("com.quatezo.ecp.views.customervisit.CustomerListActivity");
        // the drawer's customer types (Customer_Visit_Configuration VISIT_CATEGORY): tick them all
        org.robolectric.Shadows.shadowOf(list).clickMenuItem(R.id.action_websearch);
        android.widget.ListView types = shownList(list, R.id.catList);
        for (int i = 0; i < types.getChildCount(); i++) {
            types.getChildAt(i).performClick();
        }
        drawerClosed(list);
        waitUntil("the customers", () -> ((RecyclerView) list.findViewById(R.id.rvDoctorsList)).getAdapter() != null);
        return list;
    }

    // ------------------------------------------------------------------ the checks the visits rest on

    @Test
    public void aListOpenedAfterTheDayOfTheLastSyncRefusesVisits() {
        Activity home = homeOfRahul();
        // the app stayed open past midnight: the last sync is of yesterday
        appDb().execSQL("UPDATE Label_Mst SET varDisplayName = ? WHERE varType = 'SYNCDATE'",
                new Object[]{new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis() - 86_400_000L))});
        openTile(home, "Doctor");
        Activity list = next("com.quatezo.ecp.views.DoctorListActivity");
        waitUntil("the list to load", () -> ((RecyclerView) list.findViewById(R.id.rvDoctorsList)).getAdapter() != null);
        tapInRow(shownList(list, R.id.rvDoctorsList), "Dr. Anil Mehta", R.id.imgVisit);
        awaitDialog(list.getString(R.string.phone_dete_message));
        assertEquals(0, dbCount("SMS_System"));
    }

    @Test
    public void theJointVisitNeedsTheNetwork() {
        Activity home = homeOfRahul();
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        openTile(home, "Joint visit");
        assertTrue(textOf(home.getWindow().getDecorView()).contains(home.getString(R.string.MsgWiFi)));
        assertNull("no screen opens", org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
    }
}
