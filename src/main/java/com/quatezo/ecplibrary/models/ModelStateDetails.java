/*
 * Stores one state entry: two int codes, a name, a short name and intGlCodeCity. Despite its name,
 * intGlCodeCity is a String. The getters come first and the setters after, each touching only its
 * own field.
 */
package com.quatezo.ecplibrary.models;

public class ModelStateDetails {
    /**
     * Both int codes default to 0 until set, so an unset code looks the same as a code of 0.
     */
    public int intGLCode;
    public int fk_StateGLCode;
    public String stateName;
    /**
     * Unlike the two int codes, this is text, so it is stored and returned without any numeric
     * check.
     */
    public String intGlCodeCity;
    public String stateSortName;

    public int getFk_StateGLCode() {
        return fk_StateGLCode;
    }

    public int getIntGLCode() {
        return intGLCode;
    }

    public String getIntGlCodeCity() {
        return intGlCodeCity;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStateSortName() {
        return stateSortName;
    }

    public void setFk_StateGLCode(int fk_StateGLCode) {
        this.fk_StateGLCode = fk_StateGLCode;
    }

    public void setIntGLCode(int intGLCode) {
        this.intGLCode = intGLCode;
    }

    public void setIntGlCodeCity(String intGlCodeCity) {
        this.intGlCodeCity = intGlCodeCity;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStateSortName(String stateSortName) {
        this.stateSortName = stateSortName;
    }
}
