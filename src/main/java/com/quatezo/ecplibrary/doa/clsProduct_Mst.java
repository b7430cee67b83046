/*
 * Holds one record as public fields with getter and setter pairs that store and return values
 * unchanged, with no validation.
 */
package com.quatezo.ecplibrary.doa;

public class clsProduct_Mst {
	public int intGLCode,intQty;
	/**
	 * decPTS is text rather than a number, so any parsing or arithmetic is left to callers. The
	 * strings start as null and intQty starts at 0.
	 */
	public String varProductCode, varProductGroup, varProductShortCode, varProductName,decPTS,dtEntryDate;
	public int getIntGLCode() {
		return intGLCode;
	}
	public void setIntGLCode(int intGLCode) {
		this.intGLCode = intGLCode;
	}
	public String getVarProductCode() {
		return varProductCode;
	}
	
	
	public int getIntQty() {
		return intQty;
	}
	public void setIntQty(int intQty) {
		this.intQty = intQty;
	}
	/**
	 * Although it sits apart from getVarProductCode above, this setter writes the same
	 * varProductCode field that the getter reads.
	 */
	public void setVarProductCode(String varProductCode) {
		this.varProductCode = varProductCode;
	}
	public String getVarProductGroup() {
		return varProductGroup;
	}
	public void setVarProductGroup(String varProductGroup) {
		this.varProductGroup = varProductGroup;
	}
	public String getVarProductShortCode() {
		return varProductShortCode;
	}
	public void setVarProductShortCode(String varProductShortCode) {
		this.varProductShortCode = varProductShortCode;
	}
	public String getVarProductName() {
		return varProductName;
	}
	public void setVarProductName(String varProductName) {
		this.varProductName = varProductName;
	}
	public String getDecPTS() {
		return decPTS;
	}
	public void setDecPTS(String decPTS) {
		this.decPTS = decPTS;
	}
	public String getDtEntryDate() {
		return dtEntryDate;
	}
	public void setDtEntryDate(String dtEntryDate) {
		this.dtEntryDate = dtEntryDate;
	}
	
}
