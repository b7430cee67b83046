/*
 * Carries one row of string values: chrType, a month string, designation, employee code and name,
 * a leave code, and region, reporting HQ and zone names. The fields are public and declared after
 * their getters and setters, which pass values through with no checks.
 */
package com.quatezo.ecplibrary.models;

public class EmpLeaveReport {
    public String chrType;

    public String getChrType() {
        return chrType;
    }

    /**
     * dtMonth is plain text; nothing here parses it or checks its format, so any sorting or
     * comparing of months depends on how callers fill it.
     */
    public String getDtMonth() {
        return dtMonth;
    }

    public String getVarDesignation() {
        return varDesignation;
    }

    public String getVarEmpCode() {
        return varEmpCode;
    }

    public String getVarEmpName() {
        return varEmpName;
    }

    public String getVarLeaveCode() {
        return varLeaveCode;
    }

    public String getVarRegion() {
        return varRegion;
    }

    public String getVarReportingHQ() {
        return varReportingHQ;
    }

    public String getVarZone() {
        return varZone;
    }

    public void setChrType(String chrType) {
        this.chrType = chrType;
    }

    public void setDtMonth(String dtMonth) {
        this.dtMonth = dtMonth;
    }

    public void setVarDesignation(String varDesignation) {
        this.varDesignation = varDesignation;
    }

    public void setVarEmpCode(String varEmpCode) {
        this.varEmpCode = varEmpCode;
    }

    public void setVarEmpName(String varEmpName) {
        this.varEmpName = varEmpName;
    }

    public void setVarLeaveCode(String varLeaveCode) {
        this.varLeaveCode = varLeaveCode;
    }

    public void setVarRegion(String varRegion) {
        this.varRegion = varRegion;
    }

    public void setVarReportingHQ(String varReportingHQ) {
        this.varReportingHQ = varReportingHQ;
    }

    public void setVarZone(String varZone) {
        this.varZone = varZone;
    }

    /**
     * These fields are declared after the accessors, and their placement has no effect on them.
     * Every field is a String and starts null.
     */
    public String dtMonth;
    public String varDesignation;
    public String varEmpCode;
    public String varEmpName;
    public String varLeaveCode;
    public String varRegion;
    public String varReportingHQ;
    public String varZone;



}
