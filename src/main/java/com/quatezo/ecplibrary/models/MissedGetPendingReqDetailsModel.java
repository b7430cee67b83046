/*
 * A mutable holder for nine String fields and one Boolean flag, each public and read or written
 * directly by its getter and setter.
 */
package com.quatezo.ecplibrary.models;

public class MissedGetPendingReqDetailsModel {

    /**
     * Dates, day counts and status values are all kept as Strings with no parsing or format check.
     * Callers must parse requeston, approvefordays and similar fields before doing arithmetic or
     * comparisons.
     */
    public String requeston;
    public String daterequestedfor;
    public String reason;
    public String status;
    public String isdisable;
    /**
     * intGlCode is a String here, unlike the int fields of the same name in other models, so it
     * must be compared with equals and parsed before any numeric use.
     */
    public String intGlCode;
    public String approveon;
    public String approvefordays;
    public String approveby;

    /**
     * This flag starts as false rather than null, but setSetCbDelete accepts null, and unboxing a
     * null value to boolean throws NullPointerException.
     */
    public Boolean setCbDelete = false;


    public String getApproveby() {
        return approveby;
    }

    public String getApprovefordays() {
        return approvefordays;
    }

    public String getApproveon() {
        return approveon;
    }

    public String getDaterequestedfor() {
        return daterequestedfor;
    }

    public String getIntGlCode() {
        return intGlCode;
    }

    public String getIsdisable() {
        return isdisable;
    }

    public String getReason() {
        return reason;
    }

    public String getRequeston() {
        return requeston;
    }

    public Boolean getSetCbDelete() {
        return setCbDelete;
    }

    public String getStatus() {
        return status;
    }

    public void setApproveby(String approveby) {
        this.approveby = approveby;
    }

    public void setApprovefordays(String approvefordays) {
        this.approvefordays = approvefordays;
    }

    public void setApproveon(String approveon) {
        this.approveon = approveon;
    }

    public void setDaterequestedfor(String daterequestedfor) {
        this.daterequestedfor = daterequestedfor;
    }

    public void setIntGlCode(String intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setIsdisable(String isdisable) {
        this.isdisable = isdisable;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRequeston(String requeston) {
        this.requeston = requeston;
    }

    public void setSetCbDelete(Boolean setCbDelete) {
        this.setCbDelete = setCbDelete;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
