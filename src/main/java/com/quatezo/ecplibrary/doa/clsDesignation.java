/*
 * Holds an int key, a display name, a designation string and a checked flag, each with a direct
 * getter and setter.
 */
package com.quatezo.ecplibrary.doa;

public class clsDesignation {

   public int intGlCode;
   public String varDisplayName;
   public boolean isChecked;
    public String designation;

    public int getIntGlCode() {
        return intGlCode;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public String getVarDisplayName() {
        return varDisplayName;
    }

    public void setVarDisplayName(String varDisplayName) {
        this.varDisplayName = varDisplayName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Named setIsChecked while the getter is isChecked(). The flag starts false, and besides the
     * public field this is the only way to change it.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }
}
