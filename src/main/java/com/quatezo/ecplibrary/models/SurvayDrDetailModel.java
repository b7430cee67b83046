/*
 * Stores one detail row about a chemist and its mapping: names, codes, two address lines, status
 * text, and approval and last-update names and dates, all as Strings. Two int keys,
 * fk_ChemistGlCode and fk_DrGlCode, complete the row. There are three separate name fields for
 * places or channels: varSTKCityName, varChannelName and varCityName, and nothing here derives one
 * from another. Every getter and setter reads or writes only its own field.
 */
package com.quatezo.ecplibrary.models;

public class SurvayDrDetailModel {
    public String varChemistName;
    public String varSTKCityName;
    public String varAddress;
    public String varAddress2;
    public String varChemistCode;
    public String varStatus;
    public String varLastApproveBy;
    /**
     * dtApproveDate and dtLastUpdateDate are strings, so they are not parsed or checked, and
     * comparing them orders by characters.
     */
    public String dtApproveDate;
    public String varLastUpdatedBY;
    public String dtLastUpdateDate;

    public String varTypeName;
    /**
     * Both int keys default to 0 until set, so an unset key cannot be told apart from a key whose
     * value is 0.
     */
    public int fk_ChemistGlCode;
    public int fk_DrGlCode;
    /**
     * varChannelName and varCityName sit alongside varSTKCityName as independent fields; setting
     * one leaves the others as they were.
     */
    public String varChannelName;
    public String varCityName;


    public String getDtApproveDate() {
        return dtApproveDate;
    }

    public String getDtLastUpdateDate() {
        return dtLastUpdateDate;
    }

    public int getFk_ChemistGlCode() {
        return fk_ChemistGlCode;
    }

    public int getFk_DrGlCode() {
        return fk_DrGlCode;
    }

    public String getVarAddress() {
        return varAddress;
    }

    public String getVarAddress2() {
        return varAddress2;
    }

    public String getVarChannelName() {
        return varChannelName;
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

    public String getVarLastApproveBy() {
        return varLastApproveBy;
    }

    public String getVarLastUpdatedBY() {
        return varLastUpdatedBY;
    }

    public String getVarSTKCityName() {
        return varSTKCityName;
    }

    public String getVarStatus() {
        return varStatus;
    }

    public String getVarTypeName() {
        return varTypeName;
    }

    public void setDtApproveDate(String dtApproveDate) {
        this.dtApproveDate = dtApproveDate;
    }

    public void setDtLastUpdateDate(String dtLastUpdateDate) {
        this.dtLastUpdateDate = dtLastUpdateDate;
    }

    public void setFk_ChemistGlCode(int fk_ChemistGlCode) {
        this.fk_ChemistGlCode = fk_ChemistGlCode;
    }

    public void setFk_DrGlCode(int fk_DrGlCode) {
        this.fk_DrGlCode = fk_DrGlCode;
    }

    public void setVarAddress(String varAddress) {
        this.varAddress = varAddress;
    }

    public void setVarAddress2(String varAddress2) {
        this.varAddress2 = varAddress2;
    }

    public void setVarChannelName(String varChannelName) {
        this.varChannelName = varChannelName;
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

    public void setVarLastApproveBy(String varLastApproveBy) {
        this.varLastApproveBy = varLastApproveBy;
    }

    public void setVarLastUpdatedBY(String varLastUpdatedBY) {
        this.varLastUpdatedBY = varLastUpdatedBY;
    }

    public void setVarSTKCityName(String varSTKCityName) {
        this.varSTKCityName = varSTKCityName;
    }

    public void setVarStatus(String varStatus) {
        this.varStatus = varStatus;
    }

    public void setVarTypeName(String varTypeName) {
        this.varTypeName = varTypeName;
    }
}
