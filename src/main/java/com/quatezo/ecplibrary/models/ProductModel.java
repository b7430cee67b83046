/*
 * Stores one product row. productId is an int, the remaining product values are Strings, and
 * isUpdated is a flag. The class has only accessors, with no logic linking the fields, so a caller
 * must keep the two quantities, the month and the update flag consistent.
 */
package com.quatezo.ecplibrary.models;

public class ProductModel {
    public int productId;
    public String productName;
    public String intGift;
    public String compProductName;
    /**
     * productQty and productQtyDec are both text. Any arithmetic needs parsing by the caller, and
     * changing one never changes the other.
     */
    public String productQty;
    public String productQtyDec;
    public String varVistit;
    public String chrPriority;
    /**
     * dtMonth is text, so nothing here checks its format or range.
     */
    public String dtMonth;

    /**
     * isUpdated starts false and changes only through setUpdated or a direct assignment. None of
     * the other setters flip it when they change a field.
     */
    public boolean isUpdated;

    public String getChrPriority() {
        return chrPriority;
    }

    public String getCompProductName() {
        return compProductName;
    }

    public String getDtMonth() {
        return dtMonth;
    }

    public String getIntGift() {
        return intGift;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductQty() {
        return productQty;
    }

    public String getProductQtyDec() {
        return productQtyDec;
    }

    public String getVarVistit() {
        return varVistit;
    }

    public void setChrPriority(String chrPriority) {
        this.chrPriority = chrPriority;
    }

    public void setCompProductName(String compProductName) {
        this.compProductName = compProductName;
    }

    public void setDtMonth(String dtMonth) {
        this.dtMonth = dtMonth;
    }

    public void setIntGift(String intGift) {
        this.intGift = intGift;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductQty(String productQty) {
        this.productQty = productQty;
    }

    public void setProductQtyDec(String productQtyDec) {
        this.productQtyDec = productQtyDec;
    }

    public void setVarVistit(String varVistit) {
        this.varVistit = varVistit;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    /**
     * The parameter name updated differs from the field isUpdated, so plain assignment works
     * without this.
     */
    public void setUpdated(boolean updated) {
        isUpdated = updated;
    }
}
