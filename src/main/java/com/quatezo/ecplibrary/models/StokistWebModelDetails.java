/*
 * Stores one detail row under a channel: name, code, city and category strings, an int
 * fk_ChannelGlCode_STK, a double totalSales, and two boolean flags, filterVisibility and isChange.
 * The flags start false, and only their own setters or direct assignment change them; no other
 * setter touches them.
 */
package com.quatezo.ecplibrary.models;

public class StokistWebModelDetails {

    public  String varDrName;
    public  String varDrCode;
    public String varCityName;

    /**
     * fk_ChannelGlCode_STK uses the same name as the field in StokistWebModel, which lets callers
     * match a detail row to its channel row by this value.
     */
    public  int fk_ChannelGlCode_STK;
    public String varCategory;
    public  double totalSales;
    public boolean filterVisibility;
    public boolean isChange;

    /**
     * The getter is named isChange while its setter is setIsChange, so code relying on bean-style
     * name pairing will not treat them as one property.
     */
    public boolean isChange() {
        return isChange;
    }

    public void setIsChange(boolean isChange) {
        this.isChange = isChange;
    }

    public boolean isFilterVisibility() {
        return filterVisibility;
    }

    public void setFilterVisibility(boolean filterVisibility) {
        this.filterVisibility = filterVisibility;
    }

    public int getFk_ChannelGlCode_STK() {
        return fk_ChannelGlCode_STK;
    }

    public double getTotalSales() {
        return totalSales;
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

    public void setFk_ChannelGlCode_STK(int fk_ChannelGlCode_STK) {
        this.fk_ChannelGlCode_STK = fk_ChannelGlCode_STK;
    }

    public void setTotalSales(double totalSales) {
        this.totalSales = totalSales;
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
}
