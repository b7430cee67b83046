/*
 * Stores one purpose entry with two separate int codes, intGlCode and _intGlCode, plus a String
 * chrIsSelected, a boolean checked and a name. Nothing in the class keeps these in step. Each
 * setter changes only its own field.
 */
package com.quatezo.ecplibrary.models;

public class PurposeModel {

    public String varPurpose;
    /**
     * chrIsSelected and checked are independent. setChecked leaves chrIsSelected untouched, and
     * setChrIsSelected leaves checked untouched.
     */
    public String chrIsSelected;
    public int intGlCode;
    public int _intGlCode;
    /**
     * name starts non-null and checked starts false, so a fresh object reads as unchecked.
     */
    public String name = "";
    public boolean checked = false;
    /**
     * The empty constructor leaves both int codes at 0 and varPurpose and chrIsSelected at null.
     */
    public PurposeModel()
    {

    }

    public String getChrIsSelected() {
        return chrIsSelected;
    }

    public int getIntGlCode() {
        return intGlCode;
    }

    public String getName() {
        return name;
    }

    public String getVarPurpose() {
        return varPurpose;
    }

    public int get_intGlCode() {
        return _intGlCode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setChrIsSelected(String chrIsSelected) {
        this.chrIsSelected = chrIsSelected;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVarPurpose(String varPurpose) {
        this.varPurpose = varPurpose;
    }

    public void set_intGlCode(int _intGlCode) {
        this._intGlCode = _intGlCode;
    }
}
