/*
 * A mutable holder for eleven String fields, all public and read or written directly by their
 * getters and setters. Every value, including dates, codes and flags, stays a String.
 */
package com.quatezo.ecplibrary.models;

public class LstCommentMst {
    public String varEmpName;
    /**
     * dtEntryDate and dtDate are kept as unparsed Strings with no format enforced here, so
     * comparing or sorting them as dates requires the caller to parse them first.
     */
    public String dtEntryDate;
    public String varComment;
    /**
     * chrMyComment and chrRead are Strings rather than booleans, and no allowed values are defined
     * here; both start null.
     */
    public String chrMyComment;
    public String varEmpCodeDesig;
    /**
     * fk_CMGlCodel and ref_CommentGlCodeParent are text, not numbers, so they must be compared
     * with equals rather than ==, and any numeric use needs parsing.
     */
    public String fk_CMGlCodel;
    /**
     * varCommentParent and varCommentReplayDetails are separate Strings, and nothing here links a
     * comment to its parent beyond these stored values.
     */
    public String varCommentParent;
    public String ref_CommentGlCodeParent;
    public String dtDate;
    public String chrRead;
    public String varCommentReplayDetails;


    public String getChrMyComment() {
        return chrMyComment;
    }

    public String getChrRead() {
        return chrRead;
    }

    public String getDtDate() {
        return dtDate;
    }

    public String getDtEntryDate() {
        return dtEntryDate;
    }

    public String getFk_CMGlCodel() {
        return fk_CMGlCodel;
    }

    public String getRef_CommentGlCodeParent() {
        return ref_CommentGlCodeParent;
    }

    public String getVarComment() {
        return varComment;
    }

    public String getVarCommentParent() {
        return varCommentParent;
    }

    public String getVarCommentReplayDetails() {
        return varCommentReplayDetails;
    }

    public String getVarEmpCodeDesig() {
        return varEmpCodeDesig;
    }

    public String getVarEmpName() {
        return varEmpName;
    }

    public void setChrMyComment(String chrMyComment) {
        this.chrMyComment = chrMyComment;
    }

    public void setChrRead(String chrRead) {
        this.chrRead = chrRead;
    }

    public void setDtDate(String dtDate) {
        this.dtDate = dtDate;
    }

    public void setDtEntryDate(String dtEntryDate) {
        this.dtEntryDate = dtEntryDate;
    }

    public void setFk_CMGlCodel(String fk_CMGlCodel) {
        this.fk_CMGlCodel = fk_CMGlCodel;
    }

    public void setRef_CommentGlCodeParent(String ref_CommentGlCodeParent) {
        this.ref_CommentGlCodeParent = ref_CommentGlCodeParent;
    }

    public void setVarComment(String varComment) {
        this.varComment = varComment;
    }

    public void setVarCommentParent(String varCommentParent) {
        this.varCommentParent = varCommentParent;
    }

    public void setVarCommentReplayDetails(String varCommentReplayDetails) {
        this.varCommentReplayDetails = varCommentReplayDetails;
    }

    public void setVarEmpCodeDesig(String varEmpCodeDesig) {
        this.varEmpCodeDesig = varEmpCodeDesig;
    }

    public void setVarEmpName(String varEmpName) {
        this.varEmpName = varEmpName;
    }
}
