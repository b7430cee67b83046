/*
 * Holds a service name, a Detailed value, feedback text and an int code for one entry. Each field
 * is exposed both directly and through a getter and setter with no validation.
 */
package com.quatezo.ecplibrary.models;

public class CompagnModel {
    public String varServiceName;
    /**
     * This field name starts with a capital letter, so its setter can assign it without this
     * because the parameter name differs in case.
     */
    public String Detailed;

    public String varFeedback;

    /**
     * The int code defaults to 0 until set.
     */
    public int fk_ServiceGlCode_Camp;

    public String getVarServiceName() {
        return varServiceName;
    }

    public void setVarServiceName(String varServiceName) {
        this.varServiceName = varServiceName;
    }

    public String getDetailed() {
        return Detailed;
    }

    public void setDetailed(String detailed) {
        Detailed = detailed;
    }

    public String getVarFeedback() {
        return varFeedback;
    }

    public void setVarFeedback(String varFeedback) {
        this.varFeedback = varFeedback;
    }

    public int getFk_ServiceGlCode_Camp() {
        return fk_ServiceGlCode_Camp;
    }

    public void setFk_ServiceGlCode_Camp(int fk_ServiceGlCode_Camp) {
        this.fk_ServiceGlCode_Camp = fk_ServiceGlCode_Camp;
    }
}
