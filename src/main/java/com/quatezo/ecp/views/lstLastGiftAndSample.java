/*
 * Holds one gift or sample record, its name, type and date, all as strings with plain getters and
 * setters.
 */
package com.quatezo.ecp.views;

public class lstLastGiftAndSample {

    /**
     * All three stay null until their setters are called.
     */
    public String varGiftName,varGiftType,dtDate;

    public String getDtDate() {
        return dtDate;
    }
    public String getVarGiftName() {
        return varGiftName;
    }
    public String getVarGiftType() {
        return varGiftType;
    }

    public void setDtDate(String dtDate) {
        this.dtDate = dtDate;
    }
    public void setVarGiftName(String varGiftName) {
        this.varGiftName = varGiftName;
    }
    public void setVarGiftType(String varGiftType) {
        this.varGiftType = varGiftType;
    }
}
