/*
 * Groups three int values for one employee entry, each public and mirrored by a getter and setter.
 * An unset int reads as 0, which callers cannot tell apart from a stored 0.
 */
package com.quatezo.ecplibrary.doa;

public class EmpDatapass {
    public int emp_planned ;
    public int fk_personalGlcode ;
    public int fk_EmpGlCode;

    public int getEmp_planned() {
        return emp_planned;
    }

    public void setEmp_planned(int emp_planned) {
        this.emp_planned = emp_planned;
    }

    public int getFk_personalGlcode() {
        return fk_personalGlcode;
    }

    public void setFk_personalGlcode(int fk_personalGlcode) {
        this.fk_personalGlcode = fk_personalGlcode;
    }

    public int getFk_EmpGlCode() {
        return fk_EmpGlCode;
    }

    public void setFk_EmpGlCode(int fk_EmpGlCode) {
        this.fk_EmpGlCode = fk_EmpGlCode;
    }
}
