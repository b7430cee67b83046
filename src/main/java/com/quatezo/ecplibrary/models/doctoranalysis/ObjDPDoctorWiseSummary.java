package com.quatezo.ecplibrary.models.doctoranalysis;

import unnamed.b02;
import unnamed.d02;

/**
 * Holds the summary for one doctor. All numbers are boxed Integer and stay null when their key is
 * absent, so callers must check for null before unboxing.
 */
public class ObjDPDoctorWiseSummary {
    @b02
    @d02("varCategory")
    public String varCategory;
    @b02
    @d02("varCity")
    public String varCity;
    @b02
    @d02("varDRName")
    public String varDRName;
    /**
     * The SMS code is kept as a String with no format check here.
     */
    @b02
    @d02("varSMSCode")
    public String varSMSCode;
    @b02
    @d02("varSpeciality")
    public String varSpeciality;
    @b02
    @d02("intDifference")
    public Integer intDifference;
    @b02
    @d02("intPotential")
    public Integer intPotential;
    @b02
    @d02("intSupport")
    public Integer intSupport;
    /**
     * The field name fkDrGlCode differs from the key fk_DrGlCode. DoctorAnalysisCatModel holds the
     * same code as a primitive int, so copying a null value into it throws.
     */
    @b02
    @d02("fk_DrGlCode")
    public Integer fkDrGlCode;

    public Integer getFkDrGlCode() {
        return fkDrGlCode;
    }

    public Integer getIntDifference() {
        return intDifference;
    }

    public Integer getIntPotential() {
        return intPotential;
    }

    public Integer getIntSupport() {
        return intSupport;
    }

    public String getVarCategory() {
        return varCategory;
    }

    public String getVarCity() {
        return varCity;
    }

    public String getVarDRName() {
        return varDRName;
    }

    public String getVarSMSCode() {
        return varSMSCode;
    }

    public String getVarSpeciality() {
        return varSpeciality;
    }

    public void setFkDrGlCode(Integer fkDrGlCode) {
        this.fkDrGlCode = fkDrGlCode;
    }

    public void setIntDifference(Integer intDifference) {
        this.intDifference = intDifference;
    }

    public void setIntPotential(Integer intPotential) {
        this.intPotential = intPotential;
    }

    public void setIntSupport(Integer intSupport) {
        this.intSupport = intSupport;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public void setVarCity(String varCity) {
        this.varCity = varCity;
    }

    public void setVarDRName(String varDRName) {
        this.varDRName = varDRName;
    }

    public void setVarSMSCode(String varSMSCode) {
        this.varSMSCode = varSMSCode;
    }

    public void setVarSpeciality(String varSpeciality) {
        this.varSpeciality = varSpeciality;
    }

}
