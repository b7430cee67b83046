/*
 * Holds one doctor's figures: an int key, category and name strings, and two parallel sets of
 * three doubles, one set named intDifference, intPotential and intSupport and the other the same
 * names with a leading underscore. Every field is public and also has a getter and setter that
 * copy the value unchanged. Nothing in the class derives one set from the other, so keeping them
 * consistent is up to the caller.
 */
package com.quatezo.ecplibrary.models.doctoranalysis;

public class DoctorAnalysisCatModel {
    public int fk_DrGlCode;
    /**
     * These are doubles despite the int prefix, so fractional values such as 12.5 are kept; a
     * value never set reads as 0.0.
     */
    public double intDifference;
    public double intPotential;
    public double intSupport;
    public String varCategory;
    public String varDRName;
    /**
     * Independent of intDifference: setting one leaves the other untouched, and the same holds for
     * the other underscore fields.
     */
    public double _intDifference;
    public double _intPotential;
    public double _intSupport;

    public int getFk_DrGlCode() {
        return fk_DrGlCode;
    }

    public double getIntDifference() {
        return intDifference;
    }

    public double getIntPotential() {
        return intPotential;
    }

    public double getIntSupport() {
        return intSupport;
    }

    public String getVarCategory() {
        return varCategory;
    }

    public String getVarDRName() {
        return varDRName;
    }

    public double get_intDifference() {
        return _intDifference;
    }

    public double get_intPotential() {
        return _intPotential;
    }

    public double get_intSupport() {
        return _intSupport;
    }

    public void setFk_DrGlCode(int fk_DrGlCode) {
        this.fk_DrGlCode = fk_DrGlCode;
    }

    public void setIntDifference(double intDifference) {
        this.intDifference = intDifference;
    }

    public void setIntPotential(double intPotential) {
        this.intPotential = intPotential;
    }

    public void setIntSupport(double intSupport) {
        this.intSupport = intSupport;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public void setVarDRName(String varDRName) {
        this.varDRName = varDRName;
    }

    public void set_intDifference(double _intDifference) {
        this._intDifference = _intDifference;
    }

    public void set_intPotential(double _intPotential) {
        this._intPotential = _intPotential;
    }

    public void set_intSupport(double _intSupport) {
        this._intSupport = _intSupport;
    }
}
