/*
 * Wraps one stockist-detail String in a public field, null until set, with a getter and setter
 * that copy it unchanged.
 */
package com.quatezo.ecplibrary.models.dayplan;

public class lstDCPStockistCall {
    public String varStokcistDetail;

    public String getVarStokcistDetail() {
        return this.varStokcistDetail;
    }

    public void setVarStokcistDetail(String varStokcistDetail) {
        this.varStokcistDetail = varStokcistDetail;
    }
}
