/*
 * Holds one record as public fields with matching getters and setters, keyed by a set of int codes
 * (intGlCode, fk_EmpGlCode and the ref_ codes) and described by date, time, location and flag
 * strings. No method checks, parses or links these values, so the class works only as a carrier.
 * Because the fields are public, callers can bypass the accessors, and both routes read and write
 * the same storage.
 */
package com.quatezo.ecplibrary.doa;

public class clsSMS_Systems {
/**
 * Like every int field here, this starts at 0 until set, so 0 cannot be told apart from a code
 * that was never assigned.
 */
public int intGlCode;
public int fk_EmpGlCode;
public int ref_CampaignGlCode;
public int ref_DesiGLCode;
public int ref_DivisionGLCode;
public int ref_DrGlCode;
public int ref_SMSReasonGlCode;
public int fk_PersonGlCode;
/**
 * The dates and the time are kept as raw strings in whatever format the caller supplies; nothing
 * here parses them or compares them.
 */
public String  dtMsgDate;
public String dtEntryDate;
public String varTime;
/**
 * The latitude and longitude are strings rather than numbers, so any numeric check or conversion
 * has to happen in the caller.
 */
public String varLocationLatitude;
public String varLocationLongitude;
/**
 * The chr fields are single flag values held as String; they stay null until a setter or direct
 * assignment fills them.
 */
public String chrStandLocation;
public String chrForceVisit;
public String dtNextFollowUpDate;
public String varRemarks;
public String chrDeleteFlag;
public String chrLocationType;
public String chrSyncFlag;
public String chrEntryFrom;

    /**
     * Each getter returns its field unchanged, and each setter overwrites its field with no check
     * on range, null or format.
     */
    public int getIntGlCode() {
        return intGlCode;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public int getFk_EmpGlCode() {
        return fk_EmpGlCode;
    }

    public void setFk_EmpGlCode(int fk_EmpGlCode) {
        this.fk_EmpGlCode = fk_EmpGlCode;
    }

    public int getRef_CampaignGlCode() {
        return ref_CampaignGlCode;
    }

    public void setRef_CampaignGlCode(int ref_CampaignGlCode) {
        this.ref_CampaignGlCode = ref_CampaignGlCode;
    }

    public int getRef_DesiGLCode() {
        return ref_DesiGLCode;
    }

    public void setRef_DesiGLCode(int ref_DesiGLCode) {
        this.ref_DesiGLCode = ref_DesiGLCode;
    }

    public int getRef_DivisionGLCode() {
        return ref_DivisionGLCode;
    }

    public void setRef_DivisionGLCode(int ref_DivisionGLCode) {
        this.ref_DivisionGLCode = ref_DivisionGLCode;
    }

    public int getRef_DrGlCode() {
        return ref_DrGlCode;
    }

    public void setRef_DrGlCode(int ref_DrGlCode) {
        this.ref_DrGlCode = ref_DrGlCode;
    }

    public int getRef_SMSReasonGlCode() {
        return ref_SMSReasonGlCode;
    }

    public void setRef_SMSReasonGlCode(int ref_SMSReasonGlCode) {
        this.ref_SMSReasonGlCode = ref_SMSReasonGlCode;
    }

    public String getDtMsgDate() {
        return dtMsgDate;
    }

    public void setDtMsgDate(String dtMsgDate) {
        this.dtMsgDate = dtMsgDate;
    }

    public String getDtEntryDate() {
        return dtEntryDate;
    }

    public void setDtEntryDate(String dtEntryDate) {
        this.dtEntryDate = dtEntryDate;
    }

    public String getVarTime() {
        return varTime;
    }

    public void setVarTime(String varTime) {
        this.varTime = varTime;
    }

    public String getVarLocationLatitude() {
        return varLocationLatitude;
    }

    public void setVarLocationLatitude(String varLocationLatitude) {
        this.varLocationLatitude = varLocationLatitude;
    }

    public String getVarLocationLongitude() {
        return varLocationLongitude;
    }

    public void setVarLocationLongitude(String varLocationLongitude) {
        this.varLocationLongitude = varLocationLongitude;
    }

    public String getChrStandLocation() {
        return chrStandLocation;
    }

    public void setChrStandLocation(String chrStandLocation) {
        this.chrStandLocation = chrStandLocation;
    }

    public String getChrForceVisit() {
        return chrForceVisit;
    }

    public void setChrForceVisit(String chrForceVisit) {
        this.chrForceVisit = chrForceVisit;
    }

    public String getDtNextFollowUpDate() {
        return dtNextFollowUpDate;
    }

    public void setDtNextFollowUpDate(String dtNextFollowUpDate) {
        this.dtNextFollowUpDate = dtNextFollowUpDate;
    }

    public String getVarRemarks() {
        return varRemarks;
    }

    public void setVarRemarks(String varRemarks) {
        this.varRemarks = varRemarks;
    }

    public String getChrDeleteFlag() {
        return chrDeleteFlag;
    }

    public void setChrDeleteFlag(String chrDeleteFlag) {
        this.chrDeleteFlag = chrDeleteFlag;
    }

    public String getChrLocationType() {
        return chrLocationType;
    }

    public void setChrLocationType(String chrLocationType) {
        this.chrLocationType = chrLocationType;
    }

    public String getChrSyncFlag() {
        return chrSyncFlag;
    }

    public void setChrSyncFlag(String chrSyncFlag) {
        this.chrSyncFlag = chrSyncFlag;
    }

    public String getChrEntryFrom() {
        return chrEntryFrom;
    }

    public void setChrEntryFrom(String chrEntryFrom) {
        this.chrEntryFrom = chrEntryFrom;
    }

    /**
     * This accessor pair for fk_PersonGlCode sits at the end of the class even though the field is
     * declared among the other codes; it works the same as the rest.
     */
    public int getFk_PersonGlCode() {
        return fk_PersonGlCode;
    }

    public void setFk_PersonGlCode(int fk_PersonGlCode) {
        this.fk_PersonGlCode = fk_PersonGlCode;
    }

}
