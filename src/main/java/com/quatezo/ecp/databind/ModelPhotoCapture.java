/*
 * Carries the context for a photo capture screen: entity and module codes, login employee code,
 * doctor name and details, a source indicator, a string list, client name and a save-allowed flag.
 * Only setDrDetails and setDrName notify observers. They use the same field ids as the matching
 * setters in GlucoMeterPlan, so only those two properties refresh a bound view when changed. Every
 * other setter just stores its value.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


public class ModelPhotoCapture extends BaseObservable {

    public String ref_EntityGlCode;
    public int fk_EmpGLCode_Login;
    public String varModuleCode;
    public String drDetails;
    public String drName;
    public String ref_varEntityCode;
    /**
     * isFrom is a plain int with no set of allowed values defined here, and it defaults to 0 when
     * never set.
     */
    public int isFrom;
    /**
     * Despite its name, this is a single String, not a list, so any splitting or joining of
     * several items is up to the caller.
     */
    public String stringArrayList;
    public String clientName;

    public String getClientName() {
        return clientName;
    }

    public boolean isAllowSave;

    public boolean isAllowSave() {
        return isAllowSave;
    }

    public void setAllowSave(boolean allowSave) {
        isAllowSave = allowSave;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public int getIsFrom() {
        return isFrom;
    }

    public void setIsFrom(int isFrom) {
        this.isFrom = isFrom;
    }

    public String getStringArrayList() {
        return stringArrayList;
    }

    public void setStringArrayList(String stringArrayList) {
        this.stringArrayList = stringArrayList;
    }

    public int getFk_EmpGLCode_Login() {
        return fk_EmpGLCode_Login;
    }

    public void setFk_EmpGLCode_Login(int fk_EmpGLCode_Login) {
        this.fk_EmpGLCode_Login = fk_EmpGLCode_Login;

    }


    public String getDrDetails() {
        return drDetails;
    }

    public void setDrDetails(String drDetails) {
        this.drDetails = drDetails;
        notifyPropertyChanged(202);
    }

    public String getRef_EntityGlCode() {
        return ref_EntityGlCode;
    }

    public void setRef_EntityGlCode(String ref_EntityGlCode) {
        this.ref_EntityGlCode = ref_EntityGlCode;
    }

    public String getVarModuleCode() {
        return varModuleCode;
    }

    public void setVarModuleCode(String varModuleCode) {
        this.varModuleCode = varModuleCode;
    }

    public String getRef_varEntityCode() {
        return ref_varEntityCode;
    }

    public void setRef_varEntityCode(String ref_varEntityCode) {
        this.ref_varEntityCode = ref_varEntityCode;
    }

    public String getDrName() {
        return drName;
    }

    public void setDrName(String drName) {
        this.drName = drName;
        notifyPropertyChanged(106);
    }
}
