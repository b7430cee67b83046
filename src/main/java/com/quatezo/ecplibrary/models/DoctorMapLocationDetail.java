/*
 * Carries an ID, a details string, and a latitude and longitude that are kept as strings, each a
 * public field with a plain getter and setter; nothing here parses or range-checks the
 * coordinates.
 */
package com.quatezo.ecplibrary.models;

public class DoctorMapLocationDetail {
    public String ID;
    public String varDetails;
    public String varLattitude;

    public String getID() {
        return ID;
    }

    public String getVarDetails() {
        return varDetails;
    }

    public String getVarLattitude() {
        return varLattitude;
    }

    public String getVarLongitude() {
        return varLongitude;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setVarDetails(String varDetails) {
        this.varDetails = varDetails;
    }

    public void setVarLattitude(String varLattitude) {
        this.varLattitude = varLattitude;
    }

    public void setVarLongitude(String varLongitude) {
        this.varLongitude = varLongitude;
    }

    /**
     * This field is declared after the accessors; field order in Java does not affect them.
     */
    public String varLongitude;
}
