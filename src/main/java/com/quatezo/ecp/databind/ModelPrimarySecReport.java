/*
 * Observable model for a primary and secondary report screen that holds target, achievement,
 * month, division, primary, secondary and closing values as display Strings. Every value setter
 * except setFk_EmpGlCode, setClientName and setSelectedMonth notifies bound views with its own
 * numeric property id. Those three only store their value.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


public class ModelPrimarySecReport extends BaseObservable {

    /**
     * Values are Strings, so no number formatting or parsing happens here, and the text a caller
     * passes is exactly what a bound view shows.
     */
    public String tagetValue;
    public String achValue;
    public String monthName;
    public String divisionTitle;
    public String primaryValue;
    public String secondaryValue;
    public int fk_EmpGlCode;
    public String decClosingValue;
    public String clientName;
    public String monthSelDate;

    public String getTagetValue() {
        return tagetValue;
    }

    public void setTagetValue(String target) {
        this.tagetValue = target;
        // Notifies after assigning, so observers reading getTagetValue get the new text.
        notifyPropertyChanged(144);
    }

    public String getAchValue() {
        return achValue;
    }

    public void setAchValue(String achValue) {
        this.achValue = achValue;
        notifyPropertyChanged(118);

    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
        notifyPropertyChanged(186);
    }

    public String getDivisionTitle() {
        return divisionTitle;
    }

    public void setDivisionTitle(String divisionTitle) {
        this.divisionTitle = divisionTitle;
        notifyPropertyChanged(183);
    }

    public String getPrimaryValue() {
        return primaryValue;
    }

    public void setPrimaryValue(String primaryValue) {
        this.primaryValue = primaryValue;
        notifyPropertyChanged(167);
    }

    public String getSecondaryValue() {
        return secondaryValue;
    }

    public void setSecondaryValue(String secondaryValue) {
        this.secondaryValue = secondaryValue;
        notifyPropertyChanged(216);
    }

    public int getFk_EmpGlCode() {
        return fk_EmpGlCode;
    }

    public void setFk_EmpGlCode(int fk_EmpGlCode) {
        this.fk_EmpGlCode = fk_EmpGlCode;
    }

    public String getDecClosingValue() {
        return decClosingValue;
    }

    public void setDecClosingValue(String decClosingValue) {
        this.decClosingValue = decClosingValue;
        notifyPropertyChanged(194);
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    /**
     * This accessor pair reads and writes monthSelDate, not monthName, so storing a selected month
     * leaves the displayed month name unchanged and raises no event.
     */
    public String getSelectedMonth() {
        return monthSelDate;
    }

    public void setSelectedMonth(String monthSelectedDate) {
        this.monthSelDate = monthSelectedDate;

    }
}
