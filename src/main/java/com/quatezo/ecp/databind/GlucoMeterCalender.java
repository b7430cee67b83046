/*
 * Holds a calendar text plus four total and value string pairs as an observable for Android data
 * binding. Each setter stores its argument and then calls notifyPropertyChanged with a fixed
 * numeric field id, so bound views refresh, while the getters simply return the field. Writing a
 * public field directly skips that notification, so views keep the old value until a setter for
 * that property runs. All values are strings, so the caller must prepare any totals or ratios for
 * display.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


public class GlucoMeterCalender extends BaseObservable {

    public String CalenderText;
    public String abiTotal;
    public String abiValue;
    public String docTotal;
    public String docValue;
    public String sessionTotal;
    public String sessionValue;
    public String speTotal;
    public String speValue;

    public String getAbiTotal() {
        return abiTotal;
    }

    public String getAbiValue() {
        return abiValue;
    }

    public String getCalenderText() {
        return CalenderText;
    }

    public String getDocTotal() {
        return docTotal;
    }

    public String getDocValue() {
        return docValue;
    }

    public String getSessionTotal() {
        return sessionTotal;
    }

    public String getSessionValue() {
        return sessionValue;
    }

    public String getSpeTotal() {
        return speTotal;
    }

    public String getSpeValue() {
        return speValue;
    }

    public void setAbiTotal(String abiTotal) {
        this.abiTotal = abiTotal;
        // The id passed here must match the one generated for this property, or the view bound to
        // it will not update. Each setter in this class uses a different id.
        notifyPropertyChanged(206);
    }

    public void setAbiValue(String abiValue) {
        this.abiValue = abiValue;
        notifyPropertyChanged(150);
    }

    public void setCalenderText(String calenderText) {
        CalenderText = calenderText;
        notifyPropertyChanged(205);
    }

    public void setDocTotal(String docTotal) {
        this.docTotal = docTotal;
        notifyPropertyChanged(148);
    }

    public void setDocValue(String docValue) {
        this.docValue = docValue;
        notifyPropertyChanged(198);
    }

    public void setSessionTotal(String sessionTotal) {
        this.sessionTotal = sessionTotal;
        notifyPropertyChanged(117);
    }

    public void setSessionValue(String sessionValue) {
        this.sessionValue = sessionValue;
        notifyPropertyChanged(219);
    }

    public void setSpeTotal(String speTotal) {
        this.speTotal = speTotal;
        notifyPropertyChanged(161);
    }

    public void setSpeValue(String speValue) {
        this.speValue = speValue;
        notifyPropertyChanged(171);
    }
}
