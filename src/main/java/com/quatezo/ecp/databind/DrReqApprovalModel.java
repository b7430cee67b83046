/*
 * Holds one request record as a flat set of public String fields, each with its own getter and
 * setter, and has no other behaviour. Nothing is validated, parsed or converted. Every value,
 * including dates, codes and numbers, is stored exactly as the caller supplies it, and unset
 * fields stay null. The class does not extend BaseObservable, so changing a field after it has
 * been bound to a view does not refresh that view. Code may use the public fields directly or go
 * through the accessors; both routes touch the same storage.
 */
package com.quatezo.ecp.databind;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field null
 * and must be filled field by field before use.
 */
public class DrReqApprovalModel {
    /**
     * ID is a String, not a number, so comparisons between records must use equals rather than ==,
     * and no ordering or range is enforced.
     */
    public String ID;
    public String varDrReqCode;
    public String varEmpName_Req;
    /**
     * Kept as a raw String code; nothing in this class links it to fk_Emp_RequestedBy or
     * varEmpCode_Req, so callers must keep those values consistent themselves.
     */
    public String fk_EmpGlCode_From;
    public String varMobileNo;
    public String varEmailId;

    /**
     * The institution name and the three address lines are independent Strings, and any of them
     * may be null or empty. Code that joins them for display must skip missing parts itself.
     */
    public String varInstitutionName;
    public String varClinicAddress1;
    public String varClinicAddress2;
    public String varClinicAddress3;

    /**
     * City name, pincode, clinic phone and PAN are stored as text. The pincode and phone keep any
     * leading zeros or formatting because they are never converted to numbers.
     */
    public String varCityName;
    public String varClinicPincode;
    public String varclinicPhoneno;
    public String varPanNo;

    /**
     * varReqDate is plain text and is never parsed, so its format is whatever the source supplied.
     * Sorting these Strings gives chronological order only if that format does.
     */
    public String varReqDate;
    public String varEmpName_Appr;

    /**
     * Doctor name, speciality and category are free text. Nothing here ties varSpeciality to
     * fk_MedSpecGlCode, so updating one does not change the other.
     */
    public String varDrName;
    public String varSpeciality;
    public String varCategory;
    public String varEmpCode_Appr;

    /**
     * varStatus is an unchecked String, so code that branches on it must match the exact text and
     * handle null.
     */
    public String varEmpCode_Req;
    public String varStatus;


    /**
     * CityBit and the codes below are text values; none of them is checked against any list of
     * allowed values.
     */
    public String CityBit;
    public String fk_ClinicCityGlCode;
    public String fk_ClinicStateGlCode;
    public String fk_QualificationGlCode;

    /**
     * These three numbered slots form a fixed-size group rather than a list. Unused slots stay
     * null, and adding a fourth needs a new field plus its accessors.
     */
    public String fk_DrClassGlCode_1;
    public String fk_DrClassGlCode_2;
    public String fk_DrClassGlCode_3;

    /**
     * Uses the same three-slot layout as the group above, and empty slots likewise remain null.
     */
    public String fk_DrOTHCatGlCode_1;
    public String fk_DrOTHCatGlCode_2;
    public String fk_DrOTHCatGlCode_3;

    public String fk_DCGlCode;
    public String fk_DGMGlCode;
    public String fk_DGTGlCode;
    public String fk_Emp_RequestedBy;
    public String fk_MedSpecGlCode;
    /**
     * intPatientNo is a String despite its prefix. Arithmetic on it needs parsing by the caller,
     * and Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    public String intPatientNo;

    /**
     * The getters from here on return the stored reference unchanged, which is null for any field
     * never set.
     */
    public String getCityBit() {
        return CityBit;
    }

    public String getFk_ClinicCityGlCode() {
        return fk_ClinicCityGlCode;
    }

    public String getFk_ClinicStateGlCode() {
        return fk_ClinicStateGlCode;
    }

    public String getFk_DCGlCode() {
        return fk_DCGlCode;
    }

    public String getFk_DGMGlCode() {
        return fk_DGMGlCode;
    }

