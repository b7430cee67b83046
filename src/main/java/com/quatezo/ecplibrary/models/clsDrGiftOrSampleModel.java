/*
 * Holds one named item with an int code and total and available quantities as public fields with
 * plain getters and setters.
 */
package com.quatezo.ecplibrary.models;

public class clsDrGiftOrSampleModel {

    public int intGlCode;
    /**
     * The two quantities are set independently; nothing here keeps intAvailableQty at or below
     * intTotalQty, and both start at 0.
     */
    public int intTotalQty;
    public int intAvailableQty;
    public String varName;

    public int getIntAvailableQty() {
        return intAvailableQty;
    }

    public int getIntGlCode() {
        return intGlCode;
    }

    public int getIntTotalQty() {
        return intTotalQty;
    }

    public String getVarName() {
        return varName;
    }

    public void setIntAvailableQty(int intAvailableQty) {
        this.intAvailableQty = intAvailableQty;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setIntTotalQty(int intTotalQty) {
        this.intTotalQty = intTotalQty;
    }

    public void setVarName(String varName) {
        this.varName = varName;
    }


}
