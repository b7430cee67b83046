/*
 * A mutable holder for an int code, a stage name and an int stage order, all public with direct
 * getters and setters. Nothing here sorts by intStageOrder or checks that it is unique, and both
 * ints start at 0.
 */
package com.quatezo.ecplibrary.models;

public class MeetingStageModel {

    public int intGlCode;
    public String varStageName;
    public int intStageOrder;


    public int getIntGlCode() {
        return intGlCode;
    }

    public int getIntStageOrder() {
        return intStageOrder;
    }

    public String getVarStageName() {
        return varStageName;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setIntStageOrder(int intStageOrder) {
        this.intStageOrder = intStageOrder;
    }

    public void setVarStageName(String varStageName) {
        this.varStageName = varStageName;
    }
}
