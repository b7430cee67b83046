/*
 * Stores one row of a list: city, name, category, speciality and two code strings, plus five int
 * fields holding a mapped count, a survey update value and three foreign codes. Each getter
 * returns its field and each setter overwrites it, with no checks on range or sign.
 */
package com.quatezo.ecplibrary.models;

public class SurveyDrListModel {
    public String varCityName;
    public String varDrName;
    public String varCategory;
    public String varSpeciality;
    public String varDrCode;
    public String varSMSCode;
    /**
     * intMappedChemistCount and intSurveyUpdate start at 0, so a row never filled in reads as zero
     * rather than as missing.
     */
    public int intMappedChemistCount;
    public int intSurveyUpdate;
    /**
     * The three fk_ ints default to 0 until assigned, so 0 doubles as the unset value.
     */
    public int fk_EmpGlCode_BE;
    public int fk_DivisionGlCode;
    public int fk_DrGlCode;

    public int getFk_DivisionGlCode() {
        return fk_DivisionGlCode;
    }

    public int getFk_DrGlCode() {
        return fk_DrGlCode;
    }

    public int getFk_EmpGlCode_BE() {
        return fk_EmpGlCode_BE;
    }

    public int getIntMappedChemistCount() {
        return intMappedChemistCount;
    }

    public int getIntSurveyUpdate() {
        return intSurveyUpdate;
    }

    public String getVarCategory() {
        return varCategory;
    }

    public String getVarCityName() {
        return varCityName;
    }

    public String getVarDrCode() {
        return varDrCode;
    }

    public String getVarDrName() {
        return varDrName;
    }

    public String getVarSMSCode() {
        return varSMSCode;
    }

    public String getVarSpeciality() {
        return varSpeciality;
    }

    public void setFk_DivisionGlCode(int fk_DivisionGlCode) {
        this.fk_DivisionGlCode = fk_DivisionGlCode;
    }

    public void setFk_DrGlCode(int fk_DrGlCode) {
        this.fk_DrGlCode = fk_DrGlCode;
    }

    public void setFk_EmpGlCode_BE(int fk_EmpGlCode_BE) {
        this.fk_EmpGlCode_BE = fk_EmpGlCode_BE;
    }

    public void setIntMappedChemistCount(int intMappedChemistCount) {
        this.intMappedChemistCount = intMappedChemistCount;
    }

    public void setIntSurveyUpdate(int intSurveyUpdate) {
        this.intSurveyUpdate = intSurveyUpdate;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public void setVarCityName(String varCityName) {
        this.varCityName = varCityName;
    }

    public void setVarDrCode(String varDrCode) {
        this.varDrCode = varDrCode;
    }

    public void setVarDrName(String varDrName) {
        this.varDrName = varDrName;
    }

    public void setVarSMSCode(String varSMSCode) {
        this.varSMSCode = varSMSCode;
    }

    public void setVarSpeciality(String varSpeciality) {
        this.varSpeciality = varSpeciality;
    }
}
