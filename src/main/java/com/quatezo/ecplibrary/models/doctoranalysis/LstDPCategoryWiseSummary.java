package com.quatezo.ecplibrary.models.doctoranalysis;

import unnamed.b02;
import unnamed.d02;

/**
 * Every count is a boxed Integer, so a missing key leaves null rather than 0. Unboxing it in
 * arithmetic throws a NullPointerException.
 */
public class LstDPCategoryWiseSummary {
    @b02
    @d02("varCategory")
    public String varCategory;
    @b02
    @d02("intDifference")
    public Integer intDifference;
    @b02
    @d02("intDrsCount")
    public Integer intDrsCount;
    @b02
    @d02("intPotential")
    public Integer intPotential;
    @b02
    @d02("intSupport")
    public Integer intSupport;
    /**
     * The Java name fkDCGlCode differs from the mapped key fk_DCGlCode. Only the d02 string has to
     * match the key.
     */
    @b02
    @d02("fk_DCGlCode")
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
