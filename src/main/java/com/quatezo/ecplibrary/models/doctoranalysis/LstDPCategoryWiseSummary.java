/*
 * Maps one category-wise summary entry from JSON through Gson: a category string plus boxed
 * Integer counts and figures. The boxed types let a missing or null key stay null, so unboxing a
 * getter result into an int throws NullPointerException when the key was absent. The getters and
 * setters copy values unchanged.
 */
package com.quatezo.ecplibrary.models.doctoranalysis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstDPCategoryWiseSummary {
    @Expose
    @SerializedName("varCategory")
    public String varCategory;
    /**
     * Gson reads these keys as whole numbers; a JSON value with a fraction, such as 2.5, makes
     * parsing fail with a syntax error rather than being rounded.
     */
    @Expose
    @SerializedName("intDifference")
    public Integer intDifference;
    @Expose
    @SerializedName("intDrsCount")
    public Integer intDrsCount;
    @Expose
    @SerializedName("intPotential")
    public Integer intPotential;
    @Expose
    @SerializedName("intSupport")
    public Integer intSupport;
    /**
     * The Java name fkDCGlCode differs from the mapped key fk_DCGlCode. Only the SerializedName string has to
     * match the key.
     */
    @Expose
    @SerializedName("fk_DCGlCode")
    public Integer fkDCGlCode;

    public Integer getFkDCGlCode() {
        return fkDCGlCode;
    }

    public Integer getIntDifference() {
        return intDifference;
    }

    public Integer getIntDrsCount() {
        return intDrsCount;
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

    public void setFkDCGlCode(Integer fkDCGlCode) {
        this.fkDCGlCode = fkDCGlCode;
    }

    public void setIntDifference(Integer intDifference) {
        this.intDifference = intDifference;
    }

    public void setIntDrsCount(Integer intDrsCount) {
        this.intDrsCount = intDrsCount;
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

}
