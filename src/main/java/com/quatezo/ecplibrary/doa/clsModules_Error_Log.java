/*
 * Describes one logged error as seven strings and an int, which a single constructor fills and
 * plain accessors then expose without validating or copying. No no-argument constructor is
 * declared, so callers must supply all seven string values when they create an instance.
 */
package com.quatezo.ecplibrary.doa;

public class clsModules_Error_Log {

    /**
     * The constructor does not set this field, so it stays 0 until setIntGLCode assigns it.
     */
    public int intGLCode;
    public String varErrorMessage,dtEntryDate,varLocation
            ,varModuleName,varEventName,varPageName,varPurposeCode;



    /**
     * All seven parameters are Strings, and their order (module, location, page, event, message,
     * entry date, purpose code) does not match the field declaration order. A swapped argument
     * therefore compiles and lands in the wrong field.
     */
    public clsModules_Error_Log(String varModuleName, String varLocation, String varPageName, String varEventName, String varErrorMessage, String dtEntryDate, String varPurposeCode) {

        this.varModuleName = varModuleName;
        this.varLocation = varLocation;
        this.varPageName = varPageName;
        this.varEventName = varEventName;
        this.varErrorMessage = varErrorMessage;
        this.dtEntryDate = dtEntryDate;
        this.varPurposeCode = varPurposeCode;
    }

    public int getIntGLCode() {
        return intGLCode;
    }

    public void setIntGLCode(int intGLCode) {
        this.intGLCode = intGLCode;
    }

    public String getVarErrorMessage() {
        return varErrorMessage;
    }

    public void setVarErrorMessage(String varErrorMessage) {
        this.varErrorMessage = varErrorMessage;
    }

    public String getVarLocation() {
        return varLocation;
    }

    public void setVarLocation(String varLocation) {
        this.varLocation = varLocation;
    }

    public String getDtEntryDate() {
        return dtEntryDate;
    }

    public void setDtEntryDate(String dtEntryDate) {
        this.dtEntryDate = dtEntryDate;
    }

    public String getVarModuleName() {
        return varModuleName;
    }

    public void setVarModuleName(String varModuleName) {
        this.varModuleName = varModuleName;
    }

    public String getVarEventName() {
        return varEventName;
    }

    public void setVarEventName(String varEventName) {
        this.varEventName = varEventName;
    }

    public String getVarPageName() {
        return varPageName;
    }

    public void setVarPageName(String varPageName) {
        this.varPageName = varPageName;
    }

    public String getVarPurposeCode() {
        return varPurposeCode;
    }

    public void setVarPurposeCode(String varPurposeCode) {
        this.varPurposeCode = varPurposeCode;
    }
}
