/*
 * Keeps a file's plain name, a second name string and an int key together. Nothing here builds
 * fileNameWithTime from fileNameOri, so the two names are set separately.
 */
package com.quatezo.ecplibrary.models;

public class FileNamePath {
    public String fileNameOri;

    public String getFileNameOri() {
        return fileNameOri;
    }

    public String getFileNameWithTime() {
        return fileNameWithTime;
    }

    public int getIntGlCode() {
        return intGlCode;
    }

    public void setFileNameOri(String fileNameOri) {
        this.fileNameOri = fileNameOri;
    }

    public void setFileNameWithTime(String fileNameWithTime) {
        this.fileNameWithTime = fileNameWithTime;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    /**
     * These fields are declared after the accessors; their order has no effect.
     */
    public String fileNameWithTime;
    public int intGlCode;

}
