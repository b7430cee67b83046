/*
 * Carries one plan entry for data binding: a doctor name and details, calendar and show-date text,
 * a checked flag, a label and an int code. The setters for calendar text, checked state, details,
 * name and show date notify observers by numeric field id. The setters for the label and the int
 * code only store the value, so a bound view does not redraw on those calls alone.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


public class GlucoMeterPlan extends BaseObservable {
    public String drDetails;
    public String CalenderText;
    public String showDate;
    public String drName;
    public boolean isChecked;
    public String beLableDaynamic;
    public int intDrGlcode;

    public String getBeLableDaynamic() {
        return beLableDaynamic;
    }

    public String getCalenderText() {
        return CalenderText;
    }

    /**
     * Backed by the public field isChecked. Setting that field directly skips the notification
     * that setChecked sends.
     */
    public boolean getChecked() {
        return isChecked;
    }

    public String getDrDetails() {
        return drDetails;
    }

    public String getDrName() {
        return drName;
    }

    public int getIntDrGlcode() {
        return intDrGlcode;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setBeLableDaynamic(String beLableDaynamic) {
        this.beLableDaynamic = beLableDaynamic;
    }

    public void setCalenderText(String calenderText) {
        CalenderText = calenderText;
        notifyPropertyChanged(205);
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        notifyPropertyChanged(179);
    }

    public void setDrDetails(String drDetails) {
        this.drDetails = drDetails;
        notifyPropertyChanged(202);
    }

    public void setDrName(String drName) {
        this.drName = drName;
        notifyPropertyChanged(106);
    }

    public void setIntDrGlcode(int intDrGlcode) {
        this.intDrGlcode = intDrGlcode;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
        notifyPropertyChanged(170);

    }
}
