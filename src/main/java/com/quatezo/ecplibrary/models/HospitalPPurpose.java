/*
 * A mutable pair of an int code and a String purpose text, both public with direct getters and
 * setters; the code starts at 0 and the text at null.
 */
package com.quatezo.ecplibrary.models;

public class HospitalPPurpose {
    public int dgvpmintGlCode;
    public String dgvpmvarPurpose;

    public int getDgvpmintGlCode() {
        return dgvpmintGlCode;
    }

    public String getDgvpmvarPurpose() {
        return dgvpmvarPurpose;
    }

    public void setDgvpmintGlCode(int dgvpmintGlCode) {
        this.dgvpmintGlCode = dgvpmintGlCode;
    }

    public void setDgvpmvarPurpose(String dgvpmvarPurpose) {
        this.dgvpmvarPurpose = dgvpmvarPurpose;
    }
}
