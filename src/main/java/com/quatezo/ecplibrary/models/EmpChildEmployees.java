/*
 * Holds two int keys, varDesiCode and varSpeciality, plus an isChecked boolean, all public fields
 * with plain accessors.
 */
package com.quatezo.ecplibrary.models;

public class EmpChildEmployees {
    public int fk_DesiGlCode;
    public int intGlCode;
    public String varDesiCode;
    public String varSpeciality;

    public int getFk_DesiGlCode() {
        return fk_DesiGlCode;
    }

    public int getIntGlCode() {
        return intGlCode;
    }

    public String getVarDesiCode() {
        return varDesiCode;
    }

    public String getVarSpeciality() {
        return varSpeciality;
    }

    /**
     * isChecked() and setChecked() use boolean bean naming for the isChecked field declared below,
     * which starts false until it is set.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * The field is public, so writing it directly has the same effect as calling setChecked.
     */
    public boolean isChecked;

    public void setFk_DesiGlCode(int fk_DesiGlCode) {
        this.fk_DesiGlCode = fk_DesiGlCode;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setVarDesiCode(String varDesiCode) {
        this.varDesiCode = varDesiCode;
    }

    public void setVarSpeciality(String varSpeciality) {
        this.varSpeciality = varSpeciality;
    }
}
