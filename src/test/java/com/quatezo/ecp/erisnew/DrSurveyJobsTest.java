package com.quatezo.ecp.erisnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.quatezo.ecp.MarketAndMessageTestBase;
import com.quatezo.ecp.R;

import org.junit.Test;

import standin.Row;

/** The doctor survey's brand quantities per doctor and chemist, and a chemist mapped within it. */
public class DrSurveyJobsTest extends MarketAndMessageTestBase {

    @Test
    public void brandQuantitiesOfADoctorAndChemistAreSaved() {
        Activity detail = surveyOf("Dr. Anil Mehta");
        pickRow(detail, "Apollo Pharmacy Marine Lines");
        DrSurveyAddCheActivity add = (DrSurveyAddCheActivity) next(DrSurveyAddCheActivity.class.getName());
        LinearLayout brands = add.findViewById(R.id.list_items);
        waitUntil("the brands", () -> brands.getChildCount() == 3);
        quantity(brands, 0, "");
        tap(add, R.id.imgbtnSave);
        waitUntil("the empty quantity refused", () -> shown(add).contains("Please enter qty in all brands"));

        quantity(brands, 0, "12");
        quantity(brands, 1, "5");
        tap(add, R.id.imgbtnSave);
        awaitDialog("Data save successfully");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("12", survey("1").s("intQty"));
        assertEquals("5", survey("2").s("intQty"));
        assertEquals("0", survey("3").s("intQty"));
    }

    @Test
    public void aNewChemistInAnotherCityIsMappedToTheDoctorOnceConfirmed() {
        Activity detail = surveyOf("Dr. Anil Mehta");
        tap(detail, R.id.imgbtnClaim);
        DrSurveyMapCheActivity map = (DrSurveyMapCheActivity) next(DrSurveyMapCheActivity.class.getName());
        waitUntil("the chemists, types and cities", () -> map.chemistSpinner.getCount() > 2 && map.typeSpinner.getCount() > 1 && map.citySpinner.getCount() > 1);
        select(map.chemistSpinner, 1);
        type(map, R.id.editCheName, "Kalwa Medicals");
        select(map.typeSpinner, map.typeNames.indexOf("Retailer"));
        type(map, R.id.editAddress1, "4 Kalwa Naka");
        type(map, R.id.editAddress2, "Kalwa");
        select(map.citySpinner, map.cityNames.indexOf("Thane"));
        waitUntil("the stockists", () -> map.associatedSpinner.getCount() > 1
                && !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        type(map, R.id.editPin, "400605");
        type(map, R.id.editContact, "Nitin");
        type(map, R.id.editCount, "15");
        select(map.associatedSpinner, map.channelNames.indexOf("Thane Medical Agencies"));
        tap(map, R.id.imgbtnSave);
        awaitDialog("Save anyway?");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitDialog("Data save successfully");

        Row chemist = server.store().first("Chemist_Mst", "varChemistName", "Kalwa Medicals");
        assertNotNull("the new chemist", chemist);
        assertEquals("3", chemist.s("fk_CityGlCode"));
        assertEquals("2", chemist.s("fk_StockiestGlCodeAsso"));
        assertNotNull("mapped to the doctor", server.store().first("Srv_DrChemistMap", "fk_DrGlCode", "1", "fk_ChemistGlCode", chemist.s("intGlCode")));
    }

    @Test
    public void stockistsThatFailToLoadForAnotherCityAreReportedSo() {
        Activity detail = surveyOf("Dr. Anil Mehta");
        tap(detail, R.id.imgbtnClaim);
        DrSurveyMapCheActivity map = (DrSurveyMapCheActivity) next(DrSurveyMapCheActivity.class.getName());
        waitUntil("the chemists and cities", () -> map.chemistSpinner.getCount() > 2 && map.citySpinner.getCount() > 1);
        select(map.chemistSpinner, 1);
        select(map.citySpinner, map.cityNames.indexOf("Thane"));
        waitUntil("the stockists", () -> map.associatedSpinner.getCount() > 1);
        // the server fails to answer the stockists of the next city
        server.methodNames().remove("DrSurvey_GetStockiestList");
        select(map.citySpinner, map.cityNames.indexOf("Pune"));
        waitUntil("the failure reported", () -> shown(map).contains(map.getString(R.string.please_try_again)));
    }

    /** From home through the DRSURVEY tile to the doctor's survey screen. */
    private Activity surveyOf(String doctor) {
        Activity home = homeOfRahul();
        tapTile(home, "DRSURVEY");
        pickRow(next(DrSurvayMainActivity.class.getName()), doctor);
        return next(DrSurvayDetailScreenActivity.class.getName());
    }

    private void pickRow(Activity screen, String text) {
        int i = awaitRow(screen, R.id.listView, text);
        ListView list = screen.findViewById(R.id.listView);
        list.performItemClick(row(list, i), i, i);
        idle();
    }

    private void quantity(LinearLayout brands, int i, String qty) {
        ((EditText) brands.getChildAt(i).findViewById(R.id.editOrder)).setText(qty);
    }

    private void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        waitUntil("the choice taken", () -> spinner.getSelectedItemPosition() == position);
        for (int frame = 0; frame < 5; frame++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    private Row survey(String brand) {
        return server.store().first("Srv_DrSurvey", "fk_DrGlCode", "1", "fk_ChemistGlCode", "1", "fk_PGGlCode", brand);
    }
}
