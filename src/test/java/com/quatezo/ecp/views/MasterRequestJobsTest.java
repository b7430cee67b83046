package com.quatezo.ecp.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.SalesAndRequestTestBase;
import com.quatezo.ecp.R;

import org.junit.Test;

import standin.Row;

/** A representative's requests for new doctors and chemists, a doctor's deletion and update. */
public class MasterRequestJobsTest extends SalesAndRequestTestBase {

    private Activity requests() {
        return fromHome("MSTREQ", "com.quatezo.ecp.views.MasterRequestActivity");
    }

    @Test
    public void newDoctorRequestReachesTheServerOnceNamedAndNotAlreadyAsked() {
        tap(requests(), R.id.btnAddDr);
        Activity list = next("com.quatezo.ecp.views.MasterReqAddDrActivity");
        tap(list, R.id.imgBtnAdd);
        Activity form = next("com.quatezo.ecp.views.AddMasterDetailsActivity");
        Spinner speciality = form.findViewById(R.id.spinner2);
        Spinner category = form.findViewById(R.id.spinner3);
        waitUntil("the form's lists", () -> speciality.getCount() > 1 && category.getCount() > 1);
        speciality.setSelection(1);
        category.setSelection(1);
        tap(form, R.id.imgBtnAdd);
        awaitShown(form, "Please enter Dr name");
        // a name another representative has already asked for: the server's check refuses it
        server.store().insert("Srv_DrRequest", Row.of("varDrName", "Meera Iyer", "chrStatus", "P", "fk_EmpGlCode", "3", "varDrReqCode", "DRQ0007"));
        type(form, R.id.editText2, "Meera Iyer");
        unnamed.MessageDialog.dismissAll();
        tap(form, R.id.imgBtnAdd);
        awaitShown(form, "A request for Meera Iyer is already pending (DRQ0007).");
        server.store().table("Srv_DrRequest").clear();
        unnamed.MessageDialog.dismissAll();
        tap(form, R.id.imgBtnAdd);
        awaitDialog("Data saved successfully");
        assertEquals("Meera Iyer", server.store().table("Srv_DrRequest").get(0).s("varDrName"));
    }

    @Test
    public void newChemistRequestReachesTheServer() {
        tap(requests(), R.id.btnAddCh);
        Activity list = next("com.quatezo.ecp.viewsnew.MasterReqAddChemistActivity");
        tap(list, R.id.imgBtnAdd);
        Activity form = next("com.quatezo.ecp.viewsnew.AddChemistMasterDetailsActivity");
        idle();
        type(form, R.id.etChemistName, "Sai Medicals");
        tap(form, R.id.imgBtnAdd);
        awaitDialog("Data saved successfully");
        assertEquals("Sai Medicals", server.store().table("Srv_ChRequest").get(0).s("varChemistName"));
    }

    @Test
    public void searchInTheDoctorRequestsReopenedOfflineKeepsTheScreen() {
        Activity requests = requests();
        server.store().insert("Srv_DrRequest", Row.of("varDrName", "Meera Iyer", "chrStatus", "P", "fk_EmpGlCode", "2", "varDrReqCode", "DRQ0001"));
        tap(requests, R.id.btnAddDr);
        ListView rows = next("com.quatezo.ecp.views.MasterReqAddDrActivity").findViewById(R.id.lstChemistList);
        waitUntil("the requests", () -> rows.getAdapter() != null && rowsOf(rows).contains("Meera Iyer"));
        offline();
        tap(requests, R.id.btnAddDr);
        Activity again = next("com.quatezo.ecp.views.MasterReqAddDrActivity");
        idle();
        tap(again, R.id.imgBtnSearch);
        type(again, R.id.edtSearch, "Mee");
        idle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.searchLayout).getVisibility());
    }

    @Test
    public void aStatusFilterAppliedOfflineStillListsTheLoadedChemistRequests() {
        Activity requests = requests();
        server.store().insert("Srv_ChRequest", Row.of("varChemistName", "Sai Medicals", "chrStatus", "P", "fk_EmpGlCode", "2", "varChemistReqCode", "CRQ0001"));
        tap(requests, R.id.btnAddCh);
        Activity list = next("com.quatezo.ecp.viewsnew.MasterReqAddChemistActivity");
        ListView rows = list.findViewById(R.id.lstChemistList);
        waitUntil("the requests", () -> rows.getAdapter() != null && rowsOf(rows).contains("Sai Medicals"));
        offline();
        toggleDrawer(list, true);
        toggleDrawer(list, false);
        waitUntil("the requests listed again", () -> rows.getVisibility() == View.VISIBLE && rowsOf(rows).contains("Sai Medicals"));
    }

    private void offline() {
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void doctorDeletionRequestWithItsReasonReachesTheServer() {
        tap(requests(), R.id.btnDocDeleteReq);
        Activity pending = next("com.quatezo.ecp.master_request_approval.docDeleteRequest.DocDeleteRequestListActivity");
        tap(pending, R.id.imgBtnAdd);
        Activity doctors = next("com.quatezo.ecp.master_request_approval.docDeleteRequest.AllDoctorListActivity");
        RecyclerView list = doctors.findViewById(R.id.rvDoctorsList);
        waitUntil("the doctors", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.linearLayoutDrListItem).performClick();
        Activity delete = next("com.quatezo.ecp.master_request_approval.docDeleteRequest.DeleteRequestActivity");
        org.robolectric.Shadows.shadowOf(delete).clickMenuItem(R.id.action_yes);
        awaitShown(delete, "Please enter reason for deletion.");
        type(delete, R.id.edtReason, "Moved to another city");
        org.robolectric.Shadows.shadowOf(delete).clickMenuItem(R.id.action_yes);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitDialog("Request has been sent successfully.");
        Row sent = server.store().table("Srv_DrDeletion").get(0);
        assertEquals("Moved to another city|2|1", sent.s("varDeletedRemarks") + "|" + sent.s("fk_EmpGlCode_BE") + "|" + sent.s("fk_DivisionGlCode"));
    }

    @Test
    public void aDeletionRequestApprovedMeanwhileIsNotWithdrawnButKeptWithTheServersReason() {
        server.store().insert("Srv_DrDeletion", Row.of("fk_DrGlCode", "1", "fk_EmpGlCode", "2", "varDeletedRemarks", "Retired", "chrStatus", "P"));
        tap(requests(), R.id.btnDocDeleteReq);
        Activity pending = next("com.quatezo.ecp.master_request_approval.docDeleteRequest.DocDeleteRequestListActivity");
        RecyclerView list = pending.findViewById(R.id.rvDoctorsList);
        waitUntil("the pending request", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        // the manager approves it before the representative withdraws it
        server.store().table("Srv_DrDeletion").get(0).set("chrStatus", "A");
        list.getChildAt(0).findViewById(R.id.imageView).performClick();
        awaitShown(pending, "No pending request.");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void doctorUpdateRequestOpensTheModuleScreen() {
        tap(requests(), R.id.btnDocUpdateReq);
        next("io.flutter.embedding.android.FlutterActivity");
        assertEquals("DrUpdateRequestAdd", ((ECPApplication) app).getFlutterPrefs().getString("FlutterScreen", ""));
    }
}
