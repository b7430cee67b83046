/*
 * Pairs an int fk_empglcode, 0 until set, with an empname string, null until set. Each is exposed
 * through a public field and a plain getter and setter.
 */
package com.quatezo.ecplibrary.doa;

public class Tp_approval_parentdata {
    public int fk_empglcode;
    public String empname;

    public String getEmpname() {
        return empname;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public int getFk_empglcode() {
        return fk_empglcode;
    }

    public void setFk_empglcode(int fk_empglcode) {
        this.fk_empglcode = fk_empglcode;
    }

}
