package com.quatezo.ecplibrary.models.doctoranalysis;

import unnamed.b02;
import unnamed.d02;

public class LstDPMonthWiseSummary {
    /**
     * The key is "Month", while the field is lowercase month. The month is kept as a String and
     * not parsed.
     */
    @b02
    @d02("Month")
    public String month;
    @b02
    @d02("intDifference")
    public Integer intDifference;
    @b02
    @d02("intSupport")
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
