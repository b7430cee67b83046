/*
 * A mutable holder for four String fields and one Boolean flag, each public and exposed through
 * getters and setters that read or write it directly.
 */
package com.quatezo.ecplibrary.models;

public class HospitalBrandModel {

    public String fkPGGlCode;
    public String pgvarPGName;
    public String pgtvarFeedback;
    public String detailed;
    /**
     * This flag starts as false rather than null, but setSetDetailed accepts null, and unboxing a
     * null here to boolean throws NullPointerException.
     */
    public Boolean setDetailed =false;

    public HospitalBrandModel() {
    }

    public String getDetailed() {
        return detailed;
    }

    public String getFkPGGlCode() {
        return fkPGGlCode;
    }

    public String getPgtvarFeedback() {
        return pgtvarFeedback;
    }

    public String getPgvarPGName() {
        return pgvarPGName;
    }

    public Boolean getSetDetailed() {
        return setDetailed;
    }

    /**
     * This method writes the String field detailed, not the Boolean flag named setDetailed. The
     * flag changes only through setSetDetailed or a direct field write.
     */
    public void setDetailed(String detailed) {
        this.detailed = detailed;
    }

    public void setFkPGGlCode(String fkPGGlCode) {
        this.fkPGGlCode = fkPGGlCode;
    }

    public void setPgtvarFeedback(String pgtvarFeedback) {
        this.pgtvarFeedback = pgtvarFeedback;
    }

    public void setPgvarPGName(String pgvarPGName) {
        this.pgvarPGName = pgvarPGName;
    }

    public void setSetDetailed(Boolean setDetailed) {
        this.setDetailed = setDetailed;
    }
}
