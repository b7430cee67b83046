/*
 * Carries one row of string and int values through public fields, each mirrored by a plain getter
 * and setter with no validation, defaulting or conversion. Strings start null and ints start 0
 * until they are set. code and cityCode are the only int fields. decCurrentBilling and
 * support_count are held as strings, so any arithmetic on them needs parsing first.
 */
package com.quatezo.ecplibrary.doa;

public class Support {


    public String varCategory;
    public int code;
    public String drname;
    public String varSpeciality;
    public String cityname;
    public int cityCode;
    public String childid;
    public String varHQ;
    public String grpid;
    /**
     * A String, not a boolean. The class attaches no meaning to any value, so what marks a row as
     * selected is left to the code that sets and reads it.
     */
    public String chrIsSelected;
    /**
     * A String here, while Supportsecondlevel keeps a field of the same name as a double. Moving a
     * value between the two classes needs an explicit parse or format step.
     */
    public String decCurrentBilling;
    public String varDrCode;
    /**
     * Also a String, so a count such as "12" must be parsed before it can be summed; a null or
     * non-numeric value would make Integer.parseInt throw.
     */
    public String support_count;

    public String getVarDrCode() {
        return varDrCode;
    }

    public void setVarDrCode(String varDrCode) {
        this.varDrCode = varDrCode;
    }

    public String getDecCurrentBilling() {
        return decCurrentBilling;
    }

    public void setDecCurrentBilling(String decCurrentBilling) {
        this.decCurrentBilling = decCurrentBilling;
    }



    public String getVarCategory() {
        return varCategory;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDrname() {
        return drname;
    }

    public void setDrname(String drname) {
        this.drname = drname;
    }

    public String getVarSpeciality() {
        return varSpeciality;
    }

    public void setVarSpeciality(String varSpeciality) {
        this.varSpeciality = varSpeciality;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getChildid() {
        return childid;
    }

    public void setChildid(String childid) {
        this.childid = childid;
    }

    public String getVarHQ() {
        return varHQ;
    }

    public void setVarHQ(String varHQ) {
        this.varHQ = varHQ;
    }

    public String getGrpid() {
        return grpid;
    }

    public void setGrpid(String grpid) {
        this.grpid = grpid;
    }

    public String getChrIsSelected() {
        return chrIsSelected;
    }

    public void setChrIsSelected(String chrIsSelected) {
        this.chrIsSelected = chrIsSelected;
    }

    public String getSupport_count() {
        return support_count;
    }

    public void setSupport_count(String support_count) {
        this.support_count = support_count;
    }
}
