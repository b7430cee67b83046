/*
 * Holds four strings, emname, setname, dtsubmitDate and chrApprove, each readable and writable
 * both directly and through a getter and setter that do no checking.
 */
package com.quatezo.ecplibrary.doa;

public class Tp_approval_parentchild {
    public String emname;

    public String getChrApprove() {
        return chrApprove;
    }

    public void setChrApprove(String chrApprove) {
        this.chrApprove = chrApprove;
    }

    /**
     * A String rather than a boolean; the class gives no value special meaning, and the field
     * starts null.
     */
    public String chrApprove;
    public String setname;

    public String getDtsubmitDate() {
        return dtsubmitDate;
    }

    public void setDtsubmitDate(String dtsubmitDate) {
        this.dtsubmitDate = dtsubmitDate;
    }

    public String dtsubmitDate;


    public String getEmname() {
        return emname;
    }

    public void setEmname(String emname) {
        this.emname = emname;
    }

    public String getSetname() {
        return setname;
    }

    public void setSetname(String setname) {
        this.setname = setname;
    }
}
