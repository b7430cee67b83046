/*
 * Top-level Gson mapping for a doctor analysis response. It groups category-wise and month-wise
 * summary lists, one doctor-wise and one total summary object, a Status list and an untyped
 * category-doctor field, each bound to its input key by SerializedName. The lists start as empty
 * ArrayLists and the two objects start null, so when Gson builds the object through its
 * no-argument constructor, a key missing from the input leaves an empty list but a null object.
 */
package com.quatezo.ecplibrary.models.doctoranalysis;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DoctorAnalysisList {

    /**
     * Each SerializedName value is the key the field is mapped to. Renaming the Java field is harmless, but
     * changing the string breaks the mapping.
     */
    @Expose
    @SerializedName("lstDPCategoryWiseSummary")
    public List<LstDPCategoryWiseSummary> lstDPCategoryWiseSummary = new ArrayList<LstDPCategoryWiseSummary>();
    /**
     * Expose only matters when the Gson instance excludes fields without it; every field here
     * carries it, so all of them take part either way.
     */
    @Expose
    @SerializedName("lstDPMonthWiseSummary")
    public List<LstDPMonthWiseSummary> lstDPMonthWiseSummary = new ArrayList<LstDPMonthWiseSummary>();
    @Expose
    @SerializedName("objDPDoctorWiseSummary")
    public ObjDPDoctorWiseSummary objDPDoctorWiseSummary;

    @Expose
    @SerializedName("objDPTotalSummary")
    public ObjDPTotalSummary objDPTotalSummary;
    @Expose
    @SerializedName("Status")
    public List<Status> status = new ArrayList<Status>();
    /**
     * Declared as Object, so Gson fills it with generic maps, lists and numbers rather than a
     * typed model; callers must cast or re-map the result. It has a getter but no setter.
     */
    @Expose
    @SerializedName("lstDPCategoryDoctorSummary")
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

    public List<Status> getStatus() {
        return status;
    }

    /**
     * Each setter stores the given list reference itself, so passing null replaces the default
     * empty list with null.
     */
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

    public void setStatus(List<Status> status) {
        this.status = status;
    }

}
