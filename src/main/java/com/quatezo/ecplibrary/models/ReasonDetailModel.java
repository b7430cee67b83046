/*
 * Stores one reason entry as an int intGlCode and a name string, with plain accessors. The code
 * defaults to 0.
 */
package com.quatezo.ecplibrary.models;

public class ReasonDetailModel {
    public int intGlCode;
    public String varReasonName;

    public int getIntGlCode() {
        return intGlCode;
    }

    public String getVarReasonName() {
        return varReasonName;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setVarReasonName(String varReasonName) {
        this.varReasonName = varReasonName;
    }
}
