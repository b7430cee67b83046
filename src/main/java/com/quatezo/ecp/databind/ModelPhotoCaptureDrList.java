/*
 * Holds state for a searchable list screen: title, name, search hint, search-open and searching
 * flags, module code, client name, an employee id and list, and a city-or-doctor selector. The
 * setters for searching, hint, title and name notify bound views by numeric field id.
 * setSearchOpen and the remaining setters only store their values.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;
import com.quatezo.ecplibrary.models.EmployeeObject;

import java.util.ArrayList;


public class ModelPhotoCaptureDrList extends BaseObservable {

    public String Name;
    public String ScreenTitle;
    public String editHint;
    public boolean isSearchOpen;
    public boolean isSeaching;

    public boolean isSeaching() {
        return isSeaching;
    }

    public void setSeaching(boolean seaching) {
        isSeaching = seaching;
        // Observers of the searching flag refresh on every call, even when the value is unchanged,
        // because no comparison is made first.
        notifyPropertyChanged(131);
    }

    public boolean isSearchOpen() {
        return isSearchOpen;
    }

    public void setSearchOpen(boolean searchOpen) {
        isSearchOpen = searchOpen;
    }

    public String getEditHint() {
        return editHint;
    }

    public void setEditHint(String editHint) {
        this.editHint = editHint;
        notifyPropertyChanged(203);
    }

    public String getCurrentModCode() {
        return currentModCode;
    }

    /**
     * The parameter name differs from the field, but the value is stored in currentModCode
     * unchanged.
     */
    public void setCurrentModCode(String entityModuleCode) {
        this.currentModCode = entityModuleCode;
    }

    public String currentModCode;

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String clientName;

    public String getScreenTitle() {
        return ScreenTitle;
    }

    public void setScreenTitle(String screenTitle) {
        ScreenTitle = screenTitle;
        notifyPropertyChanged(168);
    }

    public String cityORDr;
    public int fk_EmpGlCode;

    public int getFk_EmpGlCode() {
        return fk_EmpGlCode;
    }

    public void setFk_EmpGlCode(int fk_EmpGlCode) {
        this.fk_EmpGlCode = fk_EmpGlCode;
    }

    public ArrayList<EmployeeObject> getEmployeeDataList() {
        return employeeDataList;
    }

    /**
     * Stores the caller's list reference itself, not a copy. Later changes to that list are
     * therefore seen through getEmployeeDataList, and the reverse also holds.
     */
    public void setEmployeeDataList(ArrayList<EmployeeObject> employeeDataList) {
        this.employeeDataList = employeeDataList;
    }

    public ArrayList<EmployeeObject> employeeDataList;

    public String getCityORDr() {
        return cityORDr;
    }

    public void setCityORDr(String cityORDr) {
        this.cityORDr = cityORDr;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
        notifyPropertyChanged(33);
    }
}
