/*
 * A mutable holder for one int code and six String fields, all public and read or written directly
 * by their getters and setters, with no checks.
 */
package com.quatezo.ecplibrary.models;

public class LoginDataModel {

    /**
     * fk_DesiGlCode is an int here, while ModelDevision keeps a field of the same name as a
     * String, so copying a value between the two needs an explicit conversion.
     */
    public int fk_DesiGlCode;
    public String varDesiCode;
    /**
     * City, zone and region are stored as three separate Strings, and nothing here keeps them
     * consistent with each other.
     */
    public String varGeoCity;
    public String varGeoZone;
    public String varGeoRegion;
    public String varEmpName;
    public String varEmpCode;

    public int getFk_DesiGlCode() {
        return fk_DesiGlCode;
    }

    public String getVarDesiCode() {
        return varDesiCode;
    }

    public String getVarEmpCode() {
        return varEmpCode;
    }

    public String getVarEmpName() {
        return varEmpName;
    }

    public String getVarGeoCity() {
        return varGeoCity;
    }

    public String getVarGeoRegion() {
        return varGeoRegion;
    }

    public String getVarGeoZone() {
        return varGeoZone;
    }

    public void setFk_DesiGlCode(int fk_DesiGlCode) {
        this.fk_DesiGlCode = fk_DesiGlCode;
    }

    public void setVarDesiCode(String varDesiCode) {
        this.varDesiCode = varDesiCode;
    }

    public void setVarEmpCode(String varEmpCode) {
        this.varEmpCode = varEmpCode;
    }

    public void setVarEmpName(String varEmpName) {
        this.varEmpName = varEmpName;
    }

    public void setVarGeoCity(String varGeoCity) {
        this.varGeoCity = varGeoCity;
    }

    public void setVarGeoRegion(String varGeoRegion) {
        this.varGeoRegion = varGeoRegion;
    }

    public void setVarGeoZone(String varGeoZone) {
        this.varGeoZone = varGeoZone;
    }
}
