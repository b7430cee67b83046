/*
 * Holds one captured photo entry: a numeric code, a caption, a file name, a separate file name
 * time string, a photo path and a photo type code, each as a public field with a plain getter and
 * setter.
 */
package com.quatezo.ecplibrary.models.photoCapture;

public class lstPCPhotoTypeDetail {

    /**
     * Reads 0 until set, while the String fields read null until set.
     */
    public int intGlCode;
    public String varCaption;
    public String varFileName;
    public String varFileNameTime;
    public String varPhotoPath;
    public String varPhotoTypeCode;

    public int getIntGlCode() {
        return this.intGlCode;
    }

    public String getVarCaption() {
        return this.varCaption;
    }

    public String getVarFileName() {
        return this.varFileName;
    }

    public String getVarFileNameTime() {
        return this.varFileNameTime;
    }

    public String getVarPhotoPath() {
        return this.varPhotoPath;
    }

    public String getVarPhotoTypeCode() {
        return this.varPhotoTypeCode;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setVarCaption(String varCaption) {
        this.varCaption = varCaption;
    }

    public void setVarFileName(String varFileName) {
        this.varFileName = varFileName;
    }

    /**
     * Kept apart from varFileName, so setting one never changes the other.
     */
    public void setVarFileNameTime(String varFileNameTime) {
        this.varFileNameTime = varFileNameTime;
    }

    public void setVarPhotoPath(String varPhotoPath) {
        this.varPhotoPath = varPhotoPath;
    }

    public void setVarPhotoTypeCode(String varPhotoTypeCode) {
        this.varPhotoTypeCode = varPhotoTypeCode;
    }
}
