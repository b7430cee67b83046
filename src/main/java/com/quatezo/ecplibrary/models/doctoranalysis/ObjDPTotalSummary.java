package com.quatezo.ecplibrary.models.doctoranalysis;

import unnamed.b02;
import unnamed.d02;

/**
 * Holds the totals across all doctors. Each value is a boxed Integer that stays null when its key
 * is missing, so callers must check for null before unboxing.
 */
public class ObjDPTotalSummary {
    @b02
    @d02("intDifference")
    public Integer intDifference;
    @b02
    @d02("intPotential")
    public Integer intPotential;
    @b02
    @d02("intSupport")
    public Integer intSupport;

    public Integer getIntDifference() {
        return intDifference;
    }

    public Integer getIntPotential() {
        return intPotential;
    }

    public Integer getIntSupport() {
        return intSupport;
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

}
