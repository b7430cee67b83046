package com.quatezo.ecplibrary.models.doctoranalysis;

import java.util.ArrayList;
import java.util.List;

import unnamed.b02;
import unnamed.d02;

public class DoctorAnalysisList {

    /**
     * Each d02 value is the key the field is mapped to. Renaming the Java field is harmless, but
     * changing the string breaks the mapping.
     */
    @b02
    @d02("lstDPCategoryWiseSummary")
    public List<LstDPCategoryWiseSummary> lstDPCategoryWiseSummary = new ArrayList<LstDPCategoryWiseSummary>();
    @b02
    @d02("lstDPMonthWiseSummary")
    public List<LstDPMonthWiseSummary> lstDPMonthWiseSummary = new ArrayList<LstDPMonthWiseSummary>();
    @b02
    @d02("objDPDoctorWiseSummary")
    public ObjDPDoctorWiseSummary objDPDoctorWiseSummary;

    @b02
    @d02("objDPTotalSummary")
    public ObjDPTotalSummary objDPTotalSummary;
    /**
     * The key is "Status" with a capital S, while the field is lowercase.
     */
    @b02
    @d02("Status")
    public List<Statu> status = new ArrayList<Statu>();
    /**
     * This field is typed Object and has only a getter, so its contents reach callers untyped.
     */
    @b02
    @d02("lstDPCategoryDoctorSummary")
    public Object lstDPCategoryDoctorSummary;

    public Object getLstDPCategoryDoctorSummary() {
        return lstDPCategoryDoctorSummary;
    }

    public List<LstDPCategoryWiseSummary> getLstDPCategoryWiseSummary() {
        return lstDPCategoryWiseSummary;
    }

    public List<LstDPMonthWiseSummary> getLstDPMonthWiseSummary() {
        return lstDPMonthWiseSummary;
    }

    public ObjDPDoctorWiseSummary getObjDPDoctorWiseSummary() {
        return objDPDoctorWiseSummary;
    }

    public ObjDPTotalSummary getObjDPTotalSummary() {
        return objDPTotalSummary;
    }

    public List<Statu> getStatus() {
        return status;
    }

    public void setLstDPCategoryWiseSummary(List<LstDPCategoryWiseSummary> lstDPCategoryWiseSummary) {
        this.lstDPCategoryWiseSummary = lstDPCategoryWiseSummary;
    }

    public void setLstDPMonthWiseSummary(List<LstDPMonthWiseSummary> lstDPMonthWiseSummary) {
        this.lstDPMonthWiseSummary = lstDPMonthWiseSummary;
    }

    public void setObjDPDoctorWiseSummary(ObjDPDoctorWiseSummary objDPDoctorWiseSummary) {
        this.objDPDoctorWiseSummary = objDPDoctorWiseSummary;
    }

    public void setObjDPTotalSummary(ObjDPTotalSummary objDPTotalSummary) {
        this.objDPTotalSummary = objDPTotalSummary;
    }

    public void setStatus(List<Statu> status) {
        this.status = status;
    }

}
