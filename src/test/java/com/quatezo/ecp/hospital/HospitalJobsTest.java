package com.quatezo.ecp.hospital;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.quatezo.ecp.TourPlanTestBase;
import com.quatezo.ecp.R;

import org.junit.Test;

/** A hospital (doctor-group) visit and a paramedical-staff meeting there. */
public class HospitalJobsTest extends TourPlanTestBase {

    /** Home → NH tile → the first hospital's screen. */
    private Activity firstHospital() {
        Activity home = homeOfRahul();
        openTile(home, t -> "NH".equals(t.getMasterRequest()));
        Activity hospitals = next("com.quatezo.ecp.hospital.HospitalMainActivity");
        ListView list = hospitals.findViewById(R.id.lstDoctorsList);
        waitUntil("the hospitals", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        idle();
        return next("com.quatezo.ecp.hospital.HospitalDetailActivity");
    }

    @Test
    public void visitADoctorOfAHospitalToday() {
        Activity hospital = firstHospital();
        ListView doctors = hospital.findViewById(R.id.lstDoctorsList);
        waitUntil("the hospital's doctors", () -> doctors.getAdapter() != null && doctors.getAdapter().getCount() > 0);
        doctors.performItemClick(null, 0, 0);
        idle();
        Activity visit = next("com.quatezo.ecp.hospital.HospitalVisitActivity");
        // Introduction (code 1) is last of the purposes in their order; Adoption and Samples are codes 3 and 2
        ((android.widget.Spinner) visit.findViewById(R.id.spnPurpose)).setSelection(3);
        ((android.widget.Spinner) visit.findViewById(R.id.spnMeetingStage)).setSelection(3);
        ((android.widget.Spinner) visit.findViewById(R.id.spnrInputRequired)).setSelection(2);
        idle();
        tap(visit, R.id.btnSaveData);
        waitUntil("the visit to be saved", () -> dbCount("Dr_Group_Hosp_Visit") > 0);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        assertEquals("Dr. Anil Mehta at City General Hospital today, for an introduction, at adoption, with samples", "1|1|" + today + "|1|3|2",
                dbValue("SELECT fk_DrGlCode || '|' || fk_DGMGlCode || '|' || dtVisitDate || '|' || fk_PurposeGlCode || '|' || fk_StageGlCode || '|' || fk_InputRequiredGlCode"
                        + " FROM Dr_Group_Hosp_Visit WHERE fk_EmpGlCode = 2"));
    }

    @Test
    public void meetTheParamedicalStaffOfAHospital() {
        Activity hospital = firstHospital();
        tap(hospital, R.id.btnPara);
        Activity staff = next("com.quatezo.ecp.hospital.HospitalVisitScreenFour");
        tap(staff, R.id.imgBtnAdd);
        Activity meeting = next("com.quatezo.ecp.hospital.HospitalVisitPeramedicalActivity");
        // saved before the name is given: the form asks for it
        tap(meeting, R.id.btnSaveData);
        awaitText(meeting, "Please enter name");
        type(meeting, R.id.edtNameFive, "Sister Mary");
        type(meeting, R.id.edtEnterDesignation, "Head Nurse");
        type(meeting, R.id.edtEnterFeedback, "Asked for samples");
        ((android.widget.Spinner) meeting.findViewById(R.id.spnProductLine)).setSelection(1);
        idle();
        tap(meeting, R.id.btnSaveData);
        waitUntil("the meeting to be saved", () -> dbCount("Dr_Group_Hosp_Visit") > 0);
        assertEquals("1|Head Nurse|Asked for samples|1", dbValue("SELECT fk_DGMGlCode || '|' || varParaQualification || '|' || varGeneralFeedback || '|' || fk_ProLineGlCode"
                + " FROM Dr_Group_Hosp_Visit WHERE varParamedicalName = 'Sister Mary' AND ifnull(fk_DrGlCode, 0) = 0"));
    }
}
