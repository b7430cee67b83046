/*
 * Carries one record with a code, a name, a short name, a description, an integer stage order and
 * an integer key, reached either as public fields or through matching getters and setters that do
 * no checks. The int fields start at 0 and the strings at null until set.
 */
package com.quatezo.ecplibrary.models;

public class inputRequireModel {

    public String varInputCode;
    public String varInputName;
    public String varInputShortName;

    public String varDescription;

    /**
     * intStageOrder is a plain int with no ordering logic here, so any sorting by stage is left to
     * callers, and ties are not broken by this class.
     */
    public int intStageOrder;
    public int intGlCode;


    public String getVarInputCode() {
        return varInputCode;
    }

    public void setVarInputCode(String varInputCode) {
        this.varInputCode = varInputCode;
    }

    public String getVarInputName() {
        return varInputName;
    }

    public void setVarInputName(String varInputName) {
        this.varInputName = varInputName;
    }

    public String getVarInputShortName() {
        return varInputShortName;
    }

    public void setVarInputShortName(String varInputShortName) {
        this.varInputShortName = varInputShortName;
    }

    public String getVarDescription() {
        return varDescription;
    }

    public void setVarDescription(String varDescription) {
        this.varDescription = varDescription;
    }

    public int getIntStageOrder() {
        return intStageOrder;
    }

    public void setIntStageOrder(int intStageOrder) {
        this.intStageOrder = intStageOrder;
    }

    public int getIntGlCode() {
        return intGlCode;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }
}
