package com.quatezo.ecp.pobnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quatezo.ecp.R;
import com.quatezo.ecp.ReportingTestBase;

import org.junit.Test;

/** Order booking (POB) from a doctor, a chemist and a stockist, from the POB tile. */
public class PobJobsTest extends ReportingTestBase {

    private Activity pobChoice(String button) {
        openTile(homeOfRahul(), "CUSTPOB");
        Activity choice = next("com.quatezo.ecp.pobnew.PobNewActivity");
        tap(choice, button);
        return bringUp(nextStarted());
    }

    @Test
    public void doctorPobValueIsSavedWithTheVisit() {
        DrPOBListActivity doctors = (DrPOBListActivity) pobChoice("Doctor POB");
        waitUntil("the doctors", () -> doctors.doctorListFragment.doctorRecycler.getAdapter() != null);
        tapRow(doctors.doctorListFragment.doctorRecycler, 0, R.id.linearLayoutDrListItem);
        Activity visit = next("com.quatezo.ecp.views.DoctorVisit");
        int doctor = visit.getIntent().getIntExtra("Dr_Code", 0);
        type(visit, R.id.edtPobValue, "2500");
        // a doctor visit reports at least one sample: two of the first
        tap(visit, R.id.txtSampleDetails);
        android.content.Intent pick = nextStarted();
        Activity samples = bringUp(parcelled(pick));
        android.view.ViewGroup sample = shownRow(samples.findViewById(R.id.lstProductList), 0);
        sample.findViewById(R.id.cbListProductItem).performClick();
        android.widget.EditText quantity = sample.findViewById(R.id.checkedTextEdt);
        quantity.setText("2");
        quantity.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        org.robolectric.Shadows.shadowOf(samples).clickMenuItem(R.id.action_sync);
        resultFromScreenAbove(visit, pick, org.robolectric.Shadows.shadowOf(samples).getResultCode(),
                org.robolectric.Shadows.shadowOf(samples).getResultIntent());
        tap(visit, R.id.imgbtnDrVisitSave);

        waitUntil("the visit saved", () -> dbValue("SELECT decPOBValue FROM Customer_Collection_Details WHERE fk_DrGlCode = ?", "" + doctor) != null);
        assertEquals(2500.0, Double.parseDouble(dbValue("SELECT decPOBValue FROM Customer_Collection_Details WHERE fk_DrGlCode = ?", "" + doctor)), 0);
        assertEquals("1", dbValue("SELECT count(*) FROM SMS_System WHERE ref_DrGlCode = ? AND dtMsgDate = ?", "" + doctor, day(0)));
    }

    /** From the POB choice, the visit screen of the first chemist in the list. */
    private Activity firstChemistsVisit() {
        POBChemistMainActivity chemists = (POBChemistMainActivity) pobChoice("Chemist POB");
        waitUntil("the chemists", () -> chemists.chemistListFragment.recyclerView.getAdapter() != null);
        tapRow(chemists.chemistListFragment.recyclerView, 0, R.id.linearLayoutChemistListItem);
        Activity visit = next("com.quatezo.ecp.pobnew.POBChemistVisitActivity");
        return visit;
    }

    @Test
    public void chemistOrderLinesValueAndCollectionAreSaved() {
        Activity visit = firstChemistsVisit();
        int chemist = visit.getIntent().getIntExtra("passedGlCode", 0);
        assertTrue("the value and collection lines the sync's settings show", visit.findViewById(R.id.edtPOBValue).isShown() && visit.findViewById(R.id.edtCOLValue).isShown());
        pickFirstProduct(visit, "7");
        type(visit, R.id.edtPOBValue, "1800");
        type(visit, R.id.edtCOLValue, "900");
        tap(visit, R.id.imgBtnAdd);

        waitUntil("the order saved", () -> dbValue("SELECT decCollectionValue FROM Customer_Collection_Details WHERE fk_ChemistGlCode = ?", "" + chemist) != null);
        assertEquals(1800.0, Double.parseDouble(dbValue("SELECT decPOBValue FROM Customer_Collection_Details WHERE fk_ChemistGlCode = ?", "" + chemist)), 0);
        assertEquals(900.0, Double.parseDouble(dbValue("SELECT decCollectionValue FROM Customer_Collection_Details WHERE fk_ChemistGlCode = ?", "" + chemist)), 0);
        assertEquals(7.0, Double.parseDouble(dbValue("SELECT D.decQty FROM Chemist_POB_Details D JOIN Chemist_POB P ON P.intGlCode = D.fk_ChemistPOBGlCode "
                + "WHERE P.fk_ChemistGlCode = ?", "" + chemist)), 0);
    }

