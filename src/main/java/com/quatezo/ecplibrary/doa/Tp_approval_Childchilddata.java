/*
 * Holds one approval record entirely as strings: a status, submit and approve dates, who approved
 * or rejected, an employee name and a rejection reason. Each field has a direct getter and setter.
 */
package com.quatezo.ecplibrary.doa;

public class Tp_approval_Childchilddata {

    public String approveStatus;
    /**
     * Dates are kept as text with no parsing, so their format depends entirely on what the setter
     * receives. Comparing two of them as strings orders them correctly only if that format allows
     * it.
     */
    public String dtApproveDate;
    public String dtSubmitDate;
    public String varAppRejBy;
    public String varEmpName;
    public String varRejectReason;

    /**
     * An explicit empty constructor, equivalent to the default one. Every field stays null until
     * its setter runs, so readers must handle null for any field that was never filled.
     */
    public Tp_approval_Childchilddata(){

    }
    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getDtApproveDate() {
        return dtApproveDate;
    }

    public void setDtApproveDate(String dtApproveDate) {
        this.dtApproveDate = dtApproveDate;
    }

    public String getDtSubmitDate() {
        return dtSubmitDate;
    }

    public void setDtSubmitDate(String dtSubmitDate) {
        this.dtSubmitDate = dtSubmitDate;
    }

    public String getVarAppRejBy() {
        return varAppRejBy;
    }

    public void setVarAppRejBy(String varAppRejBy) {
        this.varAppRejBy = varAppRejBy;
    }

    public String getVarEmpName() {
        return varEmpName;
    }

    public void setVarEmpName(String varEmpName) {
        this.varEmpName = varEmpName;
    }

    public String getVarRejectReason() {
        return varRejectReason;
    }

    public void setVarRejectReason(String varRejectReason) {
        this.varRejectReason = varRejectReason;
    }
}
