/*
 * Holds one employee's daily summary: identity and contact text, reporting and leave markers, a
 * comment count and several visit and value counts, all public fields with getters and setters
 * that return or store values unchanged. Nothing here computes one field from another or checks
 * ranges, so every value is whatever the caller last set, with null for Strings and 0 for ints
 * until then.
 */
package com.quatezo.ecplibrary.models;

public class clsDailyWorkReport {
    public String varEmpCode;
    /**
     * fk_EmpGlCode is an int held separately from the String varEmpCode, and the class does not
     * keep the two matching.
     */
    public int fk_EmpGlCode;
    public String varEmpName;
    public String varDesignation;
    public String varMobileNo;
    public String varRepHQ;
    public String chrReporting;
    public String chrLeave;
    public String varNWLeave;
    public String varRegion;
    public String varZone;
    /**
     * The setter assigns NewCommentCount without this because its parameter, newCommentCount,
     * differs in case and so does not shadow the field.
     */
    public int NewCommentCount;

    /**
     * These getters appear before the fields they return; Java resolves fields regardless of their
     * declaration order within a class.
     */
    public int getDecCollectionValue() {
        return decCollectionValue;
    }

    public int getDecPOBValue() {
        return decPOBValue;
    }

    public int getDecPOBValue_Product() {
        return decPOBValue_Product;
    }

    public int getFk_EmpGlCode() {
        return fk_EmpGlCode;
    }

    public int getIntChemistVisitCount() {
        return intChemistVisitCount;
    }

    public int getIntDrVisitCount() {
        return intDrVisitCount;
    }

    public int getIntExtraDRVisitCount() {
        return intExtraDRVisitCount;
    }

    public int getIntStockistVisitCount() {
        return intStockistVisitCount;
    }

    public int getIntVisitCount() {
        return intVisitCount;
    }

    /**
     * intVisitCount is stored, not derived, so it is not the sum of intDrVisitCount,
     * intExtraDRVisitCount, intChemistVisitCount and intStockistVisitCount: with those set to 3,
     * 1, 2 and 0, it still reads whatever setIntVisitCount last stored.
     */
    public int intVisitCount;
    public int intDrVisitCount;
    public int intExtraDRVisitCount;
    public int intChemistVisitCount;
    public int intStockistVisitCount;
    /**
     * The dec-prefixed values are ints, so they hold whole numbers only; a caller holding 12.75
     * must cast, and (int) 12.75 stores 12.
     */
    public int decPOBValue;
    public int decCollectionValue;
    public int decPOBValue_Product;

    /**
     * chrReporting, chrLeave and varNWLeave are plain text markers, so code reading them compares
     * strings and must allow for null.
     */
    public String getChrLeave() {
        return chrLeave;
    }

    public String getChrReporting() {
        return chrReporting;
    }

    public int getNewCommentCount() {
        return NewCommentCount;
    }

    public String getVarDesignation() {
        return varDesignation;
    }

    public String getVarEmpCode() {
        return varEmpCode;
    }

    public String getVarEmpName() {
        return varEmpName;
    }

    public String getVarMobileNo() {
        return varMobileNo;
    }

    public String getVarNWLeave() {
        return varNWLeave;
    }

    public String getVarRegion() {
        return varRegion;
    }

    public String getVarRepHQ() {
        return varRepHQ;
    }

    public String getVarZone() {
        return varZone;
    }

    public void setChrLeave(String chrLeave) {
        this.chrLeave = chrLeave;
    }

    public void setChrReporting(String chrReporting) {
        this.chrReporting = chrReporting;
    }

    public void setDecCollectionValue(int decCollectionValue) {
        this.decCollectionValue = decCollectionValue;
    }

    public void setDecPOBValue(int decPOBValue) {
        this.decPOBValue = decPOBValue;
    }

    public void setDecPOBValue_Product(int decPOBValue_Product) {
        this.decPOBValue_Product = decPOBValue_Product;
    }

    public void setFk_EmpGlCode(int fk_EmpGlCode) {
        this.fk_EmpGlCode = fk_EmpGlCode;
    }

    public void setIntChemistVisitCount(int intChemistVisitCount) {
        this.intChemistVisitCount = intChemistVisitCount;
    }

    public void setIntDrVisitCount(int intDrVisitCount) {
        this.intDrVisitCount = intDrVisitCount;
    }

    public void setIntExtraDRVisitCount(int intExtraDRVisitCount) {
        this.intExtraDRVisitCount = intExtraDRVisitCount;
    }

    public void setIntStockistVisitCount(int intStockistVisitCount) {
        this.intStockistVisitCount = intStockistVisitCount;
    }

    public void setIntVisitCount(int intVisitCount) {
        this.intVisitCount = intVisitCount;
    }

    public void setNewCommentCount(int newCommentCount) {
        NewCommentCount = newCommentCount;
    }

    public void setVarDesignation(String varDesignation) {
        this.varDesignation = varDesignation;
    }

    public void setVarEmpCode(String varEmpCode) {
        this.varEmpCode = varEmpCode;
    }

    public void setVarEmpName(String varEmpName) {
        this.varEmpName = varEmpName;
    }

    public void setVarMobileNo(String varMobileNo) {
        this.varMobileNo = varMobileNo;
    }

    public void setVarNWLeave(String varNWLeave) {
        this.varNWLeave = varNWLeave;
    }

    public void setVarRegion(String varRegion) {
        this.varRegion = varRegion;
    }

    public void setVarRepHQ(String varRepHQ) {
        this.varRepHQ = varRepHQ;
    }

    public void setVarZone(String varZone) {
        this.varZone = varZone;
    }
}
