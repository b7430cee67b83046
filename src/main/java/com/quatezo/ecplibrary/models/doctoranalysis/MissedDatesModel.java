/*
 * Holds one date entry as a number, two date strings and a checked flag, with getters and setters
 * that copy the values unchanged.
 */
package com.quatezo.ecplibrary.models.doctoranalysis;

public class MissedDatesModel {

    public int dateNumber;
    public String varDate;
    public String varDisplayDate;
    /**
     * Starts false rather than null, but as a boxed Boolean it can still be set to null, and
     * unboxing that value would throw.
     */
    public Boolean setChecked = false;

    public int getDateNumber() {
        return dateNumber;
    }

    public Boolean getSetChecked() {
        return setChecked;
    }

    public String getVarDate() {
        return varDate;
    }

    public String getVarDisplayDate() {
        return varDisplayDate;
    }

    public void setDateNumber(int dateNumber) {
        this.dateNumber = dateNumber;
    }

    public void setSetChecked(Boolean setChecked) {
        this.setChecked = setChecked;
    }

    public void setVarDate(String varDate) {
        this.varDate = varDate;
    }

    public void setVarDisplayDate(String varDisplayDate) {
        this.varDisplayDate = varDisplayDate;
    }

}
