/*
 * Holds one doctor row: int keys, doctor and employee codes and names, place, mobile, varSMSCode,
 * speciality and category, plus two int flags and two string markers. Every field is public and
 * also has a getter and setter that pass the value through with no checks, so code may read or
 * write either way and both see the same value. A fresh instance has null strings and zero ints
 * until something assigns them.
 */
package com.quatezo.ecplibrary.models;

public class DoctorDaySpecial {
    public String chrTodayOrUpcoming;
    public String chrType;
    /**
     * This is a plain int, so it reads 0 when never set, and an unassigned key looks the same as a
     * stored 0.
     */
    public int fk_DrGlCode;
    /**
     * isTitle and reycleHeader are int flags stored as given; no range is enforced, so any int
     * value passes through the setters unchanged.
     */
    public int isTitle;
    public int reycleHeader;
    public String varCategory;
    public String varDrCode;
    public String varDrName;
    public String varEmpCode;
    public String varEmpName;
    public String varGeoName;
    public String varMobile;
    public String varSMSCode;
    public String varSpeciality;

    /**
     * The getters and setters below copy the value or reference straight across, with no null
     * handling, trimming or validation.
     */
    public String getChrTodayOrUpcoming() {
        return chrTodayOrUpcoming;
    }

    public String getChrType() {
        return chrType;
    }

    public int getFk_DrGlCode() {
        return fk_DrGlCode;
    }

    public int getIsTitle() {
        return isTitle;
    }

    public int getReycleHeader() {
        return reycleHeader;
    }

    public String getVarCategory() {
        return varCategory;
    }

    public String getVarDrCode() {
        return varDrCode;
    }

    public String getVarDrName() {
        return varDrName;
    }

    public String getVarEmpCode() {
        return varEmpCode;
    }

    public String getVarEmpName() {
        return varEmpName;
    }

    public String getVarGeoName() {
        return varGeoName;
    }

    public String getVarMobile() {
        return varMobile;
    }

    public String getVarSMSCode() {
        return varSMSCode;
    }

    public String getVarSpeciality() {
        return varSpeciality;
    }

    public void setChrTodayOrUpcoming(String chrTodayOrUpcoming) {
        this.chrTodayOrUpcoming = chrTodayOrUpcoming;
    }

    public void setChrType(String chrType) {
        this.chrType = chrType;
    }

    public void setFk_DrGlCode(int fk_DrGlCode) {
        this.fk_DrGlCode = fk_DrGlCode;
    }

    public void setIsTitle(int isTitle) {
        this.isTitle = isTitle;
    }

    public void setReycleHeader(int reycleHeader) {
        this.reycleHeader = reycleHeader;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public void setVarDrCode(String varDrCode) {
        this.varDrCode = varDrCode;
    }

    public void setVarDrName(String varDrName) {
        this.varDrName = varDrName;
    }

    public void setVarEmpCode(String varEmpCode) {
        this.varEmpCode = varEmpCode;
    }

    public void setVarEmpName(String varEmpName) {
        this.varEmpName = varEmpName;
    }

    public void setVarGeoName(String varGeoName) {
        this.varGeoName = varGeoName;
    }

    public void setVarMobile(String varMobile) {
        this.varMobile = varMobile;
    }

    public void setVarSMSCode(String varSMSCode) {
        this.varSMSCode = varSMSCode;
    }

    public void setVarSpeciality(String varSpeciality) {
        this.varSpeciality = varSpeciality;
    }
}
