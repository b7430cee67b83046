package com.quatezo.ecp.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quatezo.ecp.SalesAndRequestTestBase;
import com.quatezo.ecp.R;

import org.junit.Test;

/** Stockist-wise, tracked (OCR), chemist-wise and doctor-wise secondary sales. */
public class SecondaryJobsTest extends SalesAndRequestTestBase {

    /** Opens the list's first stockist and saves 12 of its first product. */
    private Activity saveTwelveOfTheFirstProduct(ListView stockists) {
        stockists.performItemClick(stockists.getAdapter().getView(0, null, stockists), 0, 0);
        Activity sales = next("com.quatezo.ecp.views.SecondarySalesActivity");
        LinearLayout items = sales.findViewById(R.id.line_items);
        waitUntil("the products", () -> items.getChildCount() > 0);
        ((android.widget.EditText) items.getChildAt(0).findViewById(R.id.edtValue)).setText("12");
        tap(sales, R.id.imgBtnSave);
        return sales;
    }

    @Test
    public void productSecondaryOfAStockistIsSavedAndSynced() {
        Activity secondary = fromHome("SEC116", "com.quatezo.ecp.views.SecondaryActivity");
        ListView stockists = secondary.findViewById(R.id.listStockiest);
        waitUntil("the stockists", () -> stockists.getAdapter() != null && stockists.getAdapter().getCount() > 0);
        Activity sales = saveTwelveOfTheFirstProduct(stockists);
        awaitShown(sales, "Record inserted successfully.");
        assertEquals("12", dbValue("SELECT decQuantity FROM Secondary_Data_PreApproved"));

        shadowOf(secondary).clickMenuItem(R.id.action_sync);
        awaitShown(secondary, "Sync completed successfully.");
        assertTrue(server.store().table("Secondary_Data_PreApproved").toString().contains("12"));
    }

    /** Entries taken without approval, with a near-expiry year tab first: the year typed reaches the server as the year. */
    @Test
    public void theNearExpiryYearOfAnEntryIsSyncedAsTheYear() {
        server.store().first("SecondaryDaysLimit").set("varApprovalType", "All");
        server.store().insert("Upload_DisplayColumn_Config", standin.Row.of("intGlCode", "5", "varModuleName", "Secondary", "varColumnName", "Expiry year",
                "varDescription", "Near-expiry year", "intOrder", "0", "varTableColumnName", "intNearByExpiryYear", "varAliasName", "Expiry year", "chrNegativeQtyAllow", "N"));
        signIn("rahul", "Rahul@123", "9820000002");
        tapTile(firstSyncToHome(screen -> { }), "SEC116");
        Activity secondary = next("com.quatezo.ecp.views.SecondaryActivity");
        ListView stockists = secondary.findViewById(R.id.listStockiest);
        waitUntil("the stockists", () -> stockists.getAdapter() != null && stockists.getAdapter().getCount() > 0);
        awaitShown(saveTwelveOfTheFirstProduct(stockists), "Record inserted successfully.");

        shadowOf(secondary).clickMenuItem(R.id.action_sync);
        awaitShown(secondary, "Sync completed successfully.");
        assertEquals("12", server.store().first("Secondary_Data").s("intNearByExpiryYear"));
    }

    /** Only the month the lock opens (last month) takes entries: an older month is refused, nothing is kept. */
    /** Saves twelve of the first stockist's first product: the lock refuses it and nothing is kept. */
    private void assertTheSaveIsRefused(Activity secondary) {
        ListView stockists = secondary.findViewById(R.id.listStockiest);
        waitUntil("the stockists", () -> stockists.getAdapter() != null && stockists.getAdapter().getCount() > 0);
        Activity sales = saveTwelveOfTheFirstProduct(stockists);
        awaitShown(sales, "Last date to update secondary is over for selected month.");
        assertEquals(0, dbCount("Secondary_Data_PreApproved"));
    }

    @Test
    public void aMonthPastTheLockIsNotSaved() {
        Activity secondary = fromHome("SEC116", "com.quatezo.ecp.views.SecondaryActivity");
        tap(secondary, R.id.imgBtnCal);
        android.content.Intent picker = nextStarted();
        assertEquals("com.quatezo.ecp.views.MonthPickerNew", picker.getComponent().getClassName());
        java.time.LocalDate older = java.time.LocalDate.now().minusMonths(2);
        resultFromScreenAbove(secondary, picker, Activity.RESULT_OK,
                new android.content.Intent().putExtra("month", older.getMonthValue()).putExtra("year", older.getYear()));
        assertTheSaveIsRefused(secondary);
    }

