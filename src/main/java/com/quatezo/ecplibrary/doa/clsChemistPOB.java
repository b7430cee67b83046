/*
 * Holds a record of ints and strings named for an order: an int key, two int links, strings for
 * the order date, expected delivery date, order number, remarks and a delete flag, plus item and
 * quantity counts. It can be filled field by field through setters, or mostly at once through the
 * nine-argument constructor. The no-argument constructor leaves strings null and ints 0.
 */
package com.quatezo.ecplibrary.doa;

public class clsChemistPOB {
    public int intGlCode;
    public int fk_ChemistGlCode;
    public int fk_StockistGlCode;
    public String dtOrderDate;
    public String dtExpDelDate;
    public String varOrderNo;
    public String varRemarks;

    public String getChrDeleteFlag() {
        return chrDeleteFlag;
    }

    public void setChrDeleteFlag(String chrDeleteFlag) {
        this.chrDeleteFlag = chrDeleteFlag;
    }

    /**
     * A String, not a boolean. The class attaches no meaning to any value and does not filter or
     * skip records by it.
     */
    public String chrDeleteFlag;

    public int getItems() {
        return items;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    /**
     * items and qty are independent ints. Nothing keeps qty consistent with items or rejects
     * negative values.
     */
    public int items;
    public int qty;

    public int getIntGlCode() {
        return intGlCode;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public int getFk_ChemistGlCode() {
        return fk_ChemistGlCode;
    }

    public void setFk_ChemistGlCode(int fk_ChemistGlCode) {
        this.fk_ChemistGlCode = fk_ChemistGlCode;
    }

    public int getFk_StockistGlCode() {
        return fk_StockistGlCode;
    }

    public void setFk_StockistGlCode(int fk_StockistGlCode) {
        this.fk_StockistGlCode = fk_StockistGlCode;
    }

    public String getDtOrderDate() {
        return dtOrderDate;
    }

    public void setDtOrderDate(String dtOrderDate) {
        this.dtOrderDate = dtOrderDate;
    }

    public String getDtExpDelDate() {
        return dtExpDelDate;
    }

    public void setDtExpDelDate(String dtExpDelDate) {
        this.dtExpDelDate = dtExpDelDate;
    }

    public String getVarOrderNo() {
        return varOrderNo;
    }

    public void setVarOrderNo(String varOrderNo) {
        this.varOrderNo = varOrderNo;
    }

    public String getVarRemarks() {
        return varRemarks;
    }

    public void setVarRemarks(String varRemarks) {
        this.varRemarks = varRemarks;
    }

    public clsChemistPOB(){

    }

    /**
     * Sets every field except fk_StockistGlCode, which stays 0 until setFk_StockistGlCode is
     * called. Argument order matters: dtOrderDate, dtExpDelDate, varOrderNo, varRemarks and
     * chrDeleteFlag are all Strings, so swapping two of them still compiles but stores the values
     * in the wrong fields.
     */
    public clsChemistPOB(int intGlCode,
        int fk_ChemistGlCode ,
        String dtOrderDate,
        String dtExpDelDate,
        String varOrderNo,
        String varRemarks,
        String chrDeleteFlag,
        int items,
        int qty){
        this.intGlCode=intGlCode;
        this.fk_ChemistGlCode=fk_ChemistGlCode;
        this.dtOrderDate=dtOrderDate;
        this.dtExpDelDate=dtExpDelDate;
        this.varOrderNo=varOrderNo;
        this.varRemarks=varRemarks;
        this.chrDeleteFlag=chrDeleteFlag;
        this.items=items;
        this.qty=qty;
    }
}
