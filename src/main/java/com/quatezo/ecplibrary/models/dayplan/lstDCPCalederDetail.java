/*
 * Holds one calendar entry as plain public fields with matching getters and setters. Nothing
 * validates or parses the values, so the date and the flag fields stay exactly as the strings the
 * caller stores.
 */
package com.quatezo.ecplibrary.models.dayplan;

public class lstDCPCalederDetail {
    /**
     * All fields are public, so code may write them directly and skip the setters; the setters add
     * no checks, so both routes give the same result. String fields start null.
     */
    public String chrHoliday;
    public String chrPlanned;
    public String chrSunday;
    public String dtDate;
    /**
     * A primitive int, so an entry that was never set reads as 0 rather than null.
     */
    public int intDay;
    public String varDay;
    public String varHoliday;

    public String getChrHoliday() {
        return this.chrHoliday;
    }

    public String getChrPlanned() {
        return this.chrPlanned;
    }

    public String getChrSunday() {
        return this.chrSunday;
    }

    public String getDtDate() {
        return this.dtDate;
    }

    public int getIntDay() {
        return this.intDay;
    }

    public String getVarDay() {
        return this.varDay;
    }

    public String getVarHoliday() {
        return this.varHoliday;
    }

    public void setChrHoliday(String chrHoliday) {
        this.chrHoliday = chrHoliday;
    }

    public void setChrPlanned(String chrPlanned) {
        this.chrPlanned = chrPlanned;
    }

    public void setChrSunday(String chrSunday) {
        this.chrSunday = chrSunday;
    }

    public void setDtDate(String dtDate) {
        this.dtDate = dtDate;
    }

    public void setIntDay(int intDay) {
        this.intDay = intDay;
    }

    public void setVarDay(String varDay) {
        this.varDay = varDay;
    }

    public void setVarHoliday(String varHoliday) {
        this.varHoliday = varHoliday;
    }
}
