package com.quatezo.ecp.viewsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quatezo.ecp.MarketAndMessageTestBase;
import com.quatezo.ecp.R;

import org.junit.After;
import org.junit.Test;

import standin.Row;

/** RCPA at a chemist, adding a competitor and its product, mapping a chemist to a doctor. */
public class RcpaJobsTest extends MarketAndMessageTestBase {

    @Test
    public void rcpaOfADoctorAtAChemistIsSavedWithTheCompetitorsQuantity() {
        CompititorRcpaActivity product = cardixAtApollo();

        assertFalse("a load shows no message", shown(product).contains("done"));
        product.qtyInput.setText("");
        tap(product, R.id.imgbtnSave);
        waitUntil("the missing quantity answered", () -> shown(product).contains("Please enter qty/month"));

        product.qtyInput.setText("25");
        ((EditText) product.listLayout.getChildAt(0).findViewById(R.id.txtQty)).setText("8");
        tap(product, R.id.imgbtnSave);
        awaitDialog("Data saved successfully");
        Row saved = server.store().first("Srv_RCPA", "fk_DrGlCode", "1", "fk_ChemistGlCode", "1", "intQty_Our", "25");
        assertNotNull("the survey row on the server", saved);
        assertEquals("1", saved.s("fk_ProductGlCode"));
        assertEquals("8", saved.s("intQty_Comp"));
    }

