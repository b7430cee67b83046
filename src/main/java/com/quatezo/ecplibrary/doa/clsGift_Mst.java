/*
 * Carries one record as public fields with plain accessor pairs, and values go in through setters
 * or direct assignment and come out unchanged.
 */
package com.quatezo.ecplibrary.doa;

public class clsGift_Mst {
	public int intGLCode,intQty;
	/**
	 * decGiftPrice is a String, so it is stored as given with no numeric parsing, rounding or
	 * range check. Any arithmetic needs an explicit conversion by the caller, and a malformed
	 * value fails at that conversion, not here.
	 */
	public String varGiftName,varSMSCode,decGiftPrice,chrActive,dtEntryDate;
	public int getIntGLCode() {
		return intGLCode;
	}
	public void setIntGLCode(int intGLCode) {
		this.intGLCode = intGLCode;
	}
	public String getVarGiftName() {
		return varGiftName;
	}
	public void setVarGiftName(String varGiftName) {
		this.varGiftName = varGiftName;
	}
	public String getVarSMSCode() {
		return varSMSCode;
	}
	public void setVarSMSCode(String varSMSCode) {
		this.varSMSCode = varSMSCode;
	}
	public String getDecGiftPrice() {
		return decGiftPrice;
	}
	public void setDecGiftPrice(String decGiftPrice) {
		this.decGiftPrice = decGiftPrice;
	}
	public String getChrActive() {
		return chrActive;
	}
	public void setChrActive(String chrActive) {
		this.chrActive = chrActive;
	}
	public String getDtEntryDate() {
		return dtEntryDate;
	}
	public void setDtEntryDate(String dtEntryDate) {
		this.dtEntryDate = dtEntryDate;
	}
	public int getIntQty() {
		return intQty;
	}
	public void setIntQty(int intQty) {
		this.intQty = intQty;
	}
	
}
