/*
 * Carries one location record: two integer keys, a message date, a latitude, a longitude, a row
 * key and a table name. The fields are public and also reachable through plain getters and
 * setters, which convert and check nothing.
 */
package com.quatezo.ecplibrary.models;

public class modelFetchAddress {


    public int ref_DrGlCode;
    public int fk_EmpGlCode;
    public String dtMsgDate;
    /**
     * Latitude and longitude are Strings, so no numeric range or format is checked here, and
     * callers must parse them before doing any arithmetic.
     */
    public String latitude;
    public String longitude;
    public int intGlCode;
    /**
     * tableName is free-form text with no validation here, so callers must check it before using
     * it to choose a table.
     */
    public String tableName;

    public int getRef_DrGlCode() {
        return ref_DrGlCode;
    }

    public void setRef_DrGlCode(int ref_DrGlCode) {
        this.ref_DrGlCode = ref_DrGlCode;
    }

    public String getDtMsgDate() {
        return dtMsgDate;
    }

    public void setDtMsgDate(String dtMsgDate) {
        this.dtMsgDate = dtMsgDate;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getIntGlCode() {
        return intGlCode;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getFk_EmpGlCode() {
        return fk_EmpGlCode;
    }

    public void setFk_EmpGlCode(int fk_EmpGlCode) {
        this.fk_EmpGlCode = fk_EmpGlCode;
    }
}
