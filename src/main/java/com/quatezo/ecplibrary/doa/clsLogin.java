/*
 * Carries the details of one login as public mutable fields that a constructor sets in one go and
 * that getter and setter pairs then expose. No no-argument constructor is declared, so every
 * instance must be built with all eleven values at once. The accessors only read or assign the
 * fields, and nothing is checked, trimmed or copied.
 */
package com.quatezo.ecplibrary.doa;

public class clsLogin {
    public int intGLCode, fk_EmpGlCode, fk_PersonGLCode;
    /**
     * Every string, including varPassword, is kept as received. isauthorise and issmson are
     * strings rather than booleans, so their meaning depends entirely on the text stored in them.
     */
    public String varUsername, varPassword,varPersonName,imei,
            varMobileNumber, varClientName,isauthorise,issmson;

    /**
     * The parameter order differs from the field declaration order: fk_PersonGLCode comes before
     * fk_EmpGlCode, and imei is last. Swapping the two int arguments still compiles but stores the
     * codes in the wrong fields.
     */
    public clsLogin(int intGLCode, String varUsername, String varPassword, String varPersonName, int fk_PersonGLCode, int fk_EmpGlCode, String varMobileNumber, String varClientName, String isauthorise, String issmson, String imei) {
        this.intGLCode = intGLCode;
        this.varUsername = varUsername;
        this.varPassword = varPassword;
        this.varPersonName = varPersonName;
        this.fk_PersonGLCode = fk_PersonGLCode;
        this.fk_EmpGlCode = fk_EmpGlCode;
        this.varMobileNumber = varMobileNumber;
        this.varClientName = varClientName;
        this.isauthorise=isauthorise;
        this.issmson=issmson;
        this.imei=imei;

    }

    public int getIntGLCode() {
        return intGLCode;
    }

    public void setIntGLCode(int intGLCode) {
        this.intGLCode = intGLCode;
    }

    public int getFk_EmpGlCode() {
        return fk_EmpGlCode;
    }

    public void setFk_EmpGlCode(int fk_EmpGlCode) {
        this.fk_EmpGlCode = fk_EmpGlCode;
    }

    public int getFk_PersonGLCode() {
        return fk_PersonGLCode;
    }

    public void setFk_PersonGLCode(int fk_PersonGLCode) {
        this.fk_PersonGLCode = fk_PersonGLCode;
    }

    /**
     * imei has no default beyond what was passed as the last constructor argument or by a later
     * setImei call.
     */
    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getVarUsername() {
        return varUsername;
    }

    public void setVarUsername(String varUsername) {
        this.varUsername = varUsername;
    }

    public String getVarPassword() {
        return varPassword;
    }

    public void setVarPassword(String varPassword) {
        this.varPassword = varPassword;
    }

    public String getVarPersonName() {
        return varPersonName;
    }

    public void setVarPersonName(String varPersonName) {
        this.varPersonName = varPersonName;
    }

    public String getVarMobileNumber() {
        return varMobileNumber;
    }

    public void setVarMobileNumber(String varMobileNumber) {
        this.varMobileNumber = varMobileNumber;
    }

    public String getVarClientName() {
        return varClientName;
    }

    public void setVarClientName(String varClientName) {
        this.varClientName = varClientName;
    }

    public String getIsauthorise() {
        return isauthorise;
    }

    public void setIsauthorise(String isauthorise) {
        this.isauthorise = isauthorise;
    }

    public String getIssmson() {
        return issmson;
    }

    public void setIssmson(String issmson) {
        this.issmson = issmson;
    }
}
