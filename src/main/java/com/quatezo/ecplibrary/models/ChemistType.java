/*
 * Pairs an int code with a type name in a plain holder that has no logic.
 */
package com.quatezo.ecplibrary.models;

public class ChemistType {
    public int intGlCode;
    public String varTypeName;

    public int getIntGlCode() {
        return intGlCode;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public String getVarTypeName() {
        return varTypeName;
    }

    public void setVarTypeName(String varTypeName) {
        this.varTypeName = varTypeName;
    }
}
