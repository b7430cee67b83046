/*
 * Carries the login employee, entity references and module code for a photo document flow, plus
 * the doctor and client text shown on screen. Only setDrName and setDrDetails notify bound views.
 * The other setters only store, so views reading those values are not told when they change.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


public class ModelPhotoDocDetail extends BaseObservable {
    /**
     * fk_EmpGLCode_Login is an int and reads 0 until set, while the entity references and module
     * code are Strings that stay null until set.
     */
    public int fk_EmpGLCode_Login;
    public String ref_EntityGlCode;
    public String ref_varEntityCode;
    public String varModuleCode;

    public String drName;
    public String drDetails;
    public String clientName;

    public String getDrName() {
        return drName;
    }

    public void setDrName(String drName) {
        this.drName = drName;
        notifyPropertyChanged(106);

    }

    public String getDrDetails() {
        return drDetails;
    }

    public void setDrDetails(String drDetails) {
        this.drDetails = drDetails;
        notifyPropertyChanged(202);
    }

    public int getFk_EmpGLCode_Login() {
        return fk_EmpGLCode_Login;
    }

    public void setFk_EmpGLCode_Login(int fk_EmpGLCode_Login) {
        this.fk_EmpGLCode_Login = fk_EmpGLCode_Login;
    }

    public String getRef_EntityGlCode() {
        return ref_EntityGlCode;
    }

    public void setRef_EntityGlCode(String ref_EntityGlCode) {
        this.ref_EntityGlCode = ref_EntityGlCode;
    }

    public String getRef_varEntityCode() {
        return ref_varEntityCode;
    }

    public void setRef_varEntityCode(String ref_varEntityCode) {
        this.ref_varEntityCode = ref_varEntityCode;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        // clientName is shown text but raises no event, unlike drName and drDetails above.
        this.clientName = clientName;
    }

    public String getVarModuleCode() {
        return varModuleCode;
    }

    public void setVarModuleCode(String varModuleCode) {
        this.varModuleCode = varModuleCode;
    }
}
