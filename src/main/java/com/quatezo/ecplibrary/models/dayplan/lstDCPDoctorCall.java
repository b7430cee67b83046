/*
 * Wraps one doctor-detail String in a public field, null until set, with a plain getter and
 * setter.
 */
package com.quatezo.ecplibrary.models.dayplan;

public class lstDCPDoctorCall {
    public String varDoctorDetail;

    public String getVarDoctorDetail() {
        return this.varDoctorDetail;
    }

    public void setVarDoctorDetail(String varDoctorDetail) {
        this.varDoctorDetail = varDoctorDetail;
    }
}
