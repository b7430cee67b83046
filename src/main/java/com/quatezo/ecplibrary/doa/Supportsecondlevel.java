/*
 * Holds one row of values in public fields with plain getters and setters that do no checking or
 * conversion. Several fields come in similar-looking pairs that are fully separate storage:
 * category and varCategory, speciality and varSpeciality, code and intglcode. Writing one field of
 * a pair never updates the other. decCurrentBilling is a double here, while the field of the same
 * name in Support is a String.
 */
package com.quatezo.ecplibrary.doa;

public class Supportsecondlevel {

    public String varCategory;
    /**
     * A double, so setDecCurrentBilling stores fractional, negative, NaN or infinite values
     * unchanged. It defaults to 0.0.
     */
    public double decCurrentBilling;
    public String category;
    public int intglcode;
    public String cityname;
    public String drname;
    public String smscode;
    public String speciality;
    /**
     * Held as a String even though decCurrentBilling in this class is numeric, so a count must be
     * parsed by whatever code needs it as a number.
     */
    public String support_count;

    public String getSupport_count() {
        return support_count;
    }

    public void setSupport_count(String support_count) {
        this.support_count = support_count;
    }

    public int code;
    public String childid;
    public double getDecCurrentBilling() {
        return decCurrentBilling;
    }

    public void setDecCurrentBilling(double decCurrentBilling) {
        this.decCurrentBilling = decCurrentBilling;
    }


    public String getVarCategory() {
        return varCategory;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }



    public int getIntglcode() {
        return intglcode;
    }

    public void setIntglcode(int intglcode) {
        this.intglcode = intglcode;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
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



    public String getGrpid() {
        return grpid;
    }

    public void setGrpid(String grpid) {
        this.grpid = grpid;
    }

    /**
     * Fields declared after their accessors, as grpid, varDrCode, varHQ and varSpeciality are,
     * behave the same as those declared at the top. Java resolves field references in method
     * bodies regardless of where in the class the field is declared.
     */
    public String grpid;



    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getChildid() {
        return childid;
    }

    public void setChildid(String childid) {
        this.childid = childid;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public String getVarDrCode() {
        return varDrCode;
    }

    public void setVarDrCode(String varDrCode) {
        this.varDrCode = varDrCode;
    }

    public String varDrCode;


    public String getVarHQ() {
        return varHQ;
    }

    public void setVarHQ(String varHQ) {
        this.varHQ = varHQ;
    }

    public String getVarSpeciality() {
        return varSpeciality;
    }

    public void setVarSpeciality(String varSpeciality) {
        this.varSpeciality = varSpeciality;
    }

    public String varHQ;
    public String varSpeciality;
    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }
}
