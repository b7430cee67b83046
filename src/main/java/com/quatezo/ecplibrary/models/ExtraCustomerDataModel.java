/*
 * Holds five strings for one extra customer entry: a short module name, a customer type, a doctor
 * name, a place and remarks. Each is a public field with a plain getter and setter.
 */
package com.quatezo.ecplibrary.models;

public class ExtraCustomerDataModel {

    /**
     * shortModuleName is a plain string; nothing here ties it to a DynamicModuleName short name or
     * checks its value.
     */
    public String shortModuleName;
    public String varCustomerType;
    public String varDrName;
    public String varDrPlace;
    public String varRemarks;

    public String getShortModuleName() {
        return shortModuleName;
    }

    public String getVarCustomerType() {
        return varCustomerType;
    }

    public String getVarDrName() {
        return varDrName;
    }

    public String getVarDrPlace() {
        return varDrPlace;
    }

    public String getVarRemarks() {
        return varRemarks;
    }

    public void setShortModuleName(String shortModuleName) {
        this.shortModuleName = shortModuleName;
    }

    public void setVarCustomerType(String varCustomerType) {
        this.varCustomerType = varCustomerType;
    }

    public void setVarDrName(String varDrName) {
        this.varDrName = varDrName;
    }

    public void setVarDrPlace(String varDrPlace) {
        this.varDrPlace = varDrPlace;
    }

    public void setVarRemarks(String varRemarks) {
        this.varRemarks = varRemarks;
    }
}
