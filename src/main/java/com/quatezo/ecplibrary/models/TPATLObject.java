/*
 * Stores one entry: an int drCode, name, speciality and category strings, and two date strings.
 * Each field has a plain getter and setter, and none of them check the values.
 */
package com.quatezo.ecplibrary.models;

public class TPATLObject {
    public int drCode;
    public String drName;
    public String drSpeciality;
    public String drCategory;
    public String drDates;
    /**
     * This field name starts with a capital letter, unlike the others, and its accessors are
     * getPlannedFullDate and setPlannedFullDate.
     */
    public String PlannedFullDate;

    public String getDrCategory() {
        return drCategory;
    }

    public int getDrCode() {
        return drCode;
    }

    public String getDrDates() {
        return drDates;
    }

    public String getDrName() {
        return drName;
    }

    public String getDrSpeciality() {
        return drSpeciality;
    }

    public String getPlannedFullDate() {
        return PlannedFullDate;
    }

    public void setDrCategory(String drCategory) {
        this.drCategory = drCategory;
    }

    public void setDrCode(int drCode) {
        this.drCode = drCode;
    }

    public void setDrDates(String drDates) {
        this.drDates = drDates;
    }

    public void setDrName(String drName) {
        this.drName = drName;
    }

    public void setDrSpeciality(String drSpeciality) {
        this.drSpeciality = drSpeciality;
    }

    /**
     * The parameter plannedFullDate differs from the field PlannedFullDate only in case, so the
     * assignment reaches the field without this.
     */
    public void setPlannedFullDate(String plannedFullDate) {
        PlannedFullDate = plannedFullDate;
    }
}
