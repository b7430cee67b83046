/*
 * Wraps one chemist-detail String in a public field, null until set, with a getter and setter that
 * copy it unchanged.
 */
package com.quatezo.ecplibrary.models.dayplan;

public class lstDCPChemistCall {
    public String varChemistDetail;

    public String getVarChemistDetail() {
        return this.varChemistDetail;
    }

    public void setVarChemistDetail(String varChemistDetail) {
        this.varChemistDetail = varChemistDetail;
    }
}
