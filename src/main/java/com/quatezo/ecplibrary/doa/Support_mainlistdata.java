/*
 * Holds one list entry: a category, a support value, two counts and an int list code, each with a
 * direct getter and setter.
 */
package com.quatezo.ecplibrary.doa;

public class Support_mainlistdata {
    public String category;
    /**
     * supportvalue, rxcount and drcount are Strings, so totals across entries need parsing first.
     * They stay null until set, while listcode starts at 0.
     */
    public String supportvalue;
    public String rxcount;
    public String drcount;


    public int listcode;

    public int getListcode() {
        return listcode;
    }

    public void setListcode(int listcode) {
        this.listcode = listcode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSupportvalue() {
        return supportvalue;
    }

    public void setSupportvalue(String supportvalue) {
        this.supportvalue = supportvalue;
    }

    public String getRxcount() {
        return rxcount;
    }

    public void setRxcount(String rxcount) {
        this.rxcount = rxcount;
    }

    public String getDrcount() {
        return drcount;
    }

    public void setDrcount(String drcount) {
        this.drcount = drcount;
    }
}
