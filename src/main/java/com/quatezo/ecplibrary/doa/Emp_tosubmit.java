/*
 * Pairs an employee name string with an int code; the name defaults to null and the code to 0.
 */
package com.quatezo.ecplibrary.doa;

public class Emp_tosubmit {
        public String emp_name;
        public int fk_EmpGlcode;

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public int getFk_EmpGlcode() {
        return fk_EmpGlcode;
    }

    public void setFk_EmpGlcode(int fk_EmpGlcode) {
        this.fk_EmpGlcode = fk_EmpGlcode;
    }
}
