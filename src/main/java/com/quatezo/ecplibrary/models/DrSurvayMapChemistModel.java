/*
 * Holds one chemist record: int keys for its own row and for fk_CTGlCode, fk_ChemistTypeGlCode,
 * fk_StateGlCode and fk_StockiestGlCodeAsso, an int decPotentialBusiness, and strings for code,
 * name, three address lines, city, contact person, varDLNo1, varDLNo2, mobile, phone, pincode and
 * varTIN_No. Each field is public and has a getter and setter that pass values through unchanged.
 * varChemistNameWithCity is declared separately at the end. Nothing here derives it from
 * varChemistName and varCityName, so whoever fills the record must set all three to keep them
 * consistent.
 */
package com.quatezo.ecplibrary.models;

public class DrSurvayMapChemistModel {
    /**
     * decPotentialBusiness is an int, so it cannot hold a fraction; values are stored as given,
     * with no sign or range check.
     */
    public int decPotentialBusiness;
    /**
     * The fk_ keys and intGLCode are ints that read 0 until assigned, so an unset key and a stored
     * 0 look the same.
     */
    public int fk_CTGlCode;
    public int fk_ChemistTypeGlCode;
    public int fk_StateGlCode;
    public int fk_StockiestGlCodeAsso;
    public int intGLCode;
    /**
     * The three address lines are kept apart; nothing here joins, orders or trims them.
     */
    public String varAddress;
    public String varAddress2;
    public String varAddress3;
    public String varChemistCode;
    public String varChemistName;
    public String varCityName;
    public String varContactPerson;
    /**
     * varDLNo1 and varDLNo2 are independent strings with no link or validation between them.
     */
    public String varDLNo1;
    public String varDLNo2;
    public String varMobile;
    public String varPhone;
    /**
     * Pincode, phone and mobile are strings, so leading zeros survive and no numeric format is
     * checked.
     */
    public String varPincode;
    public String varTIN_No;

    public int getDecPotentialBusiness() {
        return decPotentialBusiness;
    }

    public int getFk_CTGlCode() {
        return fk_CTGlCode;
    }

    public int getFk_ChemistTypeGlCode() {
        return fk_ChemistTypeGlCode;
    }

    public int getFk_StateGlCode() {
        return fk_StateGlCode;
    }

    public int getFk_StockiestGlCodeAsso() {
        return fk_StockiestGlCodeAsso;
    }

    public int getIntGLCode() {
        return intGLCode;
    }

    public String getVarAddress() {
        return varAddress;
    }

    public String getVarAddress2() {
        return varAddress2;
    }

    public String getVarAddress3() {
        return varAddress3;
    }

    public String getVarChemistCode() {
        return varChemistCode;
    }

    public String getVarChemistName() {
        return varChemistName;
    }

    public String getVarCityName() {
        return varCityName;
    }

    public String getVarContactPerson() {
        return varContactPerson;
    }

    public String getVarDLNo1() {
        return varDLNo1;
    }

    public String getVarDLNo2() {
        return varDLNo2;
    }

    public String getVarMobile() {
        return varMobile;
    }

    public String getVarPhone() {
        return varPhone;
    }

    public String getVarPincode() {
        return varPincode;
    }

    public String getVarTIN_No() {
        return varTIN_No;
    }

    public void setDecPotentialBusiness(int decPotentialBusiness) {
        this.decPotentialBusiness = decPotentialBusiness;
    }

    public void setFk_CTGlCode(int fk_CTGlCode) {
        this.fk_CTGlCode = fk_CTGlCode;
    }

    public void setFk_ChemistTypeGlCode(int fk_ChemistTypeGlCode) {
        this.fk_ChemistTypeGlCode = fk_ChemistTypeGlCode;
    }

    public void setFk_StateGlCode(int fk_StateGlCode) {
        this.fk_StateGlCode = fk_StateGlCode;
    }

    public void setFk_StockiestGlCodeAsso(int fk_StockiestGlCodeAsso) {
        this.fk_StockiestGlCodeAsso = fk_StockiestGlCodeAsso;
    }

    public void setIntGLCode(int intGLCode) {
        this.intGLCode = intGLCode;
    }

    public void setVarAddress(String varAddress) {
        this.varAddress = varAddress;
    }

    public void setVarAddress2(String varAddress2) {
        this.varAddress2 = varAddress2;
    }

    public void setVarAddress3(String varAddress3) {
        this.varAddress3 = varAddress3;
    }

    public void setVarChemistCode(String varChemistCode) {
        this.varChemistCode = varChemistCode;
    }

    public void setVarChemistName(String varChemistName) {
        this.varChemistName = varChemistName;
    }

    public void setVarCityName(String varCityName) {
        this.varCityName = varCityName;
    }

    public void setVarContactPerson(String varContactPerson) {
        this.varContactPerson = varContactPerson;
    }

    public void setVarDLNo1(String varDLNo1) {
        this.varDLNo1 = varDLNo1;
    }

    public void setVarDLNo2(String varDLNo2) {
        this.varDLNo2 = varDLNo2;
    }

    public void setVarMobile(String varMobile) {
        this.varMobile = varMobile;
    }

    public void setVarPhone(String varPhone) {
        this.varPhone = varPhone;
    }

    public void setVarPincode(String varPincode) {
        this.varPincode = varPincode;
    }

    public void setVarTIN_No(String varTIN_No) {
        this.varTIN_No = varTIN_No;
    }

    /**
     * This field is declared after the other accessors and is independent storage, so changing
     * varChemistName or varCityName leaves it stale until it is set again.
     */
    public String varChemistNameWithCity;

    public String getVarChemistNameWithCity() {
        return varChemistNameWithCity;
    }

    public void setVarChemistNameWithCity(String varChemistNameWithCity) {
        this.varChemistNameWithCity = varChemistNameWithCity;
    }
}
