/*
 * Holds one list row as public fields with plain getters and setters: strings for names, codes,
 * session times, coordinates and status text, plus int keys, an int location indicator and a
 * boolean check flag. No accessor validates, converts or links fields, so each value is exactly
 * what was last set, or null, 0 or false by default. Several similarly named fields are stored
 * separately and are never kept in step by this class.
 */
package com.quatezo.ecplibrary.doa;

public class clsDoctor_List {

    /**
     * Separate from intGLCode. Both default to 0, and setting one leaves the other unchanged.
     */
    public int intGroupGLCode;

    public String getDtSesFromTimeShow() {
        return dtSesFromTimeShow;
    }

    public void setDtSesFromTimeShow(String dtSesFromTimeShow) {
        this.dtSesFromTimeShow = dtSesFromTimeShow;
    }

    public String getDtSesToTimeShow() {
        return dtSesToTimeShow;
    }

    public void setDtSesToTimeShow(String dtSesToTimeShow) {
        this.dtSesToTimeShow = dtSesToTimeShow;
    }

    /**
     * These two strings are independent of dtSesFromTime and dtSesToTime. Nothing derives one pair
     * from the other, so code that sets only one pair leaves the other null.
     */
    public String dtSesFromTimeShow;
    public String dtSesToTimeShow;

    /**
     * latitude and longitude form one coordinate pair, and varLocationLatitude and
     * varLocationLongitude form another. This class keeps the pairs apart and never copies between
     * them. All four are strings, so converting them to numbers falls to the caller.
     */
    public String latitude;
    public String longitude;

    /**
     * An int, not a boolean. The class gives no meaning to particular values and does not tie it
     * to any latitude or longitude field, so a row can hold coordinates while this stays 0.
     */
    public int hasLocation;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getVarVisualAidNotDisplay() {
        return varVisualAidNotDisplay;
    }

    public void setVarVisualAidNotDisplay(String varVisualAidNotDisplay) {
        this.varVisualAidNotDisplay = varVisualAidNotDisplay;
    }

    public String varVisualAidNotDisplay;

    public String getVarLocationLatitude() {
        return varLocationLatitude;
    }

    public void setVarLocationLatitude(String varLocationLatitude) {
        this.varLocationLatitude = varLocationLatitude;
    }

    public String getVarLocationLongitude() {
        return varLocationLongitude;
    }

    public void setVarLocationLongitude(String varLocationLongitude) {
        this.varLocationLongitude = varLocationLongitude;
    }

    public String varLocationLatitude;
    public String varLocationLongitude;

    public int getHasLocation() {
        return hasLocation;
    }

    public void setHasLocation(int hasLocation) {
        this.hasLocation = hasLocation;
    }

    public String getStatusIconVisit() {
        return StatusIconVisit;
    }

    public void setStatusIconVisit(String statusIconVisit) {
        StatusIconVisit = statusIconVisit;
    }

    /**
     * Capitalised, so its setter assigns it without this; the lowercase parameter does not shadow
     * it. VisitRegister below follows the same pattern.
     */
    public String StatusIconVisit;

    public String getVisitRegister() {
        return VisitRegister;
    }

    public void setVisitRegister(String visitRegister) {
        VisitRegister = visitRegister;
    }

    public String VisitRegister;

    public String getChrPlanVisit() {
        return chrPlanVisit;
    }

    public void setChrPlanVisit(String chrPlanVisit) {
        this.chrPlanVisit = chrPlanVisit;
    }

    /**
     * Stored as text; no value is checked or given meaning here.
     */
    public String chrPlanVisit;

    /**
     * The getter is named ischecked() to match the lowercase field. The flag starts false.
     */
    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public boolean ischecked;

    public int getIntGLCode() {
        return intGLCode;
    }

    public void setIntGLCode(int intGLCode) {
        this.intGLCode = intGLCode;
    }

    public String getVarDrName() {
        return varDrName;
    }

    public void setVarDrName(String varDrName) {
        this.varDrName = varDrName;
    }

    public String getVarSpeciality() {
        return varSpeciality;
    }

    public void setVarSpeciality(String varSpeciality) {
        this.varSpeciality = varSpeciality;
    }

    public String getVarCategory() {
        return varCategory;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public String getVarDrCode() {
        return varDrCode;
    }

    public void setVarDrCode(String varDrCode) {
        this.varDrCode = varDrCode;
    }

    public int getIntGroupGLCode() {
        return intGroupGLCode;
    }

    public void setIntGroupGLCode(int intGroupGLCode) {
        this.intGroupGLCode = intGroupGLCode;
    }

    public String getVarServiceGlCode() {
        return varServiceGlCode;
    }

    public void setVarServiceGlCode(String varServiceGlCode) {
        this.varServiceGlCode = varServiceGlCode;
    }

    public String getVarCityName() {
        return varCityName;
    }

    public void setVarCityName(String varCityName) {
        this.varCityName = varCityName;
    }

    public String getVarSMSCode() {
        return varSMSCode;
    }

    public void setVarSMSCode(String varSMSCode) {
        this.varSMSCode = varSMSCode;
    }

    public String getDtSesFromTime() {
        return dtSesFromTime;
    }

    public void setDtSesFromTime(String dtSesFromTime) {
        this.dtSesFromTime = dtSesFromTime;
    }

    public String getDtSesToTime() {
        return dtSesToTime;
    }

    public void setDtSesToTime(String dtSesToTime) {
        this.dtSesToTime = dtSesToTime;
    }

    public String getChrUpdate() {
        return chrUpdate;
    }

    public void setChrUpdate(String chrUpdate) {
        this.chrUpdate = chrUpdate;
    }

    /**
     * Session times are strings, so a from time later than the to time, or a value that cannot be
     * parsed, is accepted without complaint.
     */
    public String dtSesFromTime;
    public String dtSesToTime;
    /**
     * chrUpdate is text like chrPlanVisit, and no set of allowed values is enforced for it.
     */
    public String chrUpdate;

    public String varDrName;
    public String varSpeciality;
    public String varCategory;
    public String varDrCode;
    public String varServiceGlCode;
    public String varCityName;
    public String varSMSCode;
    public int intGLCode;

}
