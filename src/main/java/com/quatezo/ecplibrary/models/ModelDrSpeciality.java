/*
 * A mutable pair of an int code and a String speciality name, both public with direct getters and
 * setters; the code starts at 0 and the name at null.
 */
package com.quatezo.ecplibrary.models;

public class ModelDrSpeciality {

    public int intGlCode;
    public String varSpeciality;

    public int getIntGlCode() {
        return intGlCode;
    }

    public String getVarSpeciality() {
        return varSpeciality;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setVarSpeciality(String varSpeciality) {
        this.varSpeciality = varSpeciality;
    }
}
