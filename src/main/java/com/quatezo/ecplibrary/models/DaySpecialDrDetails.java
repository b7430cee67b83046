/*
 * Holds display values for one entry: division, designation, employee name, phone and a place
 * name, plus an int header marker. The strings start as null and isHeader as 0, and the accessors
 * store and return the values unchanged.
 */
package com.quatezo.ecplibrary.models;

public class DaySpecialDrDetails {
    public String  varDivisionName,varDesignationName,varEmpName,varPhone,varGeoName;
    /**
     * isHeader is an int rather than a boolean, so callers compare it against whatever values they
     * assign; with no assignment it reads 0.
     */
    public int isHeader ;

    public String getVarDivisionName() {
        return varDivisionName;
    }

    public void setVarDivisionName(String varDivisionName) {
        this.varDivisionName = varDivisionName;
    }

    public String getVarDesignationName() {
        return varDesignationName;
    }

    public void setVarDesignationName(String varDesignationName) {
        this.varDesignationName = varDesignationName;
    }

    public String getVarEmpName() {
        return varEmpName;
    }

    public void setVarEmpName(String varEmpName) {
        this.varEmpName = varEmpName;
    }

    public String getVarPhone() {
        return varPhone;
    }

    public void setVarPhone(String varPhone) {
        this.varPhone = varPhone;
    }

    public String getVarGeoName() {
        return varGeoName;
    }

    public void setVarGeoName(String varGeoName) {
        this.varGeoName = varGeoName;
    }

    public int getIsHeader() {
        return isHeader;
    }

    public void setIsHeader(int isHeader) {
        this.isHeader = isHeader;
    }

}
