/*
 * A mutable pair of an int code and a String product-line name, both public with direct getters
 * and setters; the code starts at 0 and the name at null.
 */
package com.quatezo.ecplibrary.models;

public class HospitalProductLine {

    public int plmintGlCode;
    public String plmvarProLineName;

    public int getPlmintGlCode() {
        return plmintGlCode;
    }

    public String getPlmvarProLineName() {
        return plmvarProLineName;
    }

    public void setPlmintGlCode(int plmintGlCode) {
        this.plmintGlCode = plmintGlCode;
    }

    public void setPlmvarProLineName(String plmvarProLineName) {
        this.plmvarProLineName = plmvarProLineName;
    }
}
