/*
 * Maps the single doctor-wise summary object from JSON through Gson: five descriptive strings and
 * four boxed Integers, each tied to its key by SerializedName. No field has an initializer, so any
 * key missing from the input leaves its field null. Each getter returns the stored reference as
 * is, and each setter replaces it without checks.
 */
package com.quatezo.ecplibrary.models.doctoranalysis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjDPDoctorWiseSummary {
    @Expose
    @SerializedName("varCategory")
    public String varCategory;
    @Expose
    @SerializedName("varCity")
    public String varCity;
    @Expose
    @SerializedName("varDRName")
    public String varDRName;
    @Expose
    @SerializedName("varSMSCode")
    public String varSMSCode;
    @Expose
    @SerializedName("varSpeciality")
    public String varSpeciality;
    /**
     * The same three figure keys appear in ObjDPTotalSummary and LstDPCategoryWiseSummary; the
     * classes share key names, but nothing here computes one object's figures from another's.
     */
    @Expose
    @SerializedName("intDifference")
    public Integer intDifference;
    @Expose
    @SerializedName("intPotential")
    public Integer intPotential;
    @Expose
    @SerializedName("intSupport")
    public Integer intSupport;
    /**
     * Only the SerializedName string fk_DrGlCode must match the input key; the Java name
     * fkDrGlCode and its accessors can be renamed freely.
     */
    @Expose
    @SerializedName("fk_DrGlCode")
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
