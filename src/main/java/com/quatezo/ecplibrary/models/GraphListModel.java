/*
 * A mutable record of twelve String fields. Each field is public and also has a plain getter and
 * setter that read or write it directly, with no checks, copies or defaults. Because the fields
 * are public, callers can bypass the accessors, so any rule added to a setter would not cover
 * direct writes.
 */
package com.quatezo.ecplibrary.models;

public class GraphListModel {

    /**
     * Every field from varCode through varStateName starts as null. A getter called before its
     * setter returns null, so callers that display or compare these values must handle that case.
     */
    public String varCode;
    public String varName;
    public String varCategory;
    /**
     * The three address fields are independent: nothing here joins, orders or trims them, so
     * building one address line from them is left to the caller.
     */
    public String varAddress1;
    public String varAddress2;
    public String varAddress3;
    public String varSpeciality;
    public String varBECode;
    public String varBEName;
    public String varHQName;
    public String varCityName;
    public String varStateName;


    public String getVarAddress1() {
        return varAddress1;
    }

    public String getVarAddress2() {
        return varAddress2;
    }

    public String getVarAddress3() {
        return varAddress3;
    }

    public String getVarBECode() {
        return varBECode;
    }

    public String getVarBEName() {
        return varBEName;
    }

    public String getVarCategory() {
        return varCategory;
    }

    public String getVarCityName() {
        return varCityName;
    }

    public String getVarCode() {
        return varCode;
    }

    public String getVarHQName() {
        return varHQName;
    }

    public String getVarName() {
        return varName;
    }

    public String getVarSpeciality() {
        return varSpeciality;
    }

    public String getVarStateName() {
        return varStateName;
    }

    public void setVarAddress1(String varAddress1) {
        this.varAddress1 = varAddress1;
    }

    public void setVarAddress2(String varAddress2) {
        this.varAddress2 = varAddress2;
    }

    public void setVarAddress3(String varAddress3) {
        this.varAddress3 = varAddress3;
    }

    public void setVarBECode(String varBECode) {
        this.varBECode = varBECode;
    }

    public void setVarBEName(String varBEName) {
        this.varBEName = varBEName;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public void setVarCityName(String varCityName) {
        this.varCityName = varCityName;
    }

    public void setVarCode(String varCode) {
        this.varCode = varCode;
    }

    public void setVarHQName(String varHQName) {
        this.varHQName = varHQName;
    }

    public void setVarName(String varName) {
        this.varName = varName;
    }

    public void setVarSpeciality(String varSpeciality) {
        this.varSpeciality = varSpeciality;
    }

    public void setVarStateName(String varStateName) {
        this.varStateName = varStateName;
    }
}
