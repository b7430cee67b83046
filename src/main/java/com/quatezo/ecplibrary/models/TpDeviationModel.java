/*
 * Groups one date with two counts, a checked flag and a list of TpDeviationDetailsModel rows, all
 * exposed as public fields with plain accessors.
 */
package com.quatezo.ecplibrary.models;

import java.util.ArrayList;

public class TpDeviationModel {
    public String dtDate;
    /**
     * These counts are set on their own and are not derived from itemArr, so they can differ from
     * the list's contents.
     */
    public int intMissed, intUnPlanned;
    public boolean isChecked;
    public ArrayList<TpDeviationDetailsModel> itemArr = null;


    public String getDtDate() {
        return dtDate;
    }

    public int getIntMissed() {
        return intMissed;
    }

    public int getIntUnPlanned() {
        return intUnPlanned;
    }

    /**
     * Returns the stored list itself, which is null until setItemArr runs, so changes made through
     * it show in this model.
     */
    public ArrayList<TpDeviationDetailsModel> getItemArr() {
        return itemArr;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setDtDate(String dtDate) {
        this.dtDate = dtDate;
    }

    public void setIntMissed(int intMissed) {
        this.intMissed = intMissed;
    }

    public void setIntUnPlanned(int intUnPlanned) {
        this.intUnPlanned = intUnPlanned;
    }

    public void setItemArr(ArrayList<TpDeviationDetailsModel> itemArr) {
        this.itemArr = itemArr;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
