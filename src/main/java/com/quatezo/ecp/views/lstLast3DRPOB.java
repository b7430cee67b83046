/*
 * Holds one row of recent order data as plain fields with getters and setters: date, product name,
 * and order and free quantities, all kept as strings, plus an int type.
 */
package com.quatezo.ecp.views;

public class lstLast3DRPOB
{
    /**
     * Defaults to 0; this class defines no values for it.
     */
    public int type;
    public String dtDate,varProductName,decOrderQty,decFreeQty;

    public String getDecFreeQty() {
        return decFreeQty;
    }
    public String getDecOrderQty() {
        return decOrderQty;
    }
    public String getDtDate() {
        return dtDate;
    }
    public int getType() {
        return type;
    }
    public String getVarProductName() {
        return varProductName;
    }


    public void setType(int type) {
        this.type = type;
    }

    public void setVarProductName(String varProductName) {
        this.varProductName = varProductName;
    }

    public void setDecOrderQty(String decOrderQty) {
        this.decOrderQty = decOrderQty;
    }

    public void setDecFreeQty(String decFreeQty) {
        this.decFreeQty = decFreeQty;
    }

    public void setDtDate(String dtDate) {
        this.dtDate = dtDate;
    }
}
