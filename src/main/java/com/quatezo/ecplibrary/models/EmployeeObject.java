/*
 * Holds an employee's int key, code and name as public fields with plain getters and setters; the
 * key reads 0 and the strings null until assigned.
 */
package com.quatezo.ecplibrary.models;

public class EmployeeObject {

    public int intGlCode;
    public String varEmpCode;
    public String varEmpName;

    public int getIntGlCode() {
        return intGlCode;
    }

    public String getVarEmpCode() {
        return varEmpCode;
    }

    public String getVarEmpName() {
        return varEmpName;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setVarEmpCode(String varEmpCode) {
        this.varEmpCode = varEmpCode;
    }

    public void setVarEmpName(String varEmpName) {
        this.varEmpName = varEmpName;
    }
}
