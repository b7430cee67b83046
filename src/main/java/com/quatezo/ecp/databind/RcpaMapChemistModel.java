/*
 * Stores one chemist record as public fields, read and written through paired getters and setters
 * with no validation, defaults or derived values. Strings may be null and ints read 0 until set,
 * so a caller cannot tell an unset int key from a real 0. Because the fields are public, the
 * setters are only a convenience, and assigning a field directly has the same effect.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


/**
 * Plain holder extending BaseObservable. None of its setters calls notifyPropertyChanged, so bound
 * views never update when a field changes after binding. Rebind the item instead.
 */
public class RcpaMapChemistModel extends BaseObservable {
    public String varChemistName;
    /**
     * varChemistNameWithCity is stored separately and is never built from varChemistName and
     * varCityName here, so the three can disagree if only some of them are set.
     */
    public String varChemistNameWithCity;
    public String varCityName;
    public int intGLCode;
    public String varDLNo1;
    public String varDLNo2;
    public int fk_CTGlCode;
    public int fk_ChemistTypeGlCode;
    /**
     * varMobile and varPhone are kept as given, with no format or length check.
     */
    public String varMobile;
    public String varPhone;
    public int fk_StateGlCode;
    /**
     * varPincode is a String, so it keeps any leading zeros that an int field would drop.
     */
    public String varPincode;
    public String varChemistCode;
    /**
     * decPotentialBusiness is an int, so the caller must round or cut any fractional amount before
     * setting it.
     */
    public int decPotentialBusiness;
    /**
     * varAddress, varAddress2 and varAddress3 are independent fields that nothing here joins, so a
     * display that needs the full address must combine them itself.
     */
    public String varAddress;
    public String varAddress2;
    public String varAddress3;
    public int fk_StockiestGlCodeAsso;
    public String varContactPerson;
    public String varTIN_No;

    /**
     * Getters return the stored field as it is, including null. The report models in this package
     * differ, because they map null to an empty string.
     */
    public String getVarChemistName() {
        return varChemistName;
    }

    public String getVarChemistNameWithCity() {
        return varChemistNameWithCity;
    }

    public String getVarCityName() {
        return varCityName;
    }

    public int getIntGLCode() {
        return intGLCode;
    }

    public String getVarDLNo1() {
        return varDLNo1;
    }

    public String getVarDLNo2() {
        return varDLNo2;
    }

    public int getFk_CTGlCode() {
        return fk_CTGlCode;
    }

    public int getFk_ChemistTypeGlCode() {
        return fk_ChemistTypeGlCode;
    }

    public String getVarMobile() {
        return varMobile;
    }

    public String getVarPhone() {
        return varPhone;
    }

    public int getFk_StateGlCode() {
        return fk_StateGlCode;
    }

    public String getVarPincode() {
        return varPincode;
    }

    public String getVarChemistCode() {
        return varChemistCode;
    }

    public int getDecPotentialBusiness() {
        return decPotentialBusiness;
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

    public int getFk_StockiestGlCodeAsso() {
        return fk_StockiestGlCodeAsso;
    }

    public String getVarContactPerson() {
        return varContactPerson;
    }

    public String getVarTIN_No() {
        return varTIN_No;
    }

    /**
     * Setters overwrite without comparing to the old value. Setting the same value again changes
     * nothing, and setting null clears the field.
     */
    public void setVarChemistName(String varChemistName) {
        this.varChemistName = varChemistName;
    }

    public void setVarChemistNameWithCity(String varChemistNameWithCity) {
        this.varChemistNameWithCity = varChemistNameWithCity;
    }

    public void setVarCityName(String varCityName) {
        this.varCityName = varCityName;
    }

    public void setIntGLCode(int intGLCode) {
        this.intGLCode = intGLCode;
    }

    public void setVarDLNo1(String varDLNo1) {
        this.varDLNo1 = varDLNo1;
    }

    public void setVarDLNo2(String varDLNo2) {
        this.varDLNo2 = varDLNo2;
    }

    public void setFk_CTGlCode(int fk_CTGlCode) {
        this.fk_CTGlCode = fk_CTGlCode;
    }

    public void setFk_ChemistTypeGlCode(int fk_ChemistTypeGlCode) {
        this.fk_ChemistTypeGlCode = fk_ChemistTypeGlCode;
    }

    public void setVarMobile(String varMobile) {
        this.varMobile = varMobile;
    }

    public void setVarPhone(String varPhone) {
        this.varPhone = varPhone;
    }

    public void setFk_StateGlCode(int fk_StateGlCode) {
        this.fk_StateGlCode = fk_StateGlCode;
    }

    public void setVarPincode(String varPincode) {
        this.varPincode = varPincode;
    }

    public void setVarChemistCode(String varChemistCode) {
        this.varChemistCode = varChemistCode;
    }

    public void setDecPotentialBusiness(int decPotentialBusiness) {
        this.decPotentialBusiness = decPotentialBusiness;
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

    public void setFk_StockiestGlCodeAsso(int fk_StockiestGlCodeAsso) {
        this.fk_StockiestGlCodeAsso = fk_StockiestGlCodeAsso;
    }

    public void setVarContactPerson(String varContactPerson) {
        this.varContactPerson = varContactPerson;
    }

    public void setVarTIN_No(String varTIN_No) {
        this.varTIN_No = varTIN_No;
    }
}
