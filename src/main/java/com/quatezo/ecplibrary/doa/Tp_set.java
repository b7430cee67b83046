/*
 * Holds one set record: the ints intGlcode and intSetNo, and strings for status, submit date, set
 * code, set name and chrActive. Each has a getter and setter that pass the value through
 * unchanged.
 */
package com.quatezo.ecplibrary.doa;

public class Tp_set {
    public int intGlcode;

    public int getIntGlcode() {
        return intGlcode;
    }

    public void setIntGlcode(int intGlcode) {
        this.intGlcode = intGlcode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * status and chrActive are separate strings. Setting one leaves the other as it was, and
     * neither is checked against any list of allowed values.
     */
    public String status;

    public int getIntSetNo() {
        return intSetNo;
    }

    public void setIntSetNo(int intSetNo) {
        this.intSetNo = intSetNo;
    }

    public String getDatesubmit() {
        return datesubmit;
    }

    public void setDatesubmit(String datesubmit) {
        this.datesubmit = datesubmit;
    }

    public String getVarSetName() {
        return varSetName;
    }

    public void setVarSetName(String varSetName) {
        this.varSetName = varSetName;
    }

    /**
     * datesubmit is stored as text without parsing, so an invalid date is accepted as readily as a
     * valid one.
     */
    public String datesubmit;
    /**
     * intSetNo and intGlcode are ints that default to 0, so a 0 cannot distinguish an unset field
     * from one deliberately set to 0.
     */
    public int intSetNo;
    public String varSetCode;
    public String varSetName;

    public String getVarSetCode() {
        return varSetCode;
    }

    public void setVarSetCode(String varSetCode) {
        this.varSetCode = varSetCode;
    }

    public String getChrActive() {

        return chrActive;
    }

    public void setChrActive(String chrActive) {
        this.chrActive = chrActive;
    }

    public String chrActive;
}
