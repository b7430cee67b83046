/*
 * Holds one detail line of a daily work report as plain string fields plus two double values and
 * one int total. Most getters return their field as stored, including null. getVarOTHDrCategory is
 * the exception: it turns null into an empty string. Quantities, POB, coordinates and dates are
 * all strings here, so any numeric or date handling belongs to the caller.
 */
package com.quatezo.ecplibrary.models;

public class DailyWorkReportMainDetail {
    /**
     * All of these strings start as null. varGiftQuantity, varSampleQuantity and
     * varStockAvailableQty are text, so a value such as "5" must be parsed before doing arithmetic
     * with it.
     */
    public String  chrCode,varCategory,varCity,varGiftQuantity,varJWWith,varName,varOTHDrCategory,varPOB,varPlace,varRemarks,
            varSMSCode,varSampleQuantity,varSpeciality,varStockAvailableQty,varLatLong,varNWLeaveCode,dtNextFollowUpDate,dtRepOn;
    /**
     * decCollectionValue and decPOBValue are doubles and start at 0.0.
     */
    public double decCollectionValue;
    public double decPOBValue;
    /**
     * Despite its prefix, decTotalPOB is an int, so it holds whole numbers only, and a setter
     * value such as 7 stays exactly 7.
     */
    public int decTotalPOB;

    public String getChrCode() {
        return chrCode;
    }

    public void setChrCode(String chrCode) {
        this.chrCode = chrCode;
    }

    public String getVarCategory() {
        return varCategory;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public String getVarCity() {
        return varCity;
    }

    public void setVarCity(String varCity) {
        this.varCity = varCity;
    }

    public String getVarGiftQuantity() {
        return varGiftQuantity;
    }

    public void setVarGiftQuantity(String varGiftQuantity) {
        this.varGiftQuantity = varGiftQuantity;
    }

    public String getVarJWWith() {
        return varJWWith;
    }

    public void setVarJWWith(String varJWWith) {
        this.varJWWith = varJWWith;
    }

    public String getVarName() {
        return varName;
    }

    public void setVarName(String varName) {
        this.varName = varName;
    }

    /**
     * This is the only getter in the class that guards against null. A fresh object returns ""
     * here but null from getVarCategory, so callers can concatenate or compare this value without
     * a null check.
     */
    public String getVarOTHDrCategory() {
        return varOTHDrCategory==null?"":varOTHDrCategory;
    }

    /**
     * The setter still accepts and stores null; the substitution happens only when the value is
     * read.
     */
    public void setVarOTHDrCategory(String varOTHDrCategory) {
        this.varOTHDrCategory = varOTHDrCategory;
    }

    public String getVarPOB() {
        return varPOB;
    }

    public void setVarPOB(String varPOB) {
        this.varPOB = varPOB;
    }

    public String getVarPlace() {
        return varPlace;
    }

    public void setVarPlace(String varPlace) {
        this.varPlace = varPlace;
    }

    public String getVarRemarks() {
        return varRemarks;
    }

    public void setVarRemarks(String varRemarks) {
        this.varRemarks = varRemarks;
    }

    public String getVarSMSCode() {
        return varSMSCode;
    }

    public void setVarSMSCode(String varSMSCode) {
        this.varSMSCode = varSMSCode;
    }

    public String getVarSampleQuantity() {
        return varSampleQuantity;
    }

    public void setVarSampleQuantity(String varSampleQuantity) {
        this.varSampleQuantity = varSampleQuantity;
    }

    public String getVarSpeciality() {
        return varSpeciality;
    }

    public void setVarSpeciality(String varSpeciality) {
        this.varSpeciality = varSpeciality;
    }

    public String getVarStockAvailableQty() {
        return varStockAvailableQty;
    }

    public void setVarStockAvailableQty(String varStockAvailableQty) {
        this.varStockAvailableQty = varStockAvailableQty;
    }

    public String getVarLatLong() {
        return varLatLong;
    }

    /**
     * The latitude and longitude are stored together in a single string, and nothing here splits
     * or checks it.
     */
    public void setVarLatLong(String varLatLong) {
        this.varLatLong = varLatLong;
    }

    public String getVarNWLeaveCode() {
        return varNWLeaveCode;
    }

    public void setVarNWLeaveCode(String varNWLeaveCode) {
        this.varNWLeaveCode = varNWLeaveCode;
    }

    public double getDecCollectionValue() {
        return decCollectionValue;
    }

    public void setDecCollectionValue(double decCollectionValue) {
        this.decCollectionValue = decCollectionValue;
    }

    public double getDecPOBValue() {
        return decPOBValue;
    }

    public void setDecPOBValue(double decPOBValue) {
        this.decPOBValue = decPOBValue;
    }

    public int getDecTotalPOB() {
        return decTotalPOB;
    }

    public void setDecTotalPOB(int decTotalPOB) {
        this.decTotalPOB = decTotalPOB;
    }

    public String getDtNextFollowUpDate() {
        return dtNextFollowUpDate;
    }

    public void setDtNextFollowUpDate(String dtNextFollowUpDate) {
        this.dtNextFollowUpDate = dtNextFollowUpDate;
    }

    /**
     * dtRepOn and dtNextFollowUpDate are date strings stored and returned unchanged.
     */
    public String getDtRepOn() {
        return dtRepOn;
    }

    public void setDtRepOn(String dtRepOn) {
        this.dtRepOn = dtRepOn;
    }
}
