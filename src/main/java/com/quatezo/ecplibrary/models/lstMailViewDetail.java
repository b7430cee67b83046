/*
 * Holds one viewed mail: its code, send date, subject, recipient keys and address lists for TO, CC
 * and BCC, body text and an employee name. Every field is a public String with a plain getter and
 * setter, so the class converts no dates, splits no lists and checks no addresses.
 */
package com.quatezo.ecplibrary.models;

public class lstMailViewDetail {

    public String varMailCode;
    public String dtSendDate;
    public String varSubject;
    /**
     * Unlike the int keys in the sibling models, these recipient key fields are Strings. They hold
     * whatever text a caller supplies, and nothing here splits or parses them.
     */
    public String fk_EmpGlCode_TO;
    public String fk_EmpGlCode_CC;
    public String fk_EmpGlCode_BCC;
    /**
     * The address-list fields sit beside the key fields with nothing tying the two together, so
     * updating one set leaves the other unchanged.
     */
    public String varToMailList;
    public String varCCMailList;
    public String varBCCMailList;
    /**
     * The body is stored exactly as given, with no length limit or escaping applied here.
     */
    public String varBodyMsg;
    public String varEmpName;

    public String getVarMailCode() {
        return varMailCode;
    }

    public void setVarMailCode(String varMailCode) {
        this.varMailCode = varMailCode;
    }

    public String getDtSendDate() {
        return dtSendDate;
    }

    public void setDtSendDate(String dtSendDate) {
        this.dtSendDate = dtSendDate;
    }

    public String getVarSubject() {
        return varSubject;
    }

    public void setVarSubject(String varSubject) {
        this.varSubject = varSubject;
    }

    public String getFk_EmpGlCode_TO() {
        return fk_EmpGlCode_TO;
    }

    public void setFk_EmpGlCode_TO(String fk_EmpGlCode_TO) {
        this.fk_EmpGlCode_TO = fk_EmpGlCode_TO;
    }

    public String getFk_EmpGlCode_CC() {
        return fk_EmpGlCode_CC;
    }

    public void setFk_EmpGlCode_CC(String fk_EmpGlCode_CC) {
        this.fk_EmpGlCode_CC = fk_EmpGlCode_CC;
    }

    public String getFk_EmpGlCode_BCC() {
        return fk_EmpGlCode_BCC;
    }

    public void setFk_EmpGlCode_BCC(String fk_EmpGlCode_BCC) {
        this.fk_EmpGlCode_BCC = fk_EmpGlCode_BCC;
    }

    public String getVarToMailList() {
        return varToMailList;
    }

    public void setVarToMailList(String varToMailList) {
        this.varToMailList = varToMailList;
    }

    public String getVarCCMailList() {
        return varCCMailList;
    }

    public void setVarCCMailList(String varCCMailList) {
        this.varCCMailList = varCCMailList;
    }

    public String getVarBCCMailList() {
        return varBCCMailList;
    }

    public void setVarBCCMailList(String varBCCMailList) {
        this.varBCCMailList = varBCCMailList;
    }

    public String getVarBodyMsg() {
        return varBodyMsg;
    }

    public void setVarBodyMsg(String varBodyMsg) {
        this.varBodyMsg = varBodyMsg;
    }

    public String getVarEmpName() {
        return varEmpName;
    }

    public void setVarEmpName(String varEmpName) {
        this.varEmpName = varEmpName;
    }
}
