/*
 * A mutable pair of an int code and a String group-type name, both public with direct getters and
 * setters; the code starts at 0 and the name at null.
 */
package com.quatezo.ecplibrary.models;

public class HospitalDataListFilter {

    public int intGlCode;
    public String varGroupTypeName;

    public int getIntGlCode() {
        return intGlCode;
    }

    public String getVarGroupTypeName() {
        return varGroupTypeName;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setVarGroupTypeName(String varGroupTypeName) {
        this.varGroupTypeName = varGroupTypeName;
    }
}
