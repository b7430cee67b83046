/*
 * Holds one row with a date string, an int key, and strings for category, city, doctor name and
 * varSpecility, through public fields and plain getters and setters.
 */
package com.quatezo.ecplibrary.models;

public class EmployeeCoverageDetailModel {

    /**
     * dtDate stays a string, so its format is whatever the caller supplied, and nothing here
     * validates it.
     */
    public String dtDate;
    /**
     * This key reads 0 until it is set, so an unassigned key and a stored 0 look the same.
     */
    public int fk_DrGlCode;
    public String varCategory;
    public String varCity;
    public String varDrName;
    public String varSpecility;

    public String getDtDate() {
        return dtDate;
    }

    public int getFk_DrGlCode() {
        return fk_DrGlCode;
    }

    public String getVarCategory() {
        return varCategory;
    }

    public String getVarCity() {
        return varCity;
    }

    public String getVarDrName() {
        return varDrName;
    }

    public String getVarSpecility() {
        return varSpecility;
    }

    public void setDtDate(String dtDate) {
        this.dtDate = dtDate;
    }

    public void setFk_DrGlCode(int fk_DrGlCode) {
        this.fk_DrGlCode = fk_DrGlCode;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public void setVarCity(String varCity) {
        this.varCity = varCity;
    }

    public void setVarDrName(String varDrName) {
        this.varDrName = varDrName;
    }

    public void setVarSpecility(String varSpecility) {
        this.varSpecility = varSpecility;
    }
}
