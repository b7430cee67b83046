/*
 * Carries one record as three int codes and nine strings, all public, each wrapped by a getter and
 * setter that only read or assign the field. No constructor is declared, so the default one leaves
 * the codes at zero and the strings null until setters or direct assignment fill them.
 */
package com.quatezo.ecplibrary.doa;

public class clsSMS_ReasonCode {
	/**
	 * The three codes are plain ints with no checked link between them, and nothing here confirms
	 * that a referenced code exists.
	 */
	public int intGlCode,fk_CityGlCode,ref_SMSReasonGlCode;
	/**
	 * Status, flag and type values are stored as free text, so any comparison, such as matching
	 * chrStatus, must be made by the caller against the exact strings.
	 */
	public String varSMSReasonCode,varReason,varState,varCity, chrStatus,varRemarks, chrAllowNWCity, chrNWType, dtEntryDate;

	public int getIntGlCode() {
		return intGlCode;
	}

	public void setIntGlCode(int intGlCode) {
		this.intGlCode = intGlCode;
	}

	public int getFk_CityGlCode() {
		return fk_CityGlCode;
	}

	public void setFk_CityGlCode(int fk_CityGlCode) {
		this.fk_CityGlCode = fk_CityGlCode;
	}

	public int getRef_SMSReasonGlCode() {
		return ref_SMSReasonGlCode;
	}

	public void setRef_SMSReasonGlCode(int ref_SMSReasonGlCode) {
		this.ref_SMSReasonGlCode = ref_SMSReasonGlCode;
	}

	public String getVarSMSReasonCode() {
		return varSMSReasonCode;
	}

	public void setVarSMSReasonCode(String varSMSReasonCode) {
		this.varSMSReasonCode = varSMSReasonCode;
	}

	public String getVarReason() {
		return varReason;
	}

	public void setVarReason(String varReason) {
		this.varReason = varReason;
	}

	public String getVarState() {
		return varState;
	}

	public void setVarState(String varState) {
		this.varState = varState;
	}

	public String getVarCity() {
		return varCity;
	}

	public void setVarCity(String varCity) {
		this.varCity = varCity;
	}

	public String getChrStatus() {
		return chrStatus;
	}

	public void setChrStatus(String chrStatus) {
		this.chrStatus = chrStatus;
	}

	public String getVarRemarks() {
		return varRemarks;
	}

	public void setVarRemarks(String varRemarks) {
		this.varRemarks = varRemarks;
	}

	public String getChrAllowNWCity() {
		return chrAllowNWCity;
	}

	public void setChrAllowNWCity(String chrAllowNWCity) {
		this.chrAllowNWCity = chrAllowNWCity;
	}

	public String getChrNWType() {
		return chrNWType;
	}

	public void setChrNWType(String chrNWType) {
		this.chrNWType = chrNWType;
	}

	public String getDtEntryDate() {
		return dtEntryDate;
	}

	public void setDtEntryDate(String dtEntryDate) {
		this.dtEntryDate = dtEntryDate;
	}
	
	
}
