/*
 * A mutable holder for two int codes and seven String fields, each public and exposed through
 * getters and setters that read or write the field directly, without validation.
 */
package com.quatezo.ecplibrary.models;

public class HospitalDetailModel {
    /**
     * drGlCode starts at 0 until set, so an unset code reads as zero.
     */
    public int drGlCode;
    /**
     * parentTableGlCode is only stored here; nothing in this class ties it to drGlCode or looks it
     * up.
     */
    public int parentTableGlCode;
    public String varDrName;
    public String varSpeciality;
    public String varCategory;
    public String varSMSCode;
    /**
     * chrVisited and chrPlanned are Strings, not booleans, and the class fixes no allowed values,
     * so callers decide how to read them. Both start null.
     */
    public String chrVisited;
    public String chrPlanned;
    public String varCityName;

    public String getChrPlanned() {
        return chrPlanned;
    }

    public String getChrVisited() {
        return chrVisited;
    }

    public int getDrGlCode() {
        return drGlCode;
    }

    public int getParentTableGlCode() {
        return parentTableGlCode;
    }

    public String getVarCategory() {
        return varCategory;
    }

    public String getVarCityName() {
        return varCityName;
    }

    public String getVarDrName() {
        return varDrName;
    }

    public String getVarSMSCode() {
        return varSMSCode;
    }

    public String getVarSpeciality() {
        return varSpeciality;
    }

    public void setChrPlanned(String chrPlanned) {
        this.chrPlanned = chrPlanned;
    }

    public void setChrVisited(String chrVisited) {
        this.chrVisited = chrVisited;
    }

    public void setDrGlCode(int drGlCode) {
        this.drGlCode = drGlCode;
    }

    public void setParentTableGlCode(int parentTableGlCode) {
        this.parentTableGlCode = parentTableGlCode;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public void setVarCityName(String varCityName) {
        this.varCityName = varCityName;
    }

    public void setVarDrName(String varDrName) {
        this.varDrName = varDrName;
    }

    public void setVarSMSCode(String varSMSCode) {
        this.varSMSCode = varSMSCode;
    }

    public void setVarSpeciality(String varSpeciality) {
        this.varSpeciality = varSpeciality;
    }
}
