/*
 * Pairs a month label with a support amount, both stored as strings, through getters and setters.
 */
package com.quatezo.ecp.views;

public class lstLast6MonthSupport {
    public String varMonth,decSupport;

    public String getDecSupport() {
        return decSupport;
    }

    public String getVarMonth() {
        return varMonth;
    }

    public void setDecSupport(String decSupport) {
        this.decSupport = decSupport;
    }

    public void setVarMonth(String varMonth) {
        this.varMonth = varMonth;
    }
}
