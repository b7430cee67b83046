/*
 * Carries one plan row with a doctor name, a category, a city, a speciality, a group name, a date
 * and two integer keys. Each field is public and also has a plain getter and setter with no
 * validation or derived values.
 */
package com.quatezo.ecplibrary.models;

public class lstDGTPApprDetailPlan {
    public String varDrName;
    public String varCategory;
    public String varCityName;
    public String varSpeciality;
    public String varGroupName;
    /**
     * dtDate is kept as text, so it is not parsed or checked for format here, and comparing two
     * values orders them by character rather than by calendar date.
     */
    public String dtDate;
    /**
     * Both int keys default to 0 when a record is built without them, and callers cannot tell that
     * apart from a real key of 0.
     */
    public int fk_DrGlCode;
    public int fk_DGMGlCode;

    public String getVarDrName() {
        return varDrName;
    }

    public void setVarDrName(String varDrName) {
        this.varDrName = varDrName;
    }

    public String getVarCategory() {
        return varCategory;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public String getVarCityName() {
        return varCityName;
    }

    public void setVarCityName(String varCityName) {
        this.varCityName = varCityName;
    }

    public String getVarSpeciality() {
        return varSpeciality;
    }

    public void setVarSpeciality(String varSpeciality) {
        this.varSpeciality = varSpeciality;
    }

    public String getVarGroupName() {
        return varGroupName;
    }

    public void setVarGroupName(String varGroupName) {
        this.varGroupName = varGroupName;
    }

    public String getDtDate() {
        return dtDate;
    }

    public void setDtDate(String dtDate) {
        this.dtDate = dtDate;
    }

    public int getFk_DrGlCode() {
        return fk_DrGlCode;
    }

    public void setFk_DrGlCode(int fk_DrGlCode) {
        this.fk_DrGlCode = fk_DrGlCode;
    }

    public int getFk_DGMGlCode() {
        return fk_DGMGlCode;
    }

    public void setFk_DGMGlCode(int fk_DGMGlCode) {
        this.fk_DGMGlCode = fk_DGMGlCode;
    }
}
