/*
 * A mutable holder for three int codes, a name and two independent boolean flags, all public and
 * exposed through getters and setters that read or write each field directly.
 */
package com.quatezo.ecplibrary.models;

public class JointWorkModel {

    public int personGlCode;
    public int empGlCode;
    public int desiGlCode;
    /**
     * isChecked and isDChecked are separate flags that both start false; setting one never changes
     * the other.
     */
    public boolean isChecked;
    public boolean isDChecked;

    public String name;


    public int getDesiGlCode() {
        return desiGlCode;
    }

    public int getEmpGlCode() {
        return empGlCode;
    }

    public String getName() {
        return name;
    }

    public int getPersonGlCode() {
        return personGlCode;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isDChecked() {
        return isDChecked;
    }

    /**
     * The parameter name differs from the field name, so the bare assignment writes the field
     * isChecked. The accessor pair is isChecked() and setChecked().
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDChecked(boolean DChecked) {
        isDChecked = DChecked;
    }

    public void setDesiGlCode(int desiGlCode) {
        this.desiGlCode = desiGlCode;
    }

    public void setEmpGlCode(int empGlCode) {
        this.empGlCode = empGlCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonGlCode(int personGlCode) {
        this.personGlCode = personGlCode;
    }
}
