/*
 * Holds one row of Month, dtMonth, TotalVisits, NWLeaveDays, WorkRepDays, CallAverage and EMP_ID
 * values, each read and written through a plain getter and setter with no checks.
 */
package com.quatezo.ecp.databind;

/**
 * Plain holder that does not extend BaseObservable, so it has no change notification. All values,
 * including counts and averages, are kept as strings and may be null.
 */
public class lstCallAverageMonthWiseSummary {
    public String Month;
    public String TotalVisits;
    public String NWLeaveDays;

    public String getEMP_ID() {
        return EMP_ID;
    }

    public void setEMP_ID(String EMP_ID) {
        this.EMP_ID = EMP_ID;
    }

    public String EMP_ID;
    /**
     * CallAverage is stored as given and is not worked out from TotalVisits and WorkRepDays here,
     * so it must be set again whenever those change.
     */
    public String CallAverage;
    public String WorkRepDays;
    /**
     * Month and dtMonth are separate fields with no link between them, so setting one leaves the
     * other unchanged.
     */
    public String dtMonth;

    public String getDtMonth() {
        return dtMonth;
    }

    public void setDtMonth(String dtMonth) {
        this.dtMonth = dtMonth;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String Month) {
        this.Month = Month;
    }

    public String getTotalVisits() {
        return TotalVisits;
    }

    public void setTotalVisits(String TotalVisits) {
        this.TotalVisits = TotalVisits;
    }

    public String getNWLeaveDays() {
        return NWLeaveDays;
    }

    public void setNWLeaveDays(String NWLeaveDays) {
        this.NWLeaveDays = NWLeaveDays;
    }

    public String getCallAverage() {
        return CallAverage;
    }

    public void setCallAverage(String CallAverage) {
        this.CallAverage = CallAverage;
    }

    public String getWorkRepDays() {
        return WorkRepDays;
    }

    public void setWorkRepDays(String WorkRepDays) {
        this.WorkRepDays = WorkRepDays;
    }
}
