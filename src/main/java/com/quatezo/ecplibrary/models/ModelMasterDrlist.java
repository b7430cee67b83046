/*
 * Carries one request record as fifteen public String fields, each with a plain getter and setter.
 * The accessors only read or write the matching field, with no trimming, copying or null checks.
 * Because the fields are public, callers can also bypass the accessors entirely. Dates, statuses
 * and remarks are all held as text, so this class does no parsing or ordering.
 */
package com.quatezo.ecplibrary.models;

public class ModelMasterDrlist {
    /**
     * The first block holds the request's identity and descriptive data: the employee, the name,
     * the request code, the category, the city and the speciality. It also holds both a request
     * and an approval date and remark.
     */
    public String varEmpCode;
    public String varEmpName;
    public String varDrName;
    public String varDrReqCode;
    /**
     * varAppDate and varReqDate are plain strings, so comparing or sorting them orders by
     * characters rather than by time, unless a caller parses them first.
     */
    public String varAppDate;
    public String varAppRemarks;
    public String varCategory;
    public String varReqDate;
    public String varCity;
    public String varReqRemarks;
    public String varSpeciality;

    /**
     * The second block holds status data. varStatus and varLatestStatus are separate fields with
     * nothing in this class linking them, so setting one leaves the other unchanged.
     */
    public String varRejectReason;
    public String varStatus;
    public String varStatusUpdatedBy;
    public String varLatestStatus;

    /**
     * Every accessor pair below follows the same shape: the getter returns the field as last
     * assigned, and the setter overwrites it with whatever it is given, null included.
     */
    public String getVarAppDate() {
        return varAppDate;
    }

    public void setVarAppDate(String varAppDate) {
        this.varAppDate = varAppDate;
    }

    public String getVarAppRemarks() {
        return varAppRemarks;
    }

    public void setVarAppRemarks(String varAppRemarks) {
        this.varAppRemarks = varAppRemarks;
    }

    public String getVarCategory() {
        return varCategory;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public String getVarCity() {
        return varCity;
    }

    public void setVarCity(String varCity) {
        this.varCity = varCity;
    }

    public String getVarDrName() {
        return varDrName;
    }

    public void setVarDrName(String varDrName) {
        this.varDrName = varDrName;
    }

    public String getVarDrReqCode() {
        return varDrReqCode;
    }

    public void setVarDrReqCode(String varDrReqCode) {
        this.varDrReqCode = varDrReqCode;
    }

    public String getVarEmpCode() {
        return varEmpCode;
    }

    public void setVarEmpCode(String varEmpCode) {
        this.varEmpCode = varEmpCode;
    }

    public String getVarEmpName() {
        return varEmpName;
    }

    public void setVarEmpName(String varEmpName) {
        this.varEmpName = varEmpName;
    }

    public String getVarLatestStatus() {
        return varLatestStatus;
    }

    public void setVarLatestStatus(String varLatestStatus) {
        this.varLatestStatus = varLatestStatus;
    }

    public String getVarRejectReason() {
        return varRejectReason;
    }

    public void setVarRejectReason(String varRejectReason) {
        this.varRejectReason = varRejectReason;
    }

    public String getVarReqDate() {
        return varReqDate;
    }

    public void setVarReqDate(String varReqDate) {
        this.varReqDate = varReqDate;
    }

    public String getVarReqRemarks() {
        return varReqRemarks;
    }

    public void setVarReqRemarks(String varReqRemarks) {
        this.varReqRemarks = varReqRemarks;
    }

    public String getVarSpeciality() {
        return varSpeciality;
    }

    public void setVarSpeciality(String varSpeciality) {
        this.varSpeciality = varSpeciality;
    }

    public String getVarStatus() {
        return varStatus;
    }

    public void setVarStatus(String varStatus) {
        this.varStatus = varStatus;
    }

    public String getVarStatusUpdatedBy() {
        return varStatusUpdatedBy;
    }

    public void setVarStatusUpdatedBy(String varStatusUpdatedBy) {
        this.varStatusUpdatedBy = varStatusUpdatedBy;
    }
}