    @Test
    public void chemistOrderWithOnlyAPointAsValueKeepsItsLines() {
        Activity visit = firstChemistsVisit();
        int chemist = visit.getIntent().getIntExtra("passedGlCode", 0);
        pickFirstProduct(visit, "4");
        type(visit, R.id.edtPOBValue, ".");
        tap(visit, R.id.imgBtnAdd);

        waitUntil("the order saved", () -> dbValue("SELECT D.decQty FROM Chemist_POB_Details D JOIN Chemist_POB P ON P.intGlCode = D.fk_ChemistPOBGlCode "
                + "WHERE P.fk_ChemistGlCode = ?", "" + chemist) != null);
        assertEquals(4.0, Double.parseDouble(dbValue("SELECT D.decQty FROM Chemist_POB_Details D JOIN Chemist_POB P ON P.intGlCode = D.fk_ChemistPOBGlCode "
                + "WHERE P.fk_ChemistGlCode = ?", "" + chemist)), 0);
    }

    @Test
    public void anOrderQuantityThatIsNoNumberIsNotTaken() {
        Activity visit = firstChemistsVisit();
        tap(visit, R.id.txtProductDetailsPOB);
        Activity products = bringUp(parcelled(nextStarted()));
        waitUntil("the products", () -> products.findViewById(R.id.editOrder) != null);
        type(products, R.id.editOrder, "-");
        tap(products, R.id.imgbtnPOBVisitSave);
        assertFalse("the product screen stays open", products.isFinishing());
    }

    /** Picks the order quantity of the first product on the product screen the visit opens. */
    private void pickFirstProduct(Activity visit, String quantity) {
        tap(visit, R.id.txtProductDetailsPOB);
        android.content.Intent pick = nextStarted();
        Activity products = bringUp(parcelled(pick));
        waitUntil("the products", () -> products.findViewById(R.id.editOrder) != null);
        type(products, R.id.editOrder, quantity);
        tap(products, R.id.imgbtnPOBVisitSave);
        resultFromScreenAbove(visit, pick, Activity.RESULT_OK, new android.content.Intent());
    }

    @Test
    public void stockistOrderNeedsAProductAndIsSavedWithItsLines() {
        POBStokiestMainActivity stockists = (POBStokiestMainActivity) pobChoice("Stockist POB");
        waitUntil("the stockists", () -> stockists.stockistListFragment.stockistList.getAdapter() != null);
        tapRow(stockists.stockistListFragment.stockistList, 0, R.id.linearLayoutStockistListItem);
        Activity visit = next("com.quatezo.ecp.pobnew.POBStockistVisitActivity");
        int stockist = visit.getIntent().getIntExtra("passedGlCode", 0);
        assertTrue("the value and collection lines the sync's settings show", visit.findViewById(R.id.edtPOBValue).isShown() && visit.findViewById(R.id.edtCOLValue).isShown());
        type(visit, R.id.edtPOBValue, "5400");
        tap(visit, R.id.imgBtnAdd);
        awaitDialog("Please Select POB Product");
        answerDialog(android.content.DialogInterface.BUTTON_POSITIVE);

        pickFirstProduct(visit, "12");
        tap(visit, R.id.imgBtnAdd);

        String lines = "SELECT D.decQty FROM Stockiest_POB_Details D JOIN Stockiest_POB P ON P.intGlCode = D.fk_StockiestPOBGlCode WHERE P.fk_ChannelGlCode = ?";
        // the value is saved first, the product lines after it
        waitUntil("the order saved", () -> dbValue(lines, "" + stockist) != null);
        assertEquals(5400.0, Double.parseDouble(dbValue("SELECT decPOBValue FROM Customer_Collection_Details WHERE fk_ChannelGlCode_Stk = ?", "" + stockist)), 0);
        assertEquals(12.0, Double.parseDouble(dbValue(lines, "" + stockist)), 0);
    }

    @Test
    public void hidingTheStockistSearchShowsTheWholeListAgain() {
        POBStokiestMainActivity stockists = (POBStokiestMainActivity) pobChoice("Stockist POB");
        unnamed.StockistListFragment list = stockists.stockistListFragment;
        waitUntil("the stockists", () -> list.stockistList.getAdapter() != null);
        int all = list.stockistList.getAdapter().getItemCount();
        list.getView().findViewById(R.id.imgBtnSearch).performClick();
        ((android.widget.EditText) list.getView().findViewById(R.id.edtSearch)).setText("zzz");
        waitUntil("the search applied", () -> list.stockistList.getAdapter().getItemCount() == 0);
        list.getView().findViewById(R.id.imgBtnSearch).performClick();
        waitUntil("the whole list back", () -> list.stockistList.getAdapter().getItemCount() == all);
    }
}
