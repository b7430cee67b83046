/*
 * Holds one product row: an int code; the name, product value and support value as strings;
 * selection and priority flag strings; and a boolean change marker. Each has plain accessors.
 */
package com.quatezo.ecplibrary.doa;

public class Product_Support_Data {
    public int code;
    public String productName;
    public String productValue;
    public String supportValue;
    public String chrIsSelected;
    public String chrPriority;
    /**
     * Defaults to false. Its accessors take the JavaBeans boolean form isChange and setChange, so
     * no getIsChange exists.
     */
    public boolean isChange;

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public String getChrPriority() {
        return chrPriority;
    }

    public void setChrPriority(String chrPriority) {
        this.chrPriority = chrPriority;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductValue() {
        return productValue;
    }

    public void setProductValue(String productValue) {
        this.productValue = productValue;
    }

    public String getSupportValue() {
        return supportValue;
    }

    public void setSupportValue(String supportValue) {
        this.supportValue = supportValue;
    }

    public String getChrIsSelected() {
        return chrIsSelected;
    }

    public void setChrIsSelected(String chrIsSelected) {
        this.chrIsSelected = chrIsSelected;
    }
}
