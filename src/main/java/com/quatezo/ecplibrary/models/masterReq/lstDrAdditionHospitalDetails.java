/*
 * Plain data holder pairing a name string with a code string, each reachable through its public
 * field or through its getter and setter.
 */
package com.quatezo.ecplibrary.models.masterReq;

public class lstDrAdditionHospitalDetails {

    public String varName;
    public String intGlCode;

    public String getIntGlCode() {
        return this.intGlCode;
    }

    public String getVarName() {
        return this.varName;
    }

    public void setIntGlCode(String intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setVarName(String varName) {
        this.varName = varName;
    }
}
