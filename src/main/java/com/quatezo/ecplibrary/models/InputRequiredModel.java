/*
 * A mutable pair of an int code and a String input name, both public with direct getters and
 * setters that apply no checks.
 */
package com.quatezo.ecplibrary.models;

public class InputRequiredModel {

    public int intGlCode;
    public String varInputName;

    public int getIntGlCode() {
        return intGlCode;
    }

    public String getVarInputName() {
        return varInputName;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setVarInputName(String varInputName) {
        this.varInputName = varInputName;
    }
}
