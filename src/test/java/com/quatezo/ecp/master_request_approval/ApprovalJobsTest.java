package com.quatezo.ecp.master_request_approval;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.SalesAndRequestTestBase;
import com.quatezo.ecp.R;

import org.junit.Test;

import standin.Dates;
import standin.Row;

import unnamed.AppConstants;

/** amit, the area manager, approves his representative rahul's support and requests. */
public class ApprovalJobsTest extends SalesAndRequestTestBase {

    private String today() {
        return Dates.ymd(server.store().today());
    }

    /** amit's request list of this type (1 doctors, 2 chemists, 3 deletions) from home's approval tile, and its first row opened. */
    private Activity firstRequest(Activity home, int button, String details) {
        tapTile(home, AppConstants.MASTER_REQ_APPROVAL_TYPE);
        Activity approvals = next("com.quatezo.ecp.master_request_approval.MasterRequestApprovalActivity");
        tap(approvals, button);
        Activity list = next("com.quatezo.ecp.master_request_approval.MasterRequestApprovalDrList");
        RecyclerView rows = list.findViewById(R.id.rvDoctorsList);
        waitUntil("the requests", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.measure(1000, 1000);
        rows.layout(0, 0, 1000, 1000);
        // The list ignores a tap within two seconds of the device's start (its double-tap guard).
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        rows.getChildAt(0).performClick();
        return next(details);
    }

    /** rahul's pending request for a new doctor, as the server holds it. */
    private Row doctorRequest() {
        return server.store().insert("Srv_DrRequest", Row.of("varDrName", "Kavita Rao", "fk_MedSpecGlCode", "1", "fk_DCGlCode", "1",
                "fk_CityGlCode", "1", "fk_StateGlCode", "1", "fk_EmpGlCode", "2", "fk_EmpGlCode_BE", "2", "chrStatus", "P", "dtRequestedDate", today(),
                "varDrReqCode", "DRQ0100"));
    }

    @Test
    public void doctorAdditionApprovedAddsTheDoctor() {
        Activity home = homeOfAmit();
        Row request = doctorRequest();
        Activity details = firstRequest(home, R.id.btnAddDr, "com.quatezo.ecp.master_request_approval.MasterRequestApprovalDrDetails");
        Spinner speciality = details.findViewById(R.id.spinner2);
        waitUntil("the request's details", () -> speciality.getSelectedItemPosition() > 0);
        tap(details, R.id.imgBtnAdd);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitDialog("Request has been approved successfully");
        assertEquals("A", request.s("chrStatus"));
        assertEquals(1, server.store().find("Doctor_Details", "varDrName", "Kavita Rao").size());
    }

    @Test
    public void theApproversEditOfTheNameIsKeptWhenHePicksAnotherSpeciality() {
        Activity home = homeOfAmit();
        doctorRequest();
        Activity details = firstRequest(home, R.id.btnAddDr, "com.quatezo.ecp.master_request_approval.MasterRequestApprovalDrDetails");
        Spinner speciality = details.findViewById(R.id.spinner2);
        Spinner qualification = details.findViewById(R.id.spinDrQualification);
        waitUntil("the request's details", () -> speciality.getSelectedItemPosition() > 0 && qualification.getAdapter() != null);
        type(details, R.id.editText2, "Kavita S. Rao");
        android.widget.SpinnerAdapter before = qualification.getAdapter();
        speciality.setSelection(speciality.getSelectedItemPosition() == 2 ? 3 : 2);
        waitUntil("the other speciality's qualifications", () -> qualification.getAdapter() != before);
        tap(details, R.id.imgBtnAdd);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitDialog("Request has been approved successfully");
        assertEquals(1, server.store().find("Doctor_Details", "varDrName", "Kavita S. Rao").size());
    }

    @Test
    public void chemistAdditionApprovedAddsTheChemist() {
        Activity home = homeOfAmit();
        Row request = server.store().insert("Srv_ChRequest", Row.of("varChemistName", "Sai Medicals", "fk_CCGlCode", "1", "fk_CityGlCode", "1",
                "fk_StateGlCode", "1", "fk_EmpGlCode", "2", "chrStatus", "P", "dtRequestedDate", today()));
        Activity details = firstRequest(home, R.id.btnAddCh, "com.quatezo.ecp.master_request_approval.MasterRequestApprovalChDetails");
        idle();
        tap(details, R.id.imgBtnAdd);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitDialog("Request has been approved successfully");
        assertEquals("A", request.s("chrStatus"));
        assertEquals(1, server.store().find("Chemist_Mst", "varChemistName", "Sai Medicals").size());
    }

    @Test
    public void doctorDeletionApprovedDeletesTheDoctor() {
        Activity home = homeOfAmit();
        Row request = server.store().insert("Srv_DrDeletion", Row.of("fk_DrGlCode", "1", "fk_EmpGlCode", "2", "fk_EmpGlCode_BE", "2",
                "varDeletedRemarks", "Retired", "chrStatus", "P", "dtRequestedDate", today()));
        Activity details = firstRequest(home, R.id.btnDocApproval, "com.quatezo.ecp.master_request_approval.docDeleteApproval.DocRequestApprovalDetailsActivity");
        tap(details, R.id.imgBtnAdd);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitDialog("Request has been approved successfully");
        assertEquals("A", request.s("chrStatus"));
        assertEquals(0, server.store().find("Doctor_Details", "intGlCode", "1").size());
    }

    @Test
    public void doctorUpdateApprovalOpensTheModuleScreen() {
        tapTile(homeOfAmit(), AppConstants.MASTER_REQ_APPROVAL_TYPE);
        Activity approvals = next("com.quatezo.ecp.master_request_approval.MasterRequestApprovalActivity");
        tap(approvals, R.id.btnDocUpdateReq);
        next("io.flutter.embedding.android.FlutterActivity");
        assertEquals("DrUpdateRequestApp", ((ECPApplication) app).getFlutterPrefs().getString("FlutterScreen", ""));
    }

    @Test
    public void managerApprovesHisRepresentativesSupport() {
        tapTile(homeOfAmit(), "SUP");
        Activity start = next("com.quatezo.ecp.suportonline.SupportStartOnline");
        tap(start, R.id.btnClaim);
        Activity main = next("com.quatezo.ecp.suportonline.SupportMainOnline");
        // two picks in the drawer (Pune HQ, then Mumbai HQ again): the content keeps one list
        android.widget.ListView places = main.findViewById(R.id.fragment_drawer).findViewById(R.id.catList);
        for (int row : new int[] {1, 0}) {
            toggleDrawer(main, true);
            places.performItemClick(null, row, 0);
            toggleDrawer(main, false);
        }
        assertEquals(1, ((android.view.ViewGroup) main.findViewById(R.id.content_frame)).getChildCount());
        Spinner team = main.findViewById(R.id.spnrEmp);
        waitUntil("amit's team", () -> team.getCount() > 1);
        for (int i = 0; i < team.getCount(); i++) {
            if (((com.quatezo.ecplibrary.doa.Emp_tosubmit) team.getItemAtPosition(i)).getEmp_name().contains("Rahul")) {
                team.setSelection(i);
            }
        }
        idle();
        tap(main, R.id.btnApprove);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitDialog("Data approved successfully");
        Row approval = server.store().first("Srv_SupportApproval", "fk_EmpGlCode_BE", "2", "varKind", "SUP");
        assertEquals("A", approval.s("chrStatus"));
    }

    @Test
    public void approverSeesThePhotosOfARequest() {
        Activity home = homeOfAmit();
        doctorRequest();
        server.store().insert("Srv_Photo", Row.of("varModuleCode", "PCDRREQ", "varPhotoTypeCode", "DRPHOTO", "ref_EntityGlCode", "0",
                "ref_varEntityCode", "DRQ0100", "varFileName", "clinic.jpg", "varCaption", "Clinic front"));
        Activity details = firstRequest(home, R.id.btnAddDr, "com.quatezo.ecp.master_request_approval.MasterRequestApprovalDrDetails");
        Spinner speciality = details.findViewById(R.id.spinner2);
        waitUntil("the request's details", () -> speciality.getSelectedItemPosition() > 0);
        tap(details, R.id.imgBtnCam1);
        MasterRequestApprovalPhotoListActivity photos = (MasterRequestApprovalPhotoListActivity)
                next("com.quatezo.ecp.master_request_approval.MasterRequestApprovalPhotoListActivity");
        waitUntil("the photo types", () -> photos.adapter != null && photos.adapter.getItemCount() > 0);
        assertEquals("Doctor photo", photos.photoList.get(0).getName());
        assertEquals("clinic.jpg", photos.photoList.get(0).getImageItems().get(0).getVarFileName());
    }
}