    /** Without the lock's row for secondary no month is open: the save is refused, nothing is kept. */
    @Test
    public void withoutTheLockRowNothingIsSaved() {
        Activity secondary = fromHome("SEC116", "com.quatezo.ecp.views.SecondaryActivity");
        appDb().execSQL("DELETE FROM LockingDaysLimit WHERE varModuleName = 'Secondary'");
        assertTheSaveIsRefused(secondary);
    }

    /** A fetch that finds no stockists, then one that finds them: the month's total shows again. */
    @Test
    public void theTotalShowsAgainAfterAnEmptyFetch() {
        Activity home = homeOfRahul();
        java.util.List<standin.Row> saved = new java.util.ArrayList<>(server.store().table("Stockist_Mst"));
        server.store().table("Stockist_Mst").clear();
        tapTile(home, "DOCSEC");
        Activity secondary = next("com.quatezo.ecp.views.DoctorSecondaryActivity");
        waitUntil("the empty fetch", () -> secondary.findViewById(R.id.approveBar).getVisibility() == android.view.View.GONE);
        server.store().table("Stockist_Mst").addAll(saved);
        ((DoctorSecondaryActivity) secondary).onTypeSelected("All", "0");
        ListView stockists = secondary.findViewById(R.id.listStockiest);
        waitUntil("the stockists", () -> stockists.getVisibility() == android.view.View.VISIBLE && stockists.getAdapter().getCount() > 0);
        assertEquals(android.view.View.VISIBLE, secondary.findViewById(R.id.approveBar).getVisibility());
    }

    @Test
    public void doctorWiseSecondaryOfAStockistReachesTheServerOnceChanged() {
        Activity secondary = fromHome("DOCSEC", "com.quatezo.ecp.views.DoctorSecondaryActivity");
        ListView stockists = secondary.findViewById(R.id.listStockiest);
        waitUntil("the stockists", () -> stockists.getAdapter() != null && stockists.getAdapter().getCount() > 0);
        stockists.performItemClick(null, 0, 0);
        Activity detail = next("com.quatezo.ecp.views.DoctorSecondaryDetailActivity");
        LinearLayout doctors = detail.findViewById(R.id.line_scoll);
        waitUntil("the doctors", () -> doctors.getChildCount() > 0);
        tap(detail, R.id.imgBtnApprove);
        awaitShown(detail, "Please add or update values");
        ((android.widget.EditText) doctors.getChildAt(0).findViewById(R.id.editText)).setText("4500");
        tap(detail, R.id.imgBtnApprove);
        awaitShown(detail, "Data update successfully");
        assertEquals(4500.0, server.store().table("Srv_DrSecondary").get(0).d("decAmount"), 0.001);
    }

