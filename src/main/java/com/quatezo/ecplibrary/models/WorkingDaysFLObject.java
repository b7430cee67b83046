/*
 * Holds one row of four String values, an int code and a checked flag, exposed as public fields
 * with getters and setters that pass values through unchanged.
 */
package com.quatezo.ecplibrary.models;

public class WorkingDaysFLObject {

    /**
     * cityCount is stored as text, not as a number, so counting or comparing it needs parsing by
     * the caller; selectedDates likewise keeps whatever date format the caller wrote.
     */
    public String dtPlannedMonth, cityName, cityCount, selectedDates;
    public int intGlCode;
    public boolean checked;

    public String getCityCount() {
        return cityCount;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDtPlannedMonth() {
        return dtPlannedMonth;
    }

    public int getIntGlCode() {
        return intGlCode;
    }

    public String getSelectedDates() {
        return selectedDates;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCityCount(String cityCount) {
        this.cityCount = cityCount;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDtPlannedMonth(String dtPlannedMonth) {
        this.dtPlannedMonth = dtPlannedMonth;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setSelectedDates(String selectedDates) {
        this.selectedDates = selectedDates;
    }
}