    @Test
    public void theRcpaScreenTurnedKeepsItsDoctorAndChemistLabels() {
        tapTile(homeOfRahul(), "RCPA");
        org.robolectric.android.controller.ActivityController<RCPAProductMainActivity> screen =
                org.robolectric.Robolectric.buildActivity(RCPAProductMainActivity.class, nextStarted()).setup();
        String doctor = ((TextView) screen.get().findViewById(R.id.txtDocDetails)).getHint().toString();
        String chemist = ((TextView) screen.get().findViewById(R.id.txtCheDetails)).getHint().toString();
        // the device is turned
        screen.recreate();
        idle();
        assertEquals(doctor, ((TextView) screen.get().findViewById(R.id.txtDocDetails)).getHint().toString());
        assertEquals(chemist, ((TextView) screen.get().findViewById(R.id.txtCheDetails)).getHint().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void aNewCompetitorAndItsProductAreListedAgainstOurProduct() {
        CompititorRcpaActivity product = cardixAtApollo();
        // a client whose name has spaces and an ampersand
        appDb().execSQL("UPDATE Login SET varClientName = 'Demo & Sons Pharma'");
        assertTrue("the client lets competitors be added", product.findViewById(R.id.imgbtnAdd).isShown());
        tap(product, R.id.imgbtnAdd);
        Intent request = nextStarted();
        CompitorRcpaDetailsActivity details = (CompitorRcpaDetailsActivity) bringUp(request);

        type(details, R.id.cmpName, "Medline Labs");
        type(details, R.id.location, "Pune");
        tap(details, R.id.btnSave);
        awaitDialog("Data saved successfully");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Demo & Sons Pharma", server.store().first("Srv_Competitor", "varCompetitorName", "Medline Labs").s("varClientName"));

        androidx.viewpager.widget.ViewPager pages = details.findViewById(R.id.viewpager);
        pages.setCurrentItem(1);
        idle();
        android.widget.Spinner competitors = details.findViewById(R.id.cmpNameSpnr);
        waitUntil("the new competitor to pick", () -> competitors.getAdapter() != null && competitors.getAdapter().getCount() == 4);
        competitors.setSelection(3);
        idle();
        type(details, R.id.cmpProductName, "Medipine 5");
        ((CompitorRcpaDetailsActivity.DetailsPagerAdapter) pages.getAdapter()).getItem(1).getView().findViewById(R.id.btnSave).performClick();
        awaitDialog("Data saved successfully");
        Row added = server.store().first("Srv_CompetitorProduct", "varCompProName", "Medipine 5");
        assertNotNull("the competitor product on the server", added);
        assertEquals("1", added.s("fk_ProductGlCode"));

        details.onBackPressed();
        resultFromScreenAbove(product, request, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        waitUntil("the new product in the RCPA", () -> shown(product).contains("Medipine 5") && shown(product).contains("Medline Labs"));
    }

    @Test
    public void theCompetitorProductPageKeepsOurProductWhenTheDeviceIsTurned() {
        CompititorRcpaActivity product = cardixAtApollo();
        tap(product, R.id.imgbtnAdd);
        org.robolectric.android.controller.ActivityController<CompitorRcpaDetailsActivity> details =
                org.robolectric.Robolectric.buildActivity(CompitorRcpaDetailsActivity.class, nextStarted()).setup();
        // the device is turned
        details.recreate();
        idle();
        CompitorRcpaDetailsActivity screen = details.get();
        androidx.viewpager.widget.ViewPager pages = screen.findViewById(R.id.viewpager);
        pages.setCurrentItem(1);
        idle();
        android.widget.Spinner competitors = screen.findViewById(R.id.cmpNameSpnr);
        waitUntil("the competitors to pick", () -> competitors.getAdapter() != null && competitors.getAdapter().getCount() > 1);
        competitors.setSelection(1);
        idle();
        type(screen, R.id.cmpProductName, "Medipine 10");
        androidx.fragment.app.FragmentManager.findFragment(competitors).getView().findViewById(R.id.btnSave).performClick();
        awaitDialog("Data saved successfully");
        Row added = server.store().first("Srv_CompetitorProduct", "varCompProName", "Medipine 10");
        assertNotNull("the competitor product on the server", added);
        assertEquals("it is listed against our product", "1", added.s("fk_ProductGlCode"));
        details.pause().stop().destroy();
    }

    @Test
    public void aCompetitorStillSavingWhenTheScreenIsLeftEndsWithoutIt() {
        CompititorRcpaActivity product = cardixAtApollo();
        tap(product, R.id.imgbtnAdd);
        org.robolectric.android.controller.ActivityController<CompitorRcpaDetailsActivity> details =
                org.robolectric.Robolectric.buildActivity(CompitorRcpaDetailsActivity.class, nextStarted()).setup();
        type(details.get(), R.id.cmpName, "Medline Labs");
        details.get().findViewById(R.id.btnSave).performClick();
        // the user leaves before the server has answered
        details.pause().stop().destroy();
        waitUntil("the save to end", () -> server.store().first("Srv_Competitor", "varCompetitorName", "Medline Labs") != null
                && ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        idle();
    }

    @Test
    public void aChemistInAnotherCityIsMappedToTheDoctorOnceConfirmed() {
        // its spinners tell their listener of a selection as a device does: when it changes, at layout
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        mapToAnilMehta("Thane Medical Stores");
        awaitDialog("Map anyway?");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the mapping on the server", () -> server.store().first("Srv_DrChemistMap", "fk_DrGlCode", "1", "fk_ChemistGlCode", "3") != null);
    }

    @Test
    public void aChemistAlreadyMappedToTheDoctorIsRefusedWithTheServersReason() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        RCPAMapChemistActivity map = mapToAnilMehta("Apollo Pharmacy Marine Lines");
        waitUntil("the refusal", () -> shown(map).contains("Apollo Pharmacy Marine Lines is already mapped to Dr. Anil Mehta."));
    }

    @Test
    public void theStockistPickedForTheChemistIsTheOneMapped() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Wellness Medicos' own stockist is Mumbai Pharma Distributors
        mapToAnilMehta("Wellness Medicos", "Thane Medical Agencies");
        awaitDialog("Data saved.");
        assertEquals("2", server.store().first("Srv_DrChemistMap", "fk_DrGlCode", "1", "fk_ChemistGlCode", "2").s("fk_ChannelGlCode"));
    }

    private RCPAMapChemistActivity mapToAnilMehta(String chemist) {
        return mapToAnilMehta(chemist, null);
    }

    /** Picks the chemist, and the stockist unless null, on Dr. Anil Mehta's chemist mapping screen and saves. */
    private RCPAMapChemistActivity mapToAnilMehta(String chemist, String stockist) {
        Activity main = rcpaFor("Dr. Anil Mehta");
        assertTrue("the client lets chemists be mapped", main.findViewById(R.id.imgbtnMapChemist).isShown());
        tap(main, R.id.imgbtnMapChemist);
        RCPAMapChemistActivity map = (RCPAMapChemistActivity) next(RCPAMapChemistActivity.class.getName());
        waitUntil("the chemists", () -> map.binding.sprChemist.getAdapter() != null && map.binding.sprChemist.getAdapter().getCount() > 1);
        int row = -1;
        for (int i = 0; i < map.binding.sprChemist.getAdapter().getCount(); i++) {
            if (String.valueOf(map.binding.sprChemist.getAdapter().getItem(i)).startsWith(chemist)) {
                row = i;
            }
        }
        map.binding.sprChemist.setSelection(row);
        waitUntil("the chemist's stockists", () -> map.binding.spinAssociated.getAdapter() != null);
        for (int i = 0; stockist != null && i < map.binding.spinAssociated.getAdapter().getCount(); i++) {
            if (stockist.equals(map.binding.spinAssociated.getAdapter().getItem(i))) {
                map.binding.spinAssociated.setSelection(i);
                idle();
            }
        }
        tap(map, R.id.btnSave);
        return map;
    }

    @After
    public void spinnersAsBefore() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The RCPA tile, then the doctor picked from its list. */
    private Activity rcpaFor(String doctor) {
        Activity home = homeOfRahul();
        tapTile(home, "RCPA");
        Activity main = next(RCPAProductMainActivity.class.getName());
        pick(main, R.id.txtDocDetails, doctor);
        return main;
    }

    /** Taps the doctor or chemist field, checks the row showing this name in the list it opens, and returns to the RCPA. */
    /** Dr. Anil Mehta's RCPA at Apollo Pharmacy Marine Lines, on Cardix 5 mg with its competitor products loaded. */
    private CompititorRcpaActivity cardixAtApollo() {
        Activity main = rcpaFor("Dr. Anil Mehta");
        pick(main, R.id.txtCheDetails, "Apollo Pharmacy Marine Lines");
        CompititorRcpaActivity product = openProduct(main, "Cardix 5 mg");
        waitUntil("the competitor products", () -> shown(product).contains("Cardiline 5"));
        return product;
    }

    private void pick(Activity main, int field, String name) {
        tap(main, field);
        Intent request = nextStarted();
        Activity list = bringUp(request);
        int i = awaitRow(list, R.id.lstDoctorsList, name);
        ((RadioButton) row(list.findViewById(R.id.lstDoctorsList), i).findViewById(R.id.imgVisit)).setChecked(true);
        resultFromScreenAbove(main, request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private CompititorRcpaActivity openProduct(Activity main, String product) {
        int i = awaitRow(main, R.id.lstProductList, product);
        row(main.findViewById(R.id.lstProductList), i).findViewById(R.id.addProduct).performClick();
        return (CompititorRcpaActivity) next(CompititorRcpaActivity.class.getName());
    }
}