    /** From the tracked secondary's first stockist, uploads a statement image into the first slot. */
    private Activity uploadAStatementImage() throws Exception {
        Activity track = fromHome("TRACKSEC", "com.quatezo.ecp.tracksecondary.TrackSecondaryNewActivity");
        androidx.recyclerview.widget.RecyclerView stockists = track.findViewById(R.id.recycler_view_secondaryList);
        waitUntil("the stockists", () -> stockists.getAdapter() != null && stockists.getAdapter().getItemCount() > 0);
        stockists.measure(1000, 1000);
        stockists.layout(0, 0, 1000, 1000);
        stockists.getChildAt(0).findViewById(R.id.llStock).performClick();
        Activity upload = next("com.quatezo.ecp.tracksecondary.SecondaryNewActivity");
        tap(upload, R.id.txtCapture);
        android.content.Intent picker = nextStarted();
        java.io.File image = new java.io.File(upload.getCacheDir(), "statement.jpg");
        java.nio.file.Files.write(image.toPath(), new byte[]{1, 2, 3, 4, 5});
        java.util.ArrayList<String> picked = new java.util.ArrayList<>(java.util.List.of(image.getAbsolutePath()));
        resultFromScreenAbove(upload, picker, Activity.RESULT_OK, new android.content.Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        waitUntil("the upload", () -> !((com.quatezo.ecp.tracksecondary.SecondaryNewActivity) upload).firstFileId.isEmpty());
        return upload;
    }

    @Test
    public void statementImageIsReadAndItsQuantitiesSubmitted() throws Exception {
        Activity upload = uploadAStatementImage();
        tap(upload, R.id.llSave);
        Activity review = next("com.quatezo.ecp.tracksecondary.SecondaryProductActivity");
        tap(review, R.id.llSubmit);
        waitUntil("the review to close", review::isFinishing);
        assertTrue(server.store().table("Srv_OCRSecondary").size() > 0);
    }

    /** The image taken back with its close icon leaves its slot, and save asks for an upload again. */
    @Test
    public void aStatementImageTakenBackIsNotSent() throws Exception {
        Activity upload = uploadAStatementImage();
        tap(upload, R.id.imgFirstClose);
        waitUntil("the slot's close icon to go", () -> upload.findViewById(R.id.imgFirstClose).getVisibility() != android.view.View.VISIBLE);
        assertTrue(server.store().table("Srv_OCRFile").isEmpty());
        tap(upload, R.id.llSave);
        awaitShown(upload, "Please upload One File");
    }

    /** A lone point typed as the opening quantity counts as nought and does not stop the review. */
    @Test
    public void aLonePointAsOpeningQuantityCountsAsNought() throws Exception {
        tap(uploadAStatementImage(), R.id.llSave);
        com.quatezo.ecp.tracksecondary.SecondaryProductActivity review =
                (com.quatezo.ecp.tracksecondary.SecondaryProductActivity) next("com.quatezo.ecp.tracksecondary.SecondaryProductActivity");
        androidx.recyclerview.widget.RecyclerView products = review.findViewById(R.id.recycler_view_product);
        products.measure(1000, 100000);
        products.layout(0, 0, 1000, 100000);
        ((android.widget.EditText) products.getChildAt(0).findViewById(R.id.edtOpening)).setText(".");
        assertEquals(0.0, review.products.get(0).opening, 0);
    }

    /** Quantities with two decimals that balance on paper (0.1 + 0.2 - 0 = 0.3) are submitted. */
    @Test
    public void decimalQuantitiesThatBalanceAreSubmitted() throws Exception {
        tap(uploadAStatementImage(), R.id.llSave);
        Activity review = next("com.quatezo.ecp.tracksecondary.SecondaryProductActivity");
        androidx.recyclerview.widget.RecyclerView products = review.findViewById(R.id.recycler_view_product);
        products.measure(1000, 100000);
        products.layout(0, 0, 1000, 100000);
        assertEquals(products.getAdapter().getItemCount(), products.getChildCount());
        for (int i = 0; i < products.getChildCount(); i++) {
            android.view.View row = products.getChildAt(i);
            ((android.widget.EditText) row.findViewById(R.id.edtOpening)).setText(i == 0 ? "0.1" : "0");
            ((android.widget.EditText) row.findViewById(R.id.edtRecevied)).setText(i == 0 ? "0.2" : "0");
            ((android.widget.EditText) row.findViewById(R.id.edtSec)).setText("0");
            ((android.widget.EditText) row.findViewById(R.id.edtClosing)).setText(i == 0 ? "0.3" : "0");
        }
        tap(review, R.id.llSubmit);
        waitUntil("the review to close", review::isFinishing);
        assertEquals(0.3, server.store().table("Srv_OCRSecondary").get(0).d("closing"), 0.001);
    }

    @Test
    public void chemistSalesViaAStockistReachTheServer() {
        Activity start = fromHome("SECSWCS", "com.quatezo.ecp.stockiestSecondary.StockiestSecondaryStartActivity");
        tap(start, R.id.btnStokiestSecondary);
        Activity main = next("com.quatezo.ecp.stockiestSecondary.StockiestSecondaryMainActivity");
        ListView stockists = main.findViewById(R.id.listView);
        waitUntil("the stockists", () -> stockists.getAdapter() != null && stockists.getAdapter().getCount() > 0);
        stockists.getAdapter().getView(0, null, stockists).findViewById(R.id.linearLayout).performClick();
        Activity chemists = next("com.quatezo.ecp.stockiestSecondary.StockiestSecondarySecondActivity");
        ListView chemistList = chemists.findViewById(R.id.listView);
        waitUntil("the chemists", () -> chemistList.getAdapter() != null && chemistList.getAdapter().getCount() > 0);
        chemistList.getAdapter().getView(0, null, chemistList).findViewById(R.id.chemistBar).performClick();
        Activity products = next("com.quatezo.ecp.stockiestSecondary.StockiestSecondaryProductActivity");
        LinearLayout rows = products.findViewById(R.id.line_list);
        waitUntil("the products", () -> rows.getChildCount() > 0);
        ((android.widget.EditText) rows.getChildAt(0).findViewById(R.id.txtPQtyNew)).setText("6");
        tap(products, R.id.imgbtnDrVisitSave);
        awaitDialog("Data saved successfully");
        assertEquals("6", server.store().table("Srv_ChemistSales").get(0).s("intQty"));
    }
}
