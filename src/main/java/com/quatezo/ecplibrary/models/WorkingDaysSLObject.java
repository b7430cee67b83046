/*
 * Holds one row of eight String values, an int code and three boolean flags as public fields, each
 * with a getter and a setter that return or store it unchanged.
 */
package com.quatezo.ecplibrary.models;

public class WorkingDaysSLObject {

    /**
     * dtPlannedFullDate, selectedDates and selectedPlannedMonth are separate Strings; setting one
     * never updates the others, and none is parsed here.
     */
    public String drCategory, childId, grpId, selectedDates, dtPlannedFullDate, drName, drSpeciality, selectedPlannedMonth;
    public int code;
    /**
     * The three flags are stored independently and all start false; nothing here ties isPending to
     * isApproved, so any combination can be held at once.
     */
    public boolean isChecked, isPending, isApproved;


    public String getChildId() {
        return childId;
    }

    public int getCode() {
        return code;
    }

    public String getDrCategory() {
        return drCategory;
    }

    public String getDrName() {
        return drName;
    }

    public String getDrSpeciality() {
        return drSpeciality;
    }

    public String getDtPlannedFullDate() {
        return dtPlannedFullDate;
    }

    public String getGrpId() {
        return grpId;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isPending() {
        return isPending;
    }

    public String getSelectedDates() {
        return selectedDates;
    }

    public String getSelectedPlannedMonth() {
        return selectedPlannedMonth;
    }

    /**
     * The boolean setters drop the is prefix of their fields, so setApproved, setPending and
     * setChecked write isApproved, isPending and isChecked.
     */
    public void setApproved(boolean approved) {
        isApproved = approved;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDrCategory(String drCategory) {
        this.drCategory = drCategory;
    }

    public void setDrName(String drName) {
        this.drName = drName;
    }

    public void setDrSpeciality(String drSpeciality) {
        this.drSpeciality = drSpeciality;
    }

    public void setDtPlannedFullDate(String dtPlannedFullDate) {
        this.dtPlannedFullDate = dtPlannedFullDate;
    }

    public void setGrpId(String grpId) {
        this.grpId = grpId;
    }

    public void setPending(boolean pending) {
        isPending = pending;
    }

    public void setSelectedDates(String selectedDates) {
        this.selectedDates = selectedDates;
    }

    public void setSelectedPlannedMonth(String selectedPlannedMonth) {
        this.selectedPlannedMonth = selectedPlannedMonth;
    }
}
