/*
 * Holds one customer record as public fields with matching getters and setters, with no logic
 * linking one field to another. Most getters return the field as stored, which may be null. The
 * address-line, city, state, pincode and preferred-time getters turn null into an empty string, so
 * callers can join them without null checks. isPlanned reads chrPlanned as a flag. Because the
 * fields are public, code that reads them directly skips that normalisation and sees null for
 * anything never set.
 */
package com.quatezo.ecp.nearbycustomer.models;

public class NBCustomerModel {

    /**
     * Numeric fields start at 0 and text fields at null; only these defaults show that a value was
     * never set.
     */
    public double varLatitude = 0.0;
    public double varLongitude = 0.0;
    public String varName = null;
    public String varCode = null;
    public String varBECode = null;
    public String varBEName = null;
    public String varCustomerType = null;
    public String addressMap = null;
    public double decKMS = 0.0;
    public String chrPlanned = null;
    public String varCategory = null;
    public String varPreferedTime = null;
    public String varAddress1 = null;
    public String varAddress2 = null;
    public String varAddress3 = null;
    public String varCityName = null;
    public String varStateName = null;
    public String varPincode = null;

    public String varSpeciality = null;
    public String varAddressRegisterPlace = null;
    public int fk_DrGlCode = 0;

    public String getAddressMap() {
        return addressMap;
    }

    public String getChrPlanned() {
        return chrPlanned;
    }

    public double getDecKMS() {
        return decKMS;
    }

    public int getFk_DrGlCode() {
        return fk_DrGlCode;
    }

    /**
     * Returns "" for null. equalsIgnoreCase("") matches only the empty string, so a blank value
     * such as "  " is returned unchanged. The same rule holds for the other address, city, state
     * and pincode getters.
     */
    public String getVarAddress1() {
        return varAddress1 != null && !varAddress1.equalsIgnoreCase("") ? varAddress1 : "";
    }

    public String getVarAddress2() {
        return varAddress2 != null && !varAddress2.equalsIgnoreCase("") ? varAddress2 : "";
    }

    public String getVarAddress3() {
        return varAddress3 != null && !varAddress3.equalsIgnoreCase("") ? varAddress3 : "";
    }

    public String getVarAddressRegisterPlace() {
        return varAddressRegisterPlace;
    }

    public String getVarBECode() {
        return varBECode;
    }

    public String getVarBEName() {
        return varBEName;
    }

    public String getVarCategory() {
        return varCategory;
    }

    public String getVarCityName() {
        return varCityName != null && !varCityName.equalsIgnoreCase("") ? varCityName : "";
    }

    public String getVarCode() {
        return varCode;
    }

    public String getVarCustomerType() {
        return varCustomerType;
    }

    public double getVarLatitude() {
        return varLatitude;
    }

    public double getVarLongitude() {
        return varLongitude;
    }

    /**
     * May return null, as may every getter here that passes its field through unchanged.
     */
    public String getVarName() {
        return varName;
    }

    public String getVarPincode() {
        return varPincode != null && !varPincode.equalsIgnoreCase("") ? varPincode : "";
    }

    /**
     * Unlike the other normalising getters, this one trims: "  10:30 " becomes "10:30", "   "
     * becomes "", and null still gives "".
     */
    public String getVarPreferedTime() {
        return varPreferedTime != null && !varPreferedTime.equalsIgnoreCase("") ? varPreferedTime.trim() : "";
    }

    public String getVarSpeciality() {
        return varSpeciality;
    }

    public String getVarStateName() {
        return varStateName != null && !varStateName.equalsIgnoreCase("") ? varStateName : "";
    }
    /**
     * True only when chrPlanned is "Y" in either case; null, "N" or any other text gives false.
     */
    public boolean isPlanned() {
        return chrPlanned != null && chrPlanned.equalsIgnoreCase("Y");
    }

    public void setAddressMap(String addressMap) {
        this.addressMap = addressMap;
    }

    /**
     * Stores the flag text as given; only isPlanned interprets it, so "y" and "Y" both count as
     * planned.
     */
    public void setChrPlanned(String chrPlanned) {
        this.chrPlanned = chrPlanned;
    }

    public void setDecKMS(double decKMS) {
        this.decKMS = decKMS;
    }

    public void setFk_DrGlCode(int fk_DrGlCode) {
        this.fk_DrGlCode = fk_DrGlCode;
    }

    public void setVarAddress1(String varAddress1) {
        this.varAddress1 = varAddress1;
    }

    public void setVarAddress2(String varAddress2) {
        this.varAddress2 = varAddress2;
    }

    public void setVarAddress3(String varAddress3) {
        this.varAddress3 = varAddress3;
    }

    public void setVarAddressRegisterPlace(String varAddressRegisterPlace) {
        this.varAddressRegisterPlace = varAddressRegisterPlace;
    }

    public void setVarBECode(String varBECode) {
        this.varBECode = varBECode;
    }

    public void setVarBEName(String varBEName) {
        this.varBEName = varBEName;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public void setVarCityName(String varCityName) {
        this.varCityName = varCityName;
    }

    public void setVarCode(String varCode) {
        this.varCode = varCode;
    }

    public void setVarCustomerType(String varCustomerType) {
        this.varCustomerType = varCustomerType;
    }

    public void setVarLatitude(double varLatitude) {
        this.varLatitude = varLatitude;
    }

    public void setVarLongitude(double varLongitude) {
        this.varLongitude = varLongitude;
    }

    public void setVarName(String varName) {
        this.varName = varName;
    }

    public void setVarPincode(String varPincode) {
        this.varPincode = varPincode;
    }

    public void setVarPreferedTime(String varPreferedTime) {
        this.varPreferedTime = varPreferedTime;
    }

    public void setVarSpeciality(String varSpeciality) {
        this.varSpeciality = varSpeciality;
    }

    public void setVarStateName(String varStateName) {
        this.varStateName = varStateName;
    }
}
