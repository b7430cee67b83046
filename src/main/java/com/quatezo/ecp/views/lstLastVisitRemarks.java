/*
 * Holds one entry of visit remarks with optional product order details: a date, remark text,
 * product name, quantity and free quantity as strings, and two int type codes.
 */
package com.quatezo.ecp.views;

public class lstLastVisitRemarks
{
    /**
     * The quantities are kept as strings, so any numeric parsing is up to the caller.
     */
    public String dtDate,varRemarks,pobProductName,
            pobQty,pobFreeQty;
    /**
     * type and typeChild default to 0; this class only stores them and gives their values no
     * meaning of its own.
     */
    public int type,typeChild;

    public String getDtDate() {
        return dtDate;
    }
    public String getPobFreeQty() {
        return pobFreeQty;
    }
    public String getPobProductName() {
        return pobProductName;
    }
    public String getPobQty() {
        return pobQty;
    }
    public int getType() {
        return type;
    }
    public int getTypeChild() {
        return typeChild;
    }

    public String getVarRemarks() {
        return varRemarks;
    }

    public void setDtDate(String dtDate) {
        this.dtDate = dtDate;
    }
    public void setVarRemarks(String varRemarks) {
        this.varRemarks = varRemarks;
    }
    public void setPobFreeQty(String pobFreeQty) {
        this.pobFreeQty = pobFreeQty;
    }
    public void setPobProductName(String pobProductName) {
        this.pobProductName = pobProductName;
    }
    public void setPobQty(String pobQty) {
        this.pobQty = pobQty;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setTypeChild(int typeChild) {
        this.typeChild = typeChild;
    }
}
