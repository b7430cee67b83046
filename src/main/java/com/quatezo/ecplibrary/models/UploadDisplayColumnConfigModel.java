/*
 * Describes one configured column as six public String fields whose getters and setters return and
 * store values unchanged.
 */
package com.quatezo.ecplibrary.models;

public class UploadDisplayColumnConfigModel {
    /**
     * Each column holds three separate names, varColumnName, varAliasName and varTableColumnName,
     * and none is derived from another; chrNegativeQtyAllow is text rather than a boolean, so code
     * reading it must compare the string and handle null, its starting value.
     */
    public String varModuleName, varColumnName, varAliasName, varDescription, varTableColumnName, chrNegativeQtyAllow;

    public String getChrNegativeQtyAllow() {
        return chrNegativeQtyAllow;
    }

    public String getVarAliasName() {
        return varAliasName;
    }

    public String getVarColumnName() {
        return varColumnName;
    }

    public String getVarDescription() {
        return varDescription;
    }

    public String getVarModuleName() {
        return varModuleName;
    }

    public String getVarTableColumnName() {
        return varTableColumnName;
    }

    public void setChrNegativeQtyAllow(String chrNegativeQtyAllow) {
        this.chrNegativeQtyAllow = chrNegativeQtyAllow;
    }

    public void setVarAliasName(String varAliasName) {
        this.varAliasName = varAliasName;
    }

    public void setVarColumnName(String varColumnName) {
        this.varColumnName = varColumnName;
    }

    public void setVarDescription(String varDescription) {
        this.varDescription = varDescription;
    }

    public void setVarModuleName(String varModuleName) {
        this.varModuleName = varModuleName;
    }

    public void setVarTableColumnName(String varTableColumnName) {
        this.varTableColumnName = varTableColumnName;
    }

}
