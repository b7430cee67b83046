/*
 * Stores one paramedical entry: an id, a name and a qualification. It also has an isChecked
 * selection flag, declared at the end of the class, that callers can toggle through setChecked.
 */
package com.quatezo.ecplibrary.models;

public class ParamedicalDetailModel {
    public int intGlCode;
    public String varParamedicalName;
    public String varParaQualification;

    public int getIntGlCode() {
        return intGlCode;
    }

    public String getVarParaQualification() {
        return varParaQualification;
    }

    public String getVarParamedicalName() {
        return varParamedicalName;
    }

    /**
     * Reads isChecked, which is declared at the bottom of the class and starts false.
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter is named checked and the field isChecked, so the assignment needs no this
     * qualifier.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setVarParaQualification(String varParaQualification) {
        this.varParaQualification = varParaQualification;
    }

    public void setVarParamedicalName(String varParamedicalName) {
        this.varParamedicalName = varParamedicalName;
    }

    public boolean isChecked;
}