    public String getFk_DGTGlCode() {
        return fk_DGTGlCode;
    }

    public String getFk_DrClassGlCode_1() {
        return fk_DrClassGlCode_1;
    }

    public String getFk_DrClassGlCode_2() {
        return fk_DrClassGlCode_2;
    }

    public String getFk_DrClassGlCode_3() {
        return fk_DrClassGlCode_3;
    }

    public String getFk_DrOTHCatGlCode_1() {
        return fk_DrOTHCatGlCode_1;
    }

    public String getFk_DrOTHCatGlCode_2() {
        return fk_DrOTHCatGlCode_2;
    }

    public String getFk_DrOTHCatGlCode_3() {
        return fk_DrOTHCatGlCode_3;
    }

    public String getFk_EmpGlCode_From() {
        return fk_EmpGlCode_From;
    }

    public String getFk_Emp_RequestedBy() {
        return fk_Emp_RequestedBy;
    }

    public String getFk_MedSpecGlCode() {
        return fk_MedSpecGlCode;
    }

    public String getFk_QualificationGlCode() {
        return fk_QualificationGlCode;
    }

    public String getID() {
        return ID;
    }

    public String getIntPatientNo() {
        return intPatientNo;
    }

    public String getVarCategory() {
        return varCategory;
    }

    public String getVarCityName() {
        return varCityName;
    }

    public String getVarClinicAddress1() {
        return varClinicAddress1;
    }

    public String getVarClinicAddress2() {
        return varClinicAddress2;
    }

    public String getVarClinicAddress3() {
        return varClinicAddress3;
    }

    public String getVarClinicPincode() {
        return varClinicPincode;
    }

    public String getVarDrName() {
        return varDrName;
    }

    public String getVarDrReqCode() {
        return varDrReqCode;
    }

    public String getVarEmailId() {
        return varEmailId;
    }

    public String getVarEmpCode_Appr() {
        return varEmpCode_Appr;
    }

    public String getVarEmpCode_Req() {
        return varEmpCode_Req;
    }

    public String getVarEmpName_Appr() {
        return varEmpName_Appr;
    }

    public String getVarEmpName_Req() {
        return varEmpName_Req;
    }

    public String getVarInstitutionName() {
        return varInstitutionName;
    }

    public String getVarMobileNo() {
        return varMobileNo;
    }

    public String getVarPanNo() {
        return varPanNo;
    }

    public String getVarReqDate() {
        return varReqDate;
    }

    public String getVarSpeciality() {
        return varSpeciality;
    }

    public String getVarStatus() {
        return varStatus;
    }

    public String getVarclinicPhoneno() {
        return varclinicPhoneno;
    }

    /**
     * The setters from here on store the argument as is. They accept null, empty or repeated
     * values without checks and do not notify any observer.
     */
    public void setCityBit(String cityBit) {
        // This assigns the capitalized field CityBit. No this. is needed because the parameter
        // name differs from the field only by case.
        CityBit = cityBit;
    }

    public void setFk_ClinicCityGlCode(String fk_ClinicCityGlCode) {
        this.fk_ClinicCityGlCode = fk_ClinicCityGlCode;
    }

    public void setFk_ClinicStateGlCode(String fk_ClinicStateGlCode) {
        this.fk_ClinicStateGlCode = fk_ClinicStateGlCode;
    }

    public void setFk_DCGlCode(String fk_DCGlCode) {
        this.fk_DCGlCode = fk_DCGlCode;
    }

    public void setFk_DGMGlCode(String fk_DGMGlCode) {
        this.fk_DGMGlCode = fk_DGMGlCode;
    }

    public void setFk_DGTGlCode(String fk_DGTGlCode) {
        this.fk_DGTGlCode = fk_DGTGlCode;
    }

    public void setFk_DrClassGlCode_1(String fk_DrClassGlCode_1) {
        this.fk_DrClassGlCode_1 = fk_DrClassGlCode_1;
    }

