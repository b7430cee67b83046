/*
 * Holds one employee row with name, designation code, division, place and mobile, two string
 * markers and two int flags, each a public field with a plain getter and setter. A fresh instance
 * holds null strings and zero ints.
 */
package com.quatezo.ecplibrary.models;

public class EmpAnniBirthModel {
    public String chrTodayOrUpcoming;
    public String chrType;
    /**
     * isTitle and reycleHeader accept any int; nothing here restricts them to particular values.
     */
    public int isTitle;
    public int reycleHeader;
    public String varDesignationCode;
    public String varDivisionName;
    /**
     * This is the only name field in the class, and two setters below write it.
     */
    public String varEmpName;
    public String varGeoName;
    public String varMobile;

    public String getChrTodayOrUpcoming() {
        return chrTodayOrUpcoming;
    }

    public String getChrType() {
        return chrType;
    }

    public int getIsTitle() {
        return isTitle;
    }

    public int getReycleHeader() {
        return reycleHeader;
    }

    public String getVarDesignationCode() {
        return varDesignationCode;
    }

    public String getVarDivisionName() {
        return varDivisionName;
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

    public void setChrTodayOrUpcoming(String chrTodayOrUpcoming) {
        this.chrTodayOrUpcoming = chrTodayOrUpcoming;
    }

    public void setChrType(String chrType) {
        this.chrType = chrType;
    }

    public void setIsTitle(int isTitle) {
        this.isTitle = isTitle;
    }

    public void setReycleHeader(int reycleHeader) {
        this.reycleHeader = reycleHeader;
    }

    public void setVarDesignationCode(String varDesignationCode) {
        this.varDesignationCode = varDesignationCode;
    }

    public void setVarDivisionName(String varDivisionName) {
        this.varDivisionName = varDivisionName;
    }

    /**
     * This setter writes varEmpName, the same field setVarEmpName sets, so either setter updates
     * one value and getVarEmpName returns it. The class has no separate doctor-name field or
     * getter.
     */
    public void setVarDrName(String varEmpName) {
        this.varEmpName = varEmpName;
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
}
