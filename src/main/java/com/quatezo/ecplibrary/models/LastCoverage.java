/*
 * A mutable pair of an int stage code and a String stage name. Both fields are public, and the
 * accessors get_varStageName and set_varStageName keep the field's leading underscore.
 */
package com.quatezo.ecplibrary.models;

public class LastCoverage {

    public int fkStageGlCode;
    public String _varStageName;

    public int getFkStageGlCode() {
        return fkStageGlCode;
    }

    public String get_varStageName() {
        return _varStageName;
    }

    public void setFkStageGlCode(int fkStageGlCode) {
        this.fkStageGlCode = fkStageGlCode;
    }

    public void set_varStageName(String _varStageName) {
        this._varStageName = _varStageName;
    }
}
