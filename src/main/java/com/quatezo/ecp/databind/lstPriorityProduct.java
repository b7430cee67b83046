/*
 * Holds varProductName and intPotential as strings and type as an int, with plain getters and
 * setters, no checks and no change notification.
 */
package com.quatezo.ecp.databind;

public class lstPriorityProduct {

    public String getVarProductName() {
        return varProductName;
    }

    public void setVarProductName(String varProductName) {
        this.varProductName = varProductName;
    }

    public String getIntPotential() {
        return intPotential;
    }

    public void setIntPotential(String intPotential) {
        this.intPotential = intPotential;
    }

    public String varProductName;
    /**
     * intPotential is a String, so the caller must parse it before any numeric sorting or sums.
     */
    public String intPotential;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int type;

}
