/*
 * Describes one listed entry by name, city, category, speciality and a string code, along with two
 * int codes, fk_EmpGlCode_BE and intGlCode. The accessors copy values in and out unchanged and
 * check nothing.
 */
package com.quatezo.ecplibrary.models;

public class DocCheModel {
    public String drName;
    public String city;
    public String category;
    public String speciality;
    /**
     * drCode is a string, separate from the int codes below, so it can hold non-numeric text, and
     * it starts as null.
     */
    public String drCode;
    /**
     * Both int codes default to 0 until they are set.
     */
    public int fk_EmpGlCode_BE;
    public int intGlCode ;

    public String getDrName() {
        return drName;
    }

    public void setDrName(String drName) {
        this.drName = drName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getDrCode() {
        return drCode;
    }

    public void setDrCode(String drCode) {
        this.drCode = drCode;
    }

    public int getFk_EmpGlCode_BE() {
        return fk_EmpGlCode_BE;
    }

    public void setFk_EmpGlCode_BE(int fk_EmpGlCode_BE) {
        this.fk_EmpGlCode_BE = fk_EmpGlCode_BE;
    }

    public int getIntGlCode() {
        return intGlCode;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }
}
