/*
 * Links a mail code to an attachment's file name and file path, all kept as strings in public
 * fields with plain accessors.
 */
package com.quatezo.ecplibrary.models;

public class lstMailAttachmentDetail {

    public String varMailCode;
    public String varSourceFileName;
    /**
     * The path and the file name are stored separately and never joined or checked for existence
     * here.
     */
    public String varSourceFilePath;

    public String getVarMailCode() {
        return varMailCode;
    }

    public void setVarMailCode(String varMailCode) {
        this.varMailCode = varMailCode;
    }

    public String getVarSourceFileName() {
        return varSourceFileName;
    }

    public void setVarSourceFileName(String varSourceFileName) {
        this.varSourceFileName = varSourceFileName;
    }

    public String getVarSourceFilePath() {
        return varSourceFilePath;
    }

    public void setVarSourceFilePath(String varSourceFilePath) {
        this.varSourceFilePath = varSourceFilePath;
    }
}
