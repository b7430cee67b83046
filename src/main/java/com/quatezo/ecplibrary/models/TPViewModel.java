/*
 * Carries one date entry of a view as twelve public String fields, each with a getter that returns
 * the stored value and a setter that replaces it, with no parsing, checks or derived values.
 */
package com.quatezo.ecplibrary.models;

public class TPViewModel {
    /**
     * Every field, including intDays and intFlag, is a String that starts as null, so numeric use
     * needs parsing by the caller: Integer.parseInt("3") gives 3, while a null or "3.5" value
     * throws NumberFormatException.
     */
    public String dtDate, varDate, varReportingSummary, varPlannedSummary, chrIsHoliday, intDays, varReportingSummaryNW, varPlannedSummaryNW,
            chrReported, chrPlanned, varToolTip, intFlag;

    /**
     * The chr-prefixed fields such as this one are text too, so testing them means comparing
     * strings with equals rather than using a boolean, and a null value must be handled before
     * calling equals on it.
     */
    public String getChrIsHoliday() {
        return chrIsHoliday;
    }

    public String getChrPlanned() {
        return chrPlanned;
    }

    public String getChrReported() {
        return chrReported;
    }

    public String getDtDate() {
        return dtDate;
    }

    public String getIntDays() {
        return intDays;
    }

    public String getIntFlag() {
        return intFlag;
    }

    public String getVarDate() {
        return varDate;
    }

    public String getVarPlannedSummary() {
        return varPlannedSummary;
    }

    public String getVarPlannedSummaryNW() {
        return varPlannedSummaryNW;
    }

    public String getVarReportingSummary() {
        return varReportingSummary;
    }

    public String getVarReportingSummaryNW() {
        return varReportingSummaryNW;
    }

    public String getVarToolTip() {
        return varToolTip;
    }

    public void setChrIsHoliday(String chrIsHoliday) {
        this.chrIsHoliday = chrIsHoliday;
    }

    public void setChrPlanned(String chrPlanned) {
        this.chrPlanned = chrPlanned;
    }

    public void setChrReported(String chrReported) {
        this.chrReported = chrReported;
    }

    public void setDtDate(String dtDate) {
        this.dtDate = dtDate;
    }

    public void setIntDays(String intDays) {
        this.intDays = intDays;
    }

    public void setIntFlag(String intFlag) {
        this.intFlag = intFlag;
    }

    public void setVarDate(String varDate) {
        this.varDate = varDate;
    }

    public void setVarPlannedSummary(String varPlannedSummary) {
        this.varPlannedSummary = varPlannedSummary;
    }

    public void setVarPlannedSummaryNW(String varPlannedSummaryNW) {
        this.varPlannedSummaryNW = varPlannedSummaryNW;
    }

    public void setVarReportingSummary(String varReportingSummary) {
        this.varReportingSummary = varReportingSummary;
    }

    public void setVarReportingSummaryNW(String varReportingSummaryNW) {
        this.varReportingSummaryNW = varReportingSummaryNW;
    }

    public void setVarToolTip(String varToolTip) {
        this.varToolTip = varToolTip;
    }
}
