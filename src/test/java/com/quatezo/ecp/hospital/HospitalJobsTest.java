package com.quatezo.ecp.hospital;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.quatezo.ecp.HijTestBase;
import com.quatezo.ecp.R;

import org.junit.Test;

/** Job H1: a hospital (doctor-group) visit. */
public class HospitalJobsTest extends HijTestBase {

    @Test
    public void h1_visitADoctorOfAHospitalToday() {
        Activity home = homeOfRahul();
        openTile(home, t -> "NH".equals(t.getMasterRequest()));
        Activity hospitals = next("com.quatezo.ecp.hospital.HospitalMainActivity");
        ListView list = hospitals.findViewById(R.id.lstDoctorsList);
        waitUntil("the hospitals", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        idle();
        Activity hospital = next("com.quatezo.ecp.hospital.HospitalDetailActivity");
        ListView doctors = hospital.findViewById(R.id.lstDoctorsList);
        waitUntil("the hospital's doctors", () -> doctors.getAdapter() != null && doctors.getAdapter().getCount() > 0);
        doctors.performItemClick(null, 0, 0);
        idle();
        Activity visit = next("com.quatezo.ecp.hospital.HospitalVisitActivity");
        tap(visit, R.id.btnSaveData);
        waitUntil("the visit to be saved", () -> dbCount("Dr_Group_Hosp_Visit") > 0);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        assertEquals("Dr. Anil Mehta at City General Hospital today", "1|1|" + today,
                dbValue("SELECT fk_DrGlCode || '|' || fk_DGMGlCode || '|' || dtVisitDate FROM Dr_Group_Hosp_Visit WHERE fk_EmpGlCode = 2"));
    }
}
