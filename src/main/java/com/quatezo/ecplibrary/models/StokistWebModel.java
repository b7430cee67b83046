/*
 * Stores one channel row: three String fields, an int fk_ChannelGlCode_STK and a double
 * totalSales. Each has a plain getter and setter. Nothing here computes or validates the total.
 */
package com.quatezo.ecplibrary.models;

public class StokistWebModel {
    public  String varChannelName;
    public  String varPlace;
    public  String varChannelCode;
    public  int fk_ChannelGlCode_STK;
    /**
     * totalSales is a double that starts at 0.0. Sums of such values can carry binary rounding
     * error, so callers that add or compare them exactly should allow for that.
     */
    public double totalSales;

    public int getFk_ChannelGlCode_STK() {
        return fk_ChannelGlCode_STK;
    }

    public double getTotalSales() {
        return totalSales;
    }

    public String getVarChannelCode() {
        return varChannelCode;
    }

    public String getVarChannelName() {
        return varChannelName;
    }

    public String getVarPlace() {
        return varPlace;
    }

    public void setFk_ChannelGlCode_STK(int fk_ChannelGlCode_STK) {
        this.fk_ChannelGlCode_STK = fk_ChannelGlCode_STK;
    }

    public void setTotalSales(double totalSales) {
        this.totalSales = totalSales;
    }

    public void setVarChannelCode(String varChannelCode) {
        this.varChannelCode = varChannelCode;
    }

    public void setVarChannelName(String varChannelName) {
        this.varChannelName = varChannelName;
    }

    public void setVarPlace(String varPlace) {
        this.varPlace = varPlace;
    }
}
