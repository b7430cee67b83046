/*
 * Maps one month-wise summary entry from JSON: the month text and two boxed Integer figures, all
 * null until Gson or a setter fills them.
 */
package com.quatezo.ecplibrary.models.doctoranalysis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstDPMonthWiseSummary {
    /**
     * The key is capitalized Month while the Java field is month; Gson matches on the
     * SerializedName string, so the key must keep that case.
     */
    @Expose
    @SerializedName("Month")
    public String month;
    @Expose
    @SerializedName("intDifference")
    public Integer intDifference;
    @Expose
    @SerializedName("intSupport")
    public Integer intSupport;

    public Integer getIntDifference() {
        return intDifference;
    }

    public Integer getIntSupport() {
        return intSupport;
    }

    public String getMonth() {
        return month;
    }

    public void setIntDifference(Integer intDifference) {
        this.intDifference = intDifference;
    }

    public void setIntSupport(Integer intSupport) {
        this.intSupport = intSupport;
    }

    public void setMonth(String month) {
        this.month = month;
    }

}
