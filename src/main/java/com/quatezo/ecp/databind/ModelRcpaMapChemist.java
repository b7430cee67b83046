/*
 * Observable form model for mapping a chemist in the RCPA flow. It keeps the chosen chemist's
 * identity, address, contact and licence fields, int positions for chemist type, city, chemist and
 * stockist, and reference codes for doctor, division, state and login. Most setters store the
 * value and then call notifyPropertyChanged with a fixed numeric property id, so bound views
 * re-read the getter. setBeGlCode, setStockistDaynamicName and setChemistDaynamicName only store.
 * Every field is public, so a direct write skips notification.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


public class ModelRcpaMapChemist extends BaseObservable {
    /**
     * The Pos fields are int indexes that start at 0 on a new instance, and no range check is made
     * against any list.
     */
    public int selectedChemistTypePos;
    /**
     * Identity, daily count, address, pincode, contact and licence values are all Strings, so
     * nothing here parses or validates them and blank or non-numeric input is stored as given.
     */
    public String selectedChemistID;
    public String selectedChemistName;
    public String selectedChemistTINNo;
    public String selectedChemistDailyCount;
    public String selectedChemistAddress1;
    public String selectedChemistAddress2;
    public String selectedStockist;
    public String selectedChemistAddress3;
    public int selectedChemistCityPos;
    public String selectedChemistPincode;
    public String selectedChemistMobileNo;
    public String selectedChemistContactPerson;
    public String selectedChemistPhoneNo;
    public String selectedChemistDLNo1;
    public String selectedChemistDLNo2;
    /**
     * selectedStockistId is an int while selectedStockist holds text. Separate setters store them
     * and nothing here keeps the two in step.
     */
    public int selectedStockistId;
    public int selectedChemistPos;
    public String selectedChemistCode;

    /**
     * The int codes fk_CTGlCode, fk_StateGlCode and beGlCode read 0 until set. The String codes
     * fk_DivisionGlCode, fk_DrGlCode and fk_EmpGLCode_Login stay null until set.
     */
    public int fk_CTGlCode;
    public int fk_StateGlCode;
    public int beGlCode;
    public String fk_DivisionGlCode;
    public String fk_DrGlCode;
    public String fk_EmpGLCode_Login;
    /**
     * A single boolean published through setFieldsEnable, which any number of bound views may
     * read.
     */
    public boolean isFieldsEnable;
    public String varCityName;
    public String varChemistNameWithCity;
    public String varClientName;
    public String drDetails;
    public String drName;
    public String decPotentialBusiness;
    /**
     * These two names have setters with no change event, so a bound view does not refresh when
     * they are set.
     */
    public String stockistDaynamicName;
    public String chemistDaynamicName;

    public int getSelectedChemistTypePos() {
        return selectedChemistTypePos;
    }

    public void setSelectedChemistTypePos(int selectedChemistTypePos) {
        this.selectedChemistTypePos = selectedChemistTypePos;
        // Notification comes after the assignment, so an observer calling
        // getSelectedChemistTypePos in response sees the new position.
        notifyPropertyChanged(132);

    }

    public String getSelectedChemistID() {
        return selectedChemistID;
    }

    public void setSelectedChemistID(String selectedChemistID) {
        this.selectedChemistID = selectedChemistID;
        notifyPropertyChanged(101);
    }

    public String getSelectedChemistName() {
        return selectedChemistName;
    }

    public void setSelectedChemistName(String selectedChemistName) {
        this.selectedChemistName = selectedChemistName;
        notifyPropertyChanged(188);
    }

    public String getSelectedChemistTINNo() {
        return selectedChemistTINNo;
    }

    public void setSelectedChemistTINNo(String selectedChemistTINNo) {
        this.selectedChemistTINNo = selectedChemistTINNo;
        notifyPropertyChanged(103);
    }

    public String getSelectedChemistDailyCount() {
        return selectedChemistDailyCount;
    }

    public void setSelectedChemistDailyCount(String selectedChemistDailyCount) {
        this.selectedChemistDailyCount = selectedChemistDailyCount;
        // The count is stored as text exactly as given, so a value like "12a" is kept unchanged
        // and no error is raised.
        notifyPropertyChanged(128);

    }

    public String getSelectedChemistAddress1() {
        return selectedChemistAddress1;
    }

    public void setSelectedChemistAddress1(String selectedChemistAddress1) {
        this.selectedChemistAddress1 = selectedChemistAddress1;
        notifyPropertyChanged(94);
    }

    public String getSelectedChemistAddress2() {
        return selectedChemistAddress2;
    }

    public void setSelectedChemistAddress2(String selectedChemistAddress2) {
        this.selectedChemistAddress2 = selectedChemistAddress2;
        notifyPropertyChanged(104);
    }

    public String getSelectedStockist() {
        return selectedStockist;
    }

    public void setSelectedStockist(String selectedStockist) {
        this.selectedStockist = selectedStockist;
        // setSelectedStockist and setSelectedStockistId notify under different ids, so updating
        // both raises two separate events.
        notifyPropertyChanged(187);
    }

    public String getSelectedChemistAddress3() {
        return selectedChemistAddress3;
    }

    public void setSelectedChemistAddress3(String selectedChemistAddress3) {
        this.selectedChemistAddress3 = selectedChemistAddress3;
        notifyPropertyChanged(107);
    }

    public int getSelectedChemistCityPos() {
        return selectedChemistCityPos;
    }

    public void setSelectedChemistCityPos(int selectedChemistCityPos) {
        this.selectedChemistCityPos = selectedChemistCityPos;
        // The city position is an int index while varCityName holds the city text. Each has its
        // own setter and id, and setting one does not update the other.
        notifyPropertyChanged(121);
    }

    public String getSelectedChemistPincode() {
        return selectedChemistPincode;
    }

    public void setSelectedChemistPincode(String selectedChemistPincode) {
        this.selectedChemistPincode = selectedChemistPincode;
        notifyPropertyChanged(190);
    }

    public String getSelectedChemistMobileNo() {
        return selectedChemistMobileNo;
    }

    public void setSelectedChemistMobileNo(String selectedChemistMobileNo) {
        this.selectedChemistMobileNo = selectedChemistMobileNo;
        notifyPropertyChanged(160);
    }

    public String getSelectedChemistContactPerson() {
        return selectedChemistContactPerson;
    }

    public void setSelectedChemistContactPerson(String selectedChemistContactPerson) {
        this.selectedChemistContactPerson = selectedChemistContactPerson;
        notifyPropertyChanged(119);
    }

    public String getSelectedChemistPhoneNo() {
        return selectedChemistPhoneNo;
    }

    public void setSelectedChemistPhoneNo(String selectedChemistPhoneNo) {
        this.selectedChemistPhoneNo = selectedChemistPhoneNo;
        notifyPropertyChanged(83);
    }

    public String getSelectedChemistDLNo1() {
        return selectedChemistDLNo1;
    }

    public void setSelectedChemistDLNo1(String selectedChemistDLNo1) {
        this.selectedChemistDLNo1 = selectedChemistDLNo1;
        notifyPropertyChanged(195);
    }

    public String getSelectedChemistDLNo2() {
        return selectedChemistDLNo2;
    }

    public void setSelectedChemistDLNo2(String selectedChemistDLNo2) {
        this.selectedChemistDLNo2 = selectedChemistDLNo2;
        notifyPropertyChanged(192);
    }

    public int getSelectedStockistId() {
        return selectedStockistId;
    }

    public void setSelectedStockistId(int selectedStockistId) {
        this.selectedStockistId = selectedStockistId;
        // Raising the event does not check that the id exists in any list, and a value of 0 is
        // stored like any other.
        notifyPropertyChanged(182);
    }

    public int getSelectedChemistPos() {
        return selectedChemistPos;
    }

    public void setSelectedChemistPos(int selectedChemistPos) {
        this.selectedChemistPos = selectedChemistPos;
        notifyPropertyChanged(180);

    }

    public String getSelectedChemistCode() {
        return selectedChemistCode;
    }

    public void setSelectedChemistCode(String selectedChemistCode) {
        this.selectedChemistCode = selectedChemistCode;
        // Observers filter on the id passed to notifyPropertyChanged, so changing one of these
        // literals changes which listeners react to the setter.
        notifyPropertyChanged(221);
    }

    public boolean isFieldsEnable() {
        return isFieldsEnable;
    }

    public void setFieldsEnable(boolean isFieldsEnable) {
        this.isFieldsEnable = isFieldsEnable;
        // The setter never compares old and new values, so passing the current value still raises
        // the event.
        notifyPropertyChanged(139);
    }

    public String getFk_DrGlCode() {
        return fk_DrGlCode;
    }

    public void setFk_DrGlCode(String fk_DrGlCode) {
        // The doctor code is a String here, while ModelRcpaList keeps its doctor code drGlCodeNe
        // as an int.
        this.fk_DrGlCode = fk_DrGlCode;
        notifyPropertyChanged(123);
    }

    public int getFk_StateGlCode() {
        return fk_StateGlCode;
    }

    public void setFk_StateGlCode(int fk_StateGlCode) {
        this.fk_StateGlCode = fk_StateGlCode;
        notifyPropertyChanged(130);
    }

    public int getFk_CTGlCode() {
        return fk_CTGlCode;
    }

    public void setFk_CTGlCode(int fk_CTGlCode) {
        this.fk_CTGlCode = fk_CTGlCode;
        notifyPropertyChanged(213);
    }

    public int getBeGlCode() {
        return beGlCode;
    }

    public void setBeGlCode(int beGlCode) {
        // beGlCode is stored without notifyPropertyChanged, so a change to it is not pushed to
        // bound views.
        this.beGlCode = beGlCode;
    }

    public String getFk_DivisionGlCode() {
        return fk_DivisionGlCode;
    }

    public void setFk_DivisionGlCode(String fk_DivisionGlCode) {
        this.fk_DivisionGlCode = fk_DivisionGlCode;
        notifyPropertyChanged(97);
    }

    public String getFk_EmpGLCode_Login() {
        return fk_EmpGLCode_Login;
    }

    public void setFk_EmpGLCode_Login(String fk_EmpGLCode_Login) {
        this.fk_EmpGLCode_Login = fk_EmpGLCode_Login;
        // The login code is a String here, while ModelPhotoDocDetail stores its fk_EmpGLCode_Login
        // as an int.
        notifyPropertyChanged(93);
    }

    public String getVarCityName() {
        return varCityName;
    }

    public void setVarCityName(String varCityName) {
        this.varCityName = varCityName;
        notifyPropertyChanged(8);
    }

    public String getVarChemistNameWithCity() {
        return varChemistNameWithCity;
    }

    public void setVarChemistNameWithCity(String varChemistNameWithCity) {
        this.varChemistNameWithCity = varChemistNameWithCity;
        notifyPropertyChanged(213);
    }

    public String getVarClientName() {
        return varClientName;
    }

    public void setVarClientName(String varClientName) {
        this.varClientName = varClientName;
        // varClientName is set separately from drName and drDetails, and each raises its own
        // event.
        notifyPropertyChanged(158);
    }

    public String getDrDetails() {
        return drDetails;
    }

    public void setDrDetails(String drDetails) {
        this.drDetails = drDetails;
        // drDetails and drName notify with the same ids as the matching setters in
        // ModelPhotoDocDetail and ModelRcpaList.
        notifyPropertyChanged(202);

    }

    public String getDrName() {
        return drName;
    }

    public void setDrName(String drName) {
        this.drName = drName;
        notifyPropertyChanged(106);
    }

    public String getDecPotentialBusiness() {
        return decPotentialBusiness;
    }

    public void setDecPotentialBusiness(String decPotentialBusiness) {
        this.decPotentialBusiness = decPotentialBusiness;
        // decPotentialBusiness is held as text, so any decimal formatting is left to the caller
        // and nothing is rounded here.
        notifyPropertyChanged(223);

    }

    public String getStockistDaynamicName() {
        return stockistDaynamicName;
    }

    public void setStockistDaynamicName(String stockistDaynamicName) {
        this.stockistDaynamicName = stockistDaynamicName;
    }

    public String getChemistDaynamicName() {
        return chemistDaynamicName;
    }

    public void setChemistDaynamicName(String chemistDaynamicName) {
        // Stores the name only. No event is raised, so views reading chemistDaynamicName keep the
        // earlier text until they rebind.
        this.chemistDaynamicName = chemistDaynamicName;
    }
}
