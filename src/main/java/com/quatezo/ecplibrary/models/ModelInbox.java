/*
 * Holds one inbox message row as public fields, each with a getter and setter. Every field is a
 * String except the int intGlCode, and no setter checks its value. Only one getter does work:
 * getShowDate reformats the stored showDate text through NetworkUtils.formatDate on each call, so
 * the public field and its getter return different strings. Code that reads showDate directly
 * skips the conversion.
 */
package com.quatezo.ecplibrary.models;

import unnamed.NetworkUtils;

public class ModelInbox {
    public String varSubject;
    public String varEmpCode;
    public String varMailCode;
    public String chrStatus_Read;
    public String varEmpName;
    public int intGlCode;
    /**
     * dtSendDate stays raw text, and unlike showDate its getter returns it exactly as stored.
     */
    public String dtSendDate;
    public String varSubjectTooltip;
    public String chrStatus_Att;
    public String varEmpNameTooltip;
    public String chrMsgPriority;
    /**
     * Keeps the date text exactly as given; only getShowDate produces the display form.
     */
    public String showDate;

    public String getChrMsgPriority() {
        return chrMsgPriority;
    }

    public void setChrMsgPriority(String chrMsgPriority) {
        this.chrMsgPriority = chrMsgPriority;
    }

    public String getChrStatus_Att() {
        return chrStatus_Att;
    }

    public void setChrStatus_Att(String chrStatus_Att) {
        this.chrStatus_Att = chrStatus_Att;
    }

    public String getChrStatus_Read() {
        return chrStatus_Read;
    }

    public void setChrStatus_Read(String chrStatus_Read) {
        this.chrStatus_Read = chrStatus_Read;
    }

    public String getDtSendDate() {
        return dtSendDate;
    }

    public void setDtSendDate(String dtSendDate) {
        this.dtSendDate = dtSendDate;
    }

    public int getIntGlCode() {
        return intGlCode;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    /**
     * The first pattern gives the expected input layout: month/day/year with a 12-hour time,
     * seconds and an AM/PM marker. The second gives the output layout: a short month name, day,
     * year and a 12-hour time with no seconds. The stored field itself is never changed by this
     * call.
     */
    public String getShowDate() {
        return NetworkUtils.formatDate(showDate,"MM/dd/yyyy hh:mm:ss a","MMM dd yyyy hh:mm a");
    }

    /**
     * Stores the value unchanged; the format conversion runs on every read in getShowDate, not
     * once here.
     */
    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getVarEmpCode() {
        return varEmpCode;
    }

    public void setVarEmpCode(String varEmpCode) {
        this.varEmpCode = varEmpCode;
    }

    public String getVarEmpName() {
        return varEmpName;
    }

    public void setVarEmpName(String varEmpName) {
        this.varEmpName = varEmpName;
    }

    public String getVarEmpNameTooltip() {
        return varEmpNameTooltip;
    }

    public void setVarEmpNameTooltip(String varEmpNameTooltip) {
        this.varEmpNameTooltip = varEmpNameTooltip;
    }

    public String getVarMailCode() {
        return varMailCode;
    }

    public void setVarMailCode(String varMailCode) {
        this.varMailCode = varMailCode;
    }

    public String getVarSubject() {
        return varSubject;
    }

    public void setVarSubject(String varSubject) {
        this.varSubject = varSubject;
    }

    public String getVarSubjectTooltip() {
        return varSubjectTooltip;
    }

    public void setVarSubjectTooltip(String varSubjectTooltip) {
        this.varSubjectTooltip = varSubjectTooltip;
    }
}
