/*
 * Records one login session's in and out times, an int code and a version string, which a
 * four-argument constructor sets and the accessors expose.
 */
package com.quatezo.ecplibrary.doa;

public class clsLoginDetails {
    public int intGLCode,fk_EmpGLCode;
    public String dtLogIn,dtLogOut,varVersion;

    /**
     * intGLCode is not a parameter, so it stays 0 until setIntGLCode is called. The two time
     * values are taken as strings with no format check.
     */
    public  clsLoginDetails(String dtLogIn,String dtLogOut,int fk_EmpGLCode,String varVersion){
        this.dtLogIn=dtLogIn;
        this.dtLogOut=dtLogOut;
        this.fk_EmpGLCode=fk_EmpGLCode;
        this.varVersion=varVersion;
    }
    public int getIntGLCode() {
        return intGLCode;
    }

    public void setIntGLCode(int intGLCode) {
        this.intGLCode = intGLCode;
    }

    public int getfk_EmpGLCode() {
        return fk_EmpGLCode;
    }

    public void setfk_EmpGLCode(int fk_EmpGLCode) {
        this.fk_EmpGLCode = fk_EmpGLCode;
    }

    public String getDtLogIn() {
        return dtLogIn;
    }

    public void setDtLogIn(String dtLogIn) {
        this.dtLogIn = dtLogIn;
    }

    public String getDtLogOut() {
        return dtLogOut;
    }

    public void setDtLogOut(String dtLogOut) {
        this.dtLogOut = dtLogOut;
    }

    public String getVarVersion() {
        return varVersion;
    }

    public void setVarVersion(String varVersion) {
        this.varVersion = varVersion;
    }
}
