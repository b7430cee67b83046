/*
 * Holds one record as plain mutable state: six int codes and six string values, each readable and
 * writable through a matching getter and setter pair. No method checks or converts its input, so a
 * setter stores whatever it is given, including null strings and zero or negative codes. Because
 * the fields are public, callers may also read or assign them directly, which leaves the same
 * state as going through the accessors.
 */
package com.quatezo.ecplibrary.doa;

public class clsDr_GiftSample {
	/**
	 * The int fields start at 0 until set, and nothing here tells a zero that was set apart from
	 * one that was never set.
	 */
	public int ref_DrGlCode, ref_GiftGlCode, ref_ProductGlCode, intGlCode,intQty, fk_EmpGlCode;
	/**
	 * Date-named and flag-named values are kept as raw strings that start as null, and no format
	 * is enforced on them.
	 */
	public String dtGivenDate,varRemarks, chrType, dtEntryDate,chrSyncFlag,chrDeleteFlag;
	public int getRef_DrGlCode() {
		return ref_DrGlCode;
	}
	public void setRef_DrGlCode(int ref_DrGlCode) {
		this.ref_DrGlCode = ref_DrGlCode;
	}
	public int getRef_GiftGlCode() {
		return ref_GiftGlCode;
	}
	public void setRef_GiftGlCode(int ref_GiftGlCode) {
		this.ref_GiftGlCode = ref_GiftGlCode;
	}
	public int getRef_ProductGlCode() {
		return ref_ProductGlCode;
	}
	public void setRef_ProductGlCode(int ref_ProductGlCode) {
		this.ref_ProductGlCode = ref_ProductGlCode;
	}
	public int getIntGlCode() {
		return intGlCode;
	}
	public void setIntGlCode(int intGlCode) {
		this.intGlCode = intGlCode;
	}
	public int getIntQty() {
		return intQty;
	}
	public void setIntQty(int intQty) {
		this.intQty = intQty;
	}
	public int getFk_EmpGlCode() {
		return fk_EmpGlCode;
	}
	public void setFk_EmpGlCode(int fk_EmpGlCode) {
		this.fk_EmpGlCode = fk_EmpGlCode;
	}
	public String getDtGivenDate() {
		return dtGivenDate;
	}
	public void setDtGivenDate(String dtGivenDate) {
		this.dtGivenDate = dtGivenDate;
	}
	public String getVarRemarks() {
		return varRemarks;
	}
	public void setVarRemarks(String varRemarks) {
		this.varRemarks = varRemarks;
	}
	public String getChrType() {
		return chrType;
	}
	public void setChrType(String chrType) {
		this.chrType = chrType;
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
