/*
 * Pairs a date string with a designation string in public fields that also have plain getters and
 * setters, and neither value is parsed or checked.
 */
package com.quatezo.ecplibrary.models;

public class lstLast3MonthVisit {
    public String dtDate;
    public String varDesignation;

    public String getDtDate() {
        return dtDate;
    }

    public void setDtDate(String dtDate) {
        this.dtDate = dtDate;
    }

    public String getVarDesignation() {
        return varDesignation;
    }

    public void setVarDesignation(String varDesignation) {
        this.varDesignation = varDesignation;
    }
}
