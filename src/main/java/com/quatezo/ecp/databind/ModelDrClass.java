/*
 * Holds a doctor name, details and an int code. It extends BaseObservable, but its setters send no
 * change notification, and an unset intGlcode reads as 0.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


public class ModelDrClass extends BaseObservable {
    public String getVarDrDetails() {
        return varDrDetails;
    }

    public void setVarDrDetails(String varDrDetails) {
        this.varDrDetails = varDrDetails;
    }

    public String getVarDrName() {
        return varDrName;
    }

    public void setVarDrName(String varDrName) {
        this.varDrName = varDrName;
    }

    public int getIntGlcode() {
        return intGlcode;
    }

    public void setIntGlcode(int intGlcode) {
        this.intGlcode = intGlcode;
    }

    /**
     * These fields are declared after their accessors and are public, so code can also read or
     * write them directly.
     */
    public String varDrDetails;
    public String varDrName;
    public int intGlcode;
}
