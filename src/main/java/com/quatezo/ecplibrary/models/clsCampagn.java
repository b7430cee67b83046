/*
 * Holds a code, two service strings and remarks as public fields with plain getters and setters.
 */
package com.quatezo.ecplibrary.models;

public class clsCampagn {

    public int intGlCode;
    public String varServiceCod;
    public String varServiceName;

    /**
     * This getter comes before the varRemarks declaration; Java resolves fields by class rather
     * than by source order, so it reads the field normally.
     */
    public String getVarRemarks() {
        return varRemarks;
    }

    public String varRemarks;

    public int getIntGlCode() {
        return intGlCode;
    }

    public String getVarServiceCod() {
        return varServiceCod;
    }

    public String getVarServiceName() {
        return varServiceName;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setVarServiceCod(String varServiceCod) {
        this.varServiceCod = varServiceCod;
    }

    public void setVarServiceName(String varServiceName) {
        this.varServiceName = varServiceName;
    }

    public void setVarRemarks(String varRemarks) {
        this.varRemarks = varRemarks;
    }
}
