/*
 * A mutable holder for three String fields, each public and read or written directly by its getter
 * and setter, with no validation.
 */
package com.quatezo.ecplibrary.models;

public class HeaderModel {

    public String headerName;
    public String headerTableColumnName;
    /**
     * chrNegativeQtyAllow is a String rather than a boolean, and nothing here defines its allowed
     * values, so how to read it is up to the caller; it starts null.
     */
    public String chrNegativeQtyAllow;

    public String getChrNegativeQtyAllow() {
        return chrNegativeQtyAllow;
    }

    public String getHeaderName() {
        return headerName;
    }

    public String getHeaderTableColumnName() {
        return headerTableColumnName;
    }

    public void setChrNegativeQtyAllow(String chrNegativeQtyAllow) {
        this.chrNegativeQtyAllow = chrNegativeQtyAllow;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public void setHeaderTableColumnName(String headerTableColumnName) {
        this.headerTableColumnName = headerTableColumnName;
    }
}
