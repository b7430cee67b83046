/*
 * Holds one row of text fields, an int code and a visited flag, and extends BaseObservable so that
 * bound views can follow changes. Only setChemistCode and setChemistName call
 * notifyPropertyChanged. The other setters change their fields silently, so a bound view keeps
 * showing the old value until it is refreshed some other way.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


public class ChemistModel extends BaseObservable {

    public String chemistCategory;
    public String chemistCity;
    public String chemistCode;
    public String chemistName;
    public String chrVisitAllowed;
    public int intGlCode;
    public String Remarks;
    public boolean isVisited;

    public String getChemistCategory() {
        return chemistCategory;
    }

    public String getChemistCity() {
        return chemistCity;
    }

    public String getChemistCode() {
        return chemistCode;
    }

    public String getChemistName() {
        return chemistName;
    }

    public String getChrVisitAllowed() {
        return chrVisitAllowed;
    }

    public int getIntGlCode() {
        return intGlCode;
    }

    public String getRemarks() {
        return Remarks;
    }

    public boolean isVisited() {
        return isVisited;
    }

    public void setChemistCategory(String chemistCategory) {
        this.chemistCategory = chemistCategory;
    }

    public void setChemistCity(String chemistCity) {
        this.chemistCity = chemistCity;
    }

    public void setChemistCode(String chemistCode) {
        this.chemistCode = chemistCode;
        // Calls notifyPropertyChanged with this literal id after storing the value, so callbacks
        // registered on the object find the new value already in place when they re-read it.
        notifyPropertyChanged(166);
    }

    public void setChemistName(String chemistName) {
        this.chemistName = chemistName;
        // Uses a different literal id from setChemistCode, so listeners can tell a name change
        // from a code change.
        notifyPropertyChanged(174);
    }

    public void setChrVisitAllowed(String chrVisitAllowed) {
        this.chrVisitAllowed = chrVisitAllowed;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setRemarks(String remarks) {
        // Writes the capitalised Remarks field and sends no notification, so views bound to the
        // remarks are not told of the change.
        Remarks = remarks;
    }

    public void setVisited(boolean visited) {
        isVisited = visited;
    }
}
