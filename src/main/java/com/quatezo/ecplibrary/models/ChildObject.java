/*
 * Carries the values for one child item: a group id, a passed id and strings, a planned date
 * string and a long-click flag. All strings start as null and the flag as false, and every setter
 * simply overwrites its field.
 */
package com.quatezo.ecplibrary.models;

public class ChildObject {
    public String grpId;
    /**
     * passedId and dtPlannedFullDate are both plain strings, so no format is enforced and any date
     * parsing is left to the caller.
     */
    public String passedId,dtPlannedFullDate;
    public String passedMonthString,passedString;

    /**
     * The long-click flag is read through isLongClicked() and written through setLongClicked.
     */
    public boolean isLongClicked;

    public String getGrpId() {
        return grpId;
    }

    public void setGrpId(String grpId) {
        this.grpId = grpId;
    }

    public String getPassedId() {
        return passedId;
    }

    public void setPassedId(String passedId) {
        this.passedId = passedId;
    }

    public String getPassedMonthString() {
        return passedMonthString;
    }

    public void setPassedMonthString(String passedMonthString) {
        this.passedMonthString = passedMonthString;
    }

    public String getPassedString() {
        return passedString;
    }

    public void setPassedString(String passedString) {
        this.passedString = passedString;
    }

    public boolean isLongClicked() {
        return isLongClicked;
    }

    public void setLongClicked(boolean longClicked) {
        isLongClicked = longClicked;
    }

    public String getDtPlannedFullDate() {
        return dtPlannedFullDate;
    }

    public void setDtPlannedFullDate(String dtPlannedFullDate) {
        this.dtPlannedFullDate = dtPlannedFullDate;
    }
}
