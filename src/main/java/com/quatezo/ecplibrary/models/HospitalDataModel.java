/*
 * A mutable holder for three String labels and four int values, each public and exposed through
 * getters and setters that read or write the field directly, with no checks.
 */
package com.quatezo.ecplibrary.models;

public class HospitalDataModel {

    public String varGroupName;
    public String varCityName;
    public String varGroupTypeName;
    /**
     * intGlCode starts at 0 until set, so a 0 here cannot be told apart from a code that was never
     * filled in.
     */
    public int intGlCode;
    /**
     * The three counts are set independently and never checked against each other or for negative
     * values. Each starts at 0, so an unset count reads as zero.
     */
    public int intDrCount;
    public int intPlanCount;
    public int intVisitedCount;

    public int getIntDrCount() {
        return intDrCount;
    }

    public int getIntGlCode() {
        return intGlCode;
    }

    public int getIntPlanCount() {
        return intPlanCount;
    }

    public int getIntVisitedCount() {
        return intVisitedCount;
    }

    public String getVarCityName() {
        return varCityName;
    }

    public String getVarGroupName() {
        return varGroupName;
    }

    public String getVarGroupTypeName() {
        return varGroupTypeName;
    }

    public void setIntDrCount(int intDrCount) {
        this.intDrCount = intDrCount;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setIntPlanCount(int intPlanCount) {
        this.intPlanCount = intPlanCount;
    }

    public void setIntVisitedCount(int intVisitedCount) {
        this.intVisitedCount = intVisitedCount;
    }

    public void setVarCityName(String varCityName) {
        this.varCityName = varCityName;
    }

    public void setVarGroupName(String varGroupName) {
        this.varGroupName = varGroupName;
    }

    public void setVarGroupTypeName(String varGroupTypeName) {
        this.varGroupTypeName = varGroupTypeName;
    }
}
