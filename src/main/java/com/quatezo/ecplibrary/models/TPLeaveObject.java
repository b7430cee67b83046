/*
 * Holds one row of leave-related data as a mutable record: six String fields, one int code and one
 * checked flag, each readable and writable both through its public field and through a plain
 * getter and setter pair that returns or stores the value unchanged.
 */
package com.quatezo.ecplibrary.models;

public class TPLeaveObject {

    /**
     * All six are plain text and start as null; selectedDates is a single String, so any list of
     * dates inside it keeps whatever format the caller wrote.
     */
    public String varSMSReasonCode, dtPlannedFullDate, displaySMSReason, plannedMonth, selectedDates, chrNWType;
    public int intGlCode;
    public boolean checked;

    public String getChrNWType() {
        return chrNWType;
    }

    public int getIntGlCode() {
        return intGlCode;
    }

    public String getDisplaySMSReason() {
        return displaySMSReason;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getDtPlannedFullDate() {
        return dtPlannedFullDate;
    }

    public String getPlannedMonth() {
        return plannedMonth;
    }

    public String getSelectedDates() {
        return selectedDates;
    }

    public String getVarSMSReasonCode() {
        return varSMSReasonCode;
    }

    public void setChrNWType(String chrNWType) {
        this.chrNWType = chrNWType;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDisplaySMSReason(String displaySMSReason) {
        this.displaySMSReason = displaySMSReason;
    }

    public void setDtPlannedFullDate(String dtPlannedFullDate) {
        this.dtPlannedFullDate = dtPlannedFullDate;
    }

    public void setPlannedMonth(String plannedMonth) {
        this.plannedMonth = plannedMonth;
    }

    public void setSelectedDates(String selectedDates) {
        this.selectedDates = selectedDates;
    }

    public void setVarSMSReasonCode(String varSMSReasonCode) {
        this.varSMSReasonCode = varSMSReasonCode;
    }
}
