/*
 * Stores one customer type entry: an int intGlCode and three String fields, each with a plain
 * getter and setter.
 */
package com.quatezo.ecplibrary.models;

public class NoListedCustomerTypeModel {
    /**
     * intGlCode starts at 0 and the three strings start at null until a setter or a direct field
     * assignment fills them.
     */
    public int intGlCode;
    public String varDescription;
    public String varSAPCode;
    public String varTypeName;

    public int getIntGlCode() {
        return intGlCode;
    }

    public String getVarDescription() {
        return varDescription;
    }

    public String getVarSAPCode() {
        return varSAPCode;
    }

    public String getVarTypeName() {
        return varTypeName;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setVarDescription(String varDescription) {
        this.varDescription = varDescription;
    }

    public void setVarSAPCode(String varSAPCode) {
        this.varSAPCode = varSAPCode;
    }

    public void setVarTypeName(String varTypeName) {
        this.varTypeName = varTypeName;
    }
}
