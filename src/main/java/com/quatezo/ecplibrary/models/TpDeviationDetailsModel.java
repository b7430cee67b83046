/*
 * Holds one detail row as eleven public String fields plus an int Type, each with a getter that
 * returns it unchanged and a setter that overwrites it, with no checks on any value.
 */
package com.quatezo.ecplibrary.models;

public class TpDeviationDetailsModel {
    /**
     * varCity and varCity_BE are two independent fields; setting one never changes the other, and
     * both start as null.
     */
    public String varEmpCode, varEmpName, varDoctorName, varSpeciality, varCategory, varCity_BE,
            varCity, chrDevationType, varReportingHQ, varSMSCode, varNW;
    /**
     * Type is a separate int from the String chrDevationType; nothing here keeps the two in
     * agreement, and Type defaults to 0.
     */
    public int Type;

    public String getChrDevationType() {
        return chrDevationType;
    }

    public int getType() {
        return Type;
    }

    public String getVarCategory() {
        return varCategory;
    }

    public String getVarCity() {
        return varCity;
    }

    public String getVarCity_BE() {
        return varCity_BE;
    }

    public String getVarDoctorName() {
        return varDoctorName;
    }

    public String getVarEmpCode() {
        return varEmpCode;
    }

    public String getVarEmpName() {
        return varEmpName;
    }

    public String getVarNW() {
        return varNW;
    }

    public String getVarReportingHQ() {
        return varReportingHQ;
    }

    public String getVarSMSCode() {
        return varSMSCode;
    }

    public String getVarSpeciality() {
        return varSpeciality;
    }

    public void setChrDevationType(String chrDevationType) {
        this.chrDevationType = chrDevationType;
    }

    /**
     * The parameter is the lowercase type, so it does not shadow the field Type, and the plain
     * assignment writes the field without needing this.
     */
    public void setType(int type) {
        Type = type;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public void setVarCity(String varCity) {
        this.varCity = varCity;
    }

    public void setVarCity_BE(String varCity_BE) {
        this.varCity_BE = varCity_BE;
    }

    public void setVarDoctorName(String varDoctorName) {
        this.varDoctorName = varDoctorName;
    }

    public void setVarEmpCode(String varEmpCode) {
        this.varEmpCode = varEmpCode;
    }

    public void setVarEmpName(String varEmpName) {
        this.varEmpName = varEmpName;
    }

    public void setVarNW(String varNW) {
        this.varNW = varNW;
    }

    public void setVarReportingHQ(String varReportingHQ) {
        this.varReportingHQ = varReportingHQ;
    }

    public void setVarSMSCode(String varSMSCode) {
        this.varSMSCode = varSMSCode;
    }

    public void setVarSpeciality(String varSpeciality) {
        this.varSpeciality = varSpeciality;
    }
}
