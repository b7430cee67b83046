/*
 * Holds six strings describing one submission and its approval outcome, with plain getters and
 * setters. getVarAppRejBy is the only accessor that changes what it returns.
 */
package com.quatezo.ecplibrary.doa;

public class TreeChilddata {
    public String empSub;
    public String varAppRejBy;
    public String dateSubmit;
    public String dateApprove;
    public String chrApprove;
    public String varRejectReason;
    /**
     * An empty constructor; all six fields start null.
     */
    public TreeChilddata(){

    }

    public String getChrApprove() {
        return chrApprove;
    }

    public void setChrApprove(String chrApprove) {
        this.chrApprove = chrApprove;
    }

    public String getVarRejectReason() {
        return varRejectReason;
    }

    public void setVarRejectReason(String varRejectReason) {
        this.varRejectReason = varRejectReason;
    }

    public String getDateSubmit() {
        return dateSubmit;
    }

    public void setDateSubmit(String dateSubmit) {
        this.dateSubmit = dateSubmit;
    }

    public String getDateApprove() {
        return dateApprove;
    }

    public void setDateApprove(String dateApprove) {
        this.dateApprove = dateApprove;
    }

    public String getEmpSub() {
        return empSub;
    }

    public void setEmpSub(String empSub) {
        this.empSub = empSub;
    }

    public String getVarAppRejBy() {
        // Maps a null field to an empty string, so this getter never returns null while every
        // other getter in the class can. The field itself still holds null.
        return varAppRejBy == null ? "" : varAppRejBy;
    }

    public void setVarAppRejBy(String varAppRejBy) {
        this.varAppRejBy = varAppRejBy;
    }


}
