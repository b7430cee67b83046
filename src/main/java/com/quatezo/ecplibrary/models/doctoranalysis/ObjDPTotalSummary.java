/*
 * Maps the total summary object from JSON: three boxed Integer figures bound by SerializedName,
 * null until Gson or a setter sets them, and returned unchanged by the getters.
 */
package com.quatezo.ecplibrary.models.doctoranalysis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjDPTotalSummary {
    /**
     * Integer rather than int, so an absent key stays null and can be told apart from zero;
     * callers that unbox it must handle null first.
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
