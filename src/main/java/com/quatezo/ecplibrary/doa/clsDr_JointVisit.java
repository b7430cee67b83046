/*
 * Holds one record of eight int codes and five strings as public mutable fields, each paired with
 * a getter and setter that only read or assign it. Nothing validates, copies or derives values, so
 * the object carries whatever the caller last stored. Setting a field through its setter or by
 * direct assignment leaves identical state.
 */
package com.quatezo.ecplibrary.doa;

public class clsDr_JointVisit {

	/**
	 * The declaration spans two lines, and every name in it, including those on the continuation
	 * line, is an int that starts at 0.
	 */
	public int intGlCode, fk_EmpGlCode,  fk_DrGlCode,fk_EmpGlCode_VisitWith
	,fk_PersonGlCode,fk_DesiGlcode,fk_DivisionGlCode,fk_EmpGlCode_SyncBy;
	/**
	 * The strings start as null, so a caller that reads dtDate or chrSyncFlag before setting it
	 * gets null rather than an empty string.
	 */
	public String chrEntryFrom, dtDate,dtEntryDate, chrSyncFlag,chrDeleteFlag;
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
	public int getFk_DrGlCode() {
		return fk_DrGlCode;
	}
	public void setFk_DrGlCode(int fk_DrGlCode) {
		this.fk_DrGlCode = fk_DrGlCode;
	}
	public int getFk_EmpGlCode_VisitWith() {
		return fk_EmpGlCode_VisitWith;
	}
	public void setFk_EmpGlCode_VisitWith(int fk_EmpGlCode_VisitWith) {
		this.fk_EmpGlCode_VisitWith = fk_EmpGlCode_VisitWith;
	}
	public int getFk_PersonGlCode() {
		return fk_PersonGlCode;
	}
	public void setFk_PersonGlCode(int fk_PersonGlCode) {
		this.fk_PersonGlCode = fk_PersonGlCode;
	}
	public int getFk_DesiGlcode() {
		return fk_DesiGlcode;
	}
	public void setFk_DesiGlcode(int fk_DesiGlcode) {
		this.fk_DesiGlcode = fk_DesiGlcode;
	}
	public int getFk_DivisionGlCode() {
		return fk_DivisionGlCode;
	}
	public void setFk_DivisionGlCode(int fk_DivisionGlCode) {
		this.fk_DivisionGlCode = fk_DivisionGlCode;
	}
	public int getFk_EmpGlCode_SyncBy() {
		return fk_EmpGlCode_SyncBy;
	}
	public void setFk_EmpGlCode_SyncBy(int fk_EmpGlCode_SyncBy) {
		this.fk_EmpGlCode_SyncBy = fk_EmpGlCode_SyncBy;
	}
	public String getChrEntryFrom() {
		return chrEntryFrom;
	}
	public void setChrEntryFrom(String chrEntryFrom) {
		this.chrEntryFrom = chrEntryFrom;
	}
	public String getDtDate() {
		return dtDate;
	}
	public void setDtDate(String dtDate) {
		this.dtDate = dtDate;
	}
	public String getDtEntryDate() {
		return dtEntryDate;
	}
	public void setDtEntryDate(String dtEntryDate) {
		this.dtEntryDate = dtEntryDate;
	}
	public String getChrSyncFlag() {
		return chrSyncFlag;
	}
	public void setChrSyncFlag(String chrSyncFlag) {
		this.chrSyncFlag = chrSyncFlag;
	}
	public String getChrDeleteFlag() {
		return chrDeleteFlag;
	}
	public void setChrDeleteFlag(String chrDeleteFlag) {
		this.chrDeleteFlag = chrDeleteFlag;
	}

	
	
}
