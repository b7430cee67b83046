/*
 * Carries one dated row with a reason code, a planned marker and an integer key, held in public
 * fields with plain getters and setters that do no checks.
 */
package com.quatezo.ecplibrary.models;

public class lstDGTPLeaveApprDetail {
    public String dtDate;
    public String varSMSReasonCode;
    /**
     * chrPlanned is a String rather than a char, so it can be null or longer than one character;
     * nothing here restricts it.
     */
    public String chrPlanned;
    public int intGlCode;

    public String getDtDate() {
        return dtDate;
    }

    public void setDtDate(String dtDate) {
        this.dtDate = dtDate;
    }

    public String getVarSMSReasonCode() {
        return varSMSReasonCode;
    }

    public void setVarSMSReasonCode(String varSMSReasonCode) {
        this.varSMSReasonCode = varSMSReasonCode;
    }

    public String getChrPlanned() {
        return chrPlanned;
    }

    public void setChrPlanned(String chrPlanned) {
        this.chrPlanned = chrPlanned;
    }

    public int getIntGlCode() {
        return intGlCode;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }
}