    public void setFk_DrClassGlCode_2(String fk_DrClassGlCode_2) {
        this.fk_DrClassGlCode_2 = fk_DrClassGlCode_2;
    }

    public void setFk_DrClassGlCode_3(String fk_DrClassGlCode_3) {
        this.fk_DrClassGlCode_3 = fk_DrClassGlCode_3;
    }

    public void setFk_DrOTHCatGlCode_1(String fk_DrOTHCatGlCode_1) {
        this.fk_DrOTHCatGlCode_1 = fk_DrOTHCatGlCode_1;
    }

    public void setFk_DrOTHCatGlCode_2(String fk_DrOTHCatGlCode_2) {
        this.fk_DrOTHCatGlCode_2 = fk_DrOTHCatGlCode_2;
    }

    public void setFk_DrOTHCatGlCode_3(String fk_DrOTHCatGlCode_3) {
        this.fk_DrOTHCatGlCode_3 = fk_DrOTHCatGlCode_3;
    }

    public void setFk_EmpGlCode_From(String fk_EmpGlCode_From) {
        this.fk_EmpGlCode_From = fk_EmpGlCode_From;
    }

    public void setFk_Emp_RequestedBy(String fk_Emp_RequestedBy) {
        this.fk_Emp_RequestedBy = fk_Emp_RequestedBy;
    }

    public void setFk_MedSpecGlCode(String fk_MedSpecGlCode) {
        this.fk_MedSpecGlCode = fk_MedSpecGlCode;
    }

    public void setFk_QualificationGlCode(String fk_QualificationGlCode) {
        this.fk_QualificationGlCode = fk_QualificationGlCode;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIntPatientNo(String intPatientNo) {
        this.intPatientNo = intPatientNo;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public void setVarCityName(String varCityName) {
        this.varCityName = varCityName;
    }

    public void setVarClinicAddress1(String varClinicAddress1) {
        this.varClinicAddress1 = varClinicAddress1;
    }

    public void setVarClinicAddress2(String varClinicAddress2) {
        this.varClinicAddress2 = varClinicAddress2;
    }

    public void setVarClinicAddress3(String varClinicAddress3) {
        this.varClinicAddress3 = varClinicAddress3;
    }

    public void setVarClinicPincode(String varClinicPincode) {
        this.varClinicPincode = varClinicPincode;
    }

    public void setVarDrName(String varDrName) {
        this.varDrName = varDrName;
    }

    public void setVarDrReqCode(String varDrReqCode) {
        this.varDrReqCode = varDrReqCode;
    }

    public void setVarEmailId(String varEmailId) {
        this.varEmailId = varEmailId;
    }

    public void setVarEmpCode_Appr(String varEmpCode_Appr) {
        this.varEmpCode_Appr = varEmpCode_Appr;
    }

    public void setVarEmpCode_Req(String varEmpCode_Req) {
        this.varEmpCode_Req = varEmpCode_Req;
    }

    public void setVarEmpName_Appr(String varEmpName_Appr) {
        this.varEmpName_Appr = varEmpName_Appr;
    }

    public void setVarEmpName_Req(String varEmpName_Req) {
        this.varEmpName_Req = varEmpName_Req;
    }

    public void setVarInstitutionName(String varInstitutionName) {
        this.varInstitutionName = varInstitutionName;
    }

    public void setVarMobileNo(String varMobileNo) {
        this.varMobileNo = varMobileNo;
    }

    public void setVarPanNo(String varPanNo) {
        this.varPanNo = varPanNo;
    }

    public void setVarReqDate(String varReqDate) {
        this.varReqDate = varReqDate;
    }

    public void setVarSpeciality(String varSpeciality) {
        this.varSpeciality = varSpeciality;
    }

    public void setVarStatus(String varStatus) {
        this.varStatus = varStatus;
    }

    /**
     * The field and both accessors keep the lowercase c in varclinicPhoneno, so binding
     * expressions or reflection must use that exact spelling.
     */
    public void setVarclinicPhoneno(String varclinicPhoneno) {
        this.varclinicPhoneno = varclinicPhoneno;
    }
}
