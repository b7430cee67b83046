/*
 * Holds one list row of text fields, several int codes, a hasLocation int and an ischecked flag,
 * read and written through getters, setters or the public fields. It extends BaseObservable, but
 * only setVarDrName and setVisitRegister call notifyPropertyChanged; every other setter changes
 * its field without telling bound views. Two separate pairs of coordinate text are kept, and
 * nothing keeps them in step with each other or with hasLocation.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


public class DoctorListModel extends BaseObservable{

    public String chrPlanVisit;
    public String chrUpdate;
    public String chrVisitAllowed;
    /**
     * Each time field has a separate Show variant; both are plain text set one by one, so nothing
     * derives one from the other.
     */
    public String dtSesFromTime;
    public String dtSesFromTimeShow;
    public String dtSesToTime;
    public String dtSesToTimeShow;
    /**
     * An int rather than a boolean; this class never reads it, so what each value means is left to
     * callers.
     */
    public int hasLocation;
    public int intGLCode;
    public int intGlCodeDC;
    public int intGroupGLCode;
    /**
     * latitude and longitude are Strings; a caller needing numbers must parse them and handle null
     * or bad text, for example Double.parseDouble(null) throws NullPointerException.
     */
    public String latitude;
    public String longitude;
    public String StatusIconVisit;
    public String VisitRegister;
    public String varCategory;
    public String varCategoryNameDCM;
    public String varCityName;
    public String varDrCode;
    public String varDrName;
    public String varInstitutionName;
    /**
     * The second pair of coordinate text is separate from latitude and longitude; setting one pair
     * leaves the other unchanged.
     */
    public String varLocationLatitude;
    public String varLocationLongitude;
    public String varSMSCode;
    public String varServiceGlCode;
    public String varSpeciality;
    public String varVisualAidNotDisplay;
    /**
     * Starts false on a new object; the getter ischecked() and the setter setIschecked keep this
     * spelling.
     */
    public boolean ischecked;

    public String getChrPlanVisit() {
        return chrPlanVisit;
    }

    public String getChrUpdate() {
        return chrUpdate;
    }

    /**
     * The getters return stored values unchanged: null for an unset String field and 0 for an
     * unset int field.
     */
    public String getChrVisitAllowed() {
        return chrVisitAllowed;
    }

    public String getDtSesFromTime() {
        return dtSesFromTime;
    }

    public String getDtSesFromTimeShow() {
        return dtSesFromTimeShow;
    }

    public String getDtSesToTime() {
        return dtSesToTime;
    }

    public String getDtSesToTimeShow() {
        return dtSesToTimeShow;
    }

    public int getHasLocation() {
        return hasLocation;
    }

    public int getIntGLCode() {
        return intGLCode;
    }

    public int getIntGlCodeDC() {
        return intGlCodeDC;
    }

    public int getIntGroupGLCode() {
        return intGroupGLCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getStatusIconVisit() {
        return StatusIconVisit;
    }

    public String getVarCategory() {
        return varCategory;
    }

    public String getVarCategoryNameDCM() {
        return varCategoryNameDCM;
    }

    public String getVarCityName() {
        return varCityName;
    }

    public String getVarDrCode() {
        return varDrCode;
    }

    public String getVarDrName() {
        return varDrName;
    }

    public String getVarInstitutionName() {
        return varInstitutionName;
    }

    public String getVarLocationLatitude() {
        return varLocationLatitude;
    }

    public String getVarLocationLongitude() {
        return varLocationLongitude;
    }

    public String getVarSMSCode() {
        return varSMSCode;
    }

    public String getVarServiceGlCode() {
        return varServiceGlCode;
    }

    public String getVarSpeciality() {
        return varSpeciality;
    }

    public String getVarVisualAidNotDisplay() {
        return varVisualAidNotDisplay;
    }

    public String getVisitRegister() {
        return VisitRegister;
    }

    public boolean ischecked() {
        return ischecked;
    }

    public void setChrPlanVisit(String chrPlanVisit) {
        this.chrPlanVisit = chrPlanVisit;
    }

    public void setChrUpdate(String chrUpdate) {
        this.chrUpdate = chrUpdate;
    }

    public void setChrVisitAllowed(String chrVisitAllowed) {
        this.chrVisitAllowed = chrVisitAllowed;
    }

    public void setDtSesFromTime(String dtSesFromTime) {
        this.dtSesFromTime = dtSesFromTime;
    }

    public void setDtSesFromTimeShow(String dtSesFromTimeShow) {
        this.dtSesFromTimeShow = dtSesFromTimeShow;
    }

    public void setDtSesToTime(String dtSesToTime) {
        this.dtSesToTime = dtSesToTime;
    }

    public void setDtSesToTimeShow(String dtSesToTimeShow) {
        this.dtSesToTimeShow = dtSesToTimeShow;
    }

    /**
     * Accepts any int, including negatives and 0, with no range check.
     */
    public void setHasLocation(int hasLocation) {
        this.hasLocation = hasLocation;
    }

    public void setIntGLCode(int intGLCode) {
        this.intGLCode = intGLCode;
    }

    public void setIntGlCodeDC(int intGlCodeDC) {
        this.intGlCodeDC = intGlCodeDC;
    }

    public void setIntGroupGLCode(int intGroupGLCode) {
        this.intGroupGLCode = intGroupGLCode;
    }

    /**
     * Only updates the flag and sends no notification, so a view bound to it is not refreshed by
     * this call.
     */
    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setStatusIconVisit(String statusIconVisit) {
        // Writes the capitalised StatusIconVisit field, so getStatusIconVisit and the public field
        // always hold the same value.
        StatusIconVisit = statusIconVisit;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public void setVarCategoryNameDCM(String varCategoryNameDCM) {
        this.varCategoryNameDCM = varCategoryNameDCM;
    }

    public void setVarCityName(String varCityName) {
        this.varCityName = varCityName;
    }

    public void setVarDrCode(String varDrCode) {
        this.varDrCode = varDrCode;
    }

    public void setVarDrName(String varDrName) {
        this.varDrName = varDrName;
        // Notifies listeners with a literal id after the name is stored, so a bound name view
        // re-reads the new value.
        notifyPropertyChanged(16);
    }

    public void setVarInstitutionName(String varInstitutionName) {
        this.varInstitutionName = varInstitutionName;
    }

    public void setVarLocationLatitude(String varLocationLatitude) {
        this.varLocationLatitude = varLocationLatitude;
    }

    public void setVarLocationLongitude(String varLocationLongitude) {
        this.varLocationLongitude = varLocationLongitude;
    }

    public void setVarSMSCode(String varSMSCode) {
        this.varSMSCode = varSMSCode;
    }

    /**
     * Stored as text although intGLCode and the other codes here are ints, so comparing it with
     * them needs a parse first.
     */
    public void setVarServiceGlCode(String varServiceGlCode) {
        this.varServiceGlCode = varServiceGlCode;
    }

    public void setVarSpeciality(String varSpeciality) {
        this.varSpeciality = varSpeciality;
    }

    public void setVarVisualAidNotDisplay(String varVisualAidNotDisplay) {
        this.varVisualAidNotDisplay = varVisualAidNotDisplay;
    }

    public void setVisitRegister(String visitRegister) {
        VisitRegister = visitRegister;
        // Sends a literal id that differs from the one used in setVarDrName, so listeners can tell
        // the two changes apart; it runs after the field is stored.
        notifyPropertyChanged(51);
    }
}
