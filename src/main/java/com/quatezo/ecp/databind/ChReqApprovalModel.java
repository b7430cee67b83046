/*
 * Holds one record of text fields, such as codes, names, address lines, contact numbers, a request
 * date and a status. They are read and written through plain getters and setters or directly
 * through the public fields. No method computes, converts or checks a value, and with no declared
 * constructor every field starts as null until set. Unlike ChemistModel and DayPlanModel it does
 * not extend BaseObservable, so changing a field here notifies no data-binding listener.
 */
package com.quatezo.ecp.databind;

public class ChReqApprovalModel {

    /**
     * Kept as a String, like every field here; a caller that needs a number must parse it and deal
     * with null or with text that is not a number.
     */
    public String decPotentialBusiness;
    /**
     * The fk_ fields hold their values as Strings, not ints, so comparing two of them needs equals
     * rather than ==.
     */
    public String fk_CCGlCode;
    public String fk_ChemistTypeGlCode;
    public String fk_CityGlCode;
    public String fk_EmpGlCode_From;
    public String fk_Emp_RequestedBy;
    public String fk_StateGlCode;
    public String fk_StockiestGlCodeAsso;
    /**
     * The class does not override equals or hashCode, so two objects with the same ID still
     * compare unequal and act as different keys in a HashMap or HashSet.
     */
    public String ID;
    /**
     * The three address lines are independent fields; any of them may be null while the others are
     * set, and joining them for display is left to the caller.
     */
    public String varAddress1;
    public String varAddress2;
    public String varAddress3;
    public String varAssociatedStockist;
    public String varCategory;
    public String varChemistName;
    public String varChemistReqCode;
    public String varCityName;
    public String varContactPerson;
    /**
     * varDLNo1 and varDLNo2 are kept apart, and nothing here combines them or requires both to be
     * set.
     */
    public String varDLNo1;
    public String varDLNo2;
    public String varEmailId;
    public String varEmpCode_Appr;
    public String varEmpCode_Req;
    public String varEmpName_Appr;
    public String varEmpName_Req;
    public String varGSTNo;
    public String varMobileNo;
    public String varPhoneNo;
    public String varPinCode;
    /**
     * The request date is raw text with no enforced format, so sorting records by it sorts by
     * string order rather than by date.
     */
    public String varReqDate;
    /**
     * Free text; nothing in this class limits varStatus to a fixed set of values.
     */
    public String varStatus;
    public String varTIN_No;

    /**
     * Each getter returns the stored reference unchanged, so a field that was never set yields
     * null, not an empty string.
     */
    public String getDecPotentialBusiness() {
        return decPotentialBusiness;
    }

    public String getFk_CCGlCode() {
        return fk_CCGlCode;
    }

    public String getFk_ChemistTypeGlCode() {
        return fk_ChemistTypeGlCode;
    }

    public String getFk_CityGlCode() {
        return fk_CityGlCode;
    }

    public String getFk_EmpGlCode_From() {
        return fk_EmpGlCode_From;
    }

    public String getFk_Emp_RequestedBy() {
        return fk_Emp_RequestedBy;
    }

    public String getFk_StateGlCode() {
        return fk_StateGlCode;
    }

    public String getFk_StockiestGlCodeAsso() {
        return fk_StockiestGlCodeAsso;
    }

    public String getID() {
        return ID;
    }

    public String getVarAddress1() {
        return varAddress1;
    }

    public String getVarAddress2() {
        return varAddress2;
    }

    public String getVarAddress3() {
        return varAddress3;
    }

    public String getVarAssociatedStockist() {
        return varAssociatedStockist;
    }

    public String getVarCategory() {
        return varCategory;
    }

    public String getVarChemistName() {
        return varChemistName;
    }

    public String getVarChemistReqCode() {
        return varChemistReqCode;
    }

    public String getVarCityName() {
        return varCityName;
    }

    public String getVarContactPerson() {
        return varContactPerson;
    }

    public String getVarDLNo1() {
        return varDLNo1;
    }

    public String getVarDLNo2() {
        return varDLNo2;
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

    public String getVarGSTNo() {
        return varGSTNo;
    }

    /**
     * varMobileNo and varPhoneNo are separate, with no fallback between them: getVarMobileNo
     * returns null when only varPhoneNo was set.
     */
    public String getVarMobileNo() {
        return varMobileNo;
    }

    public String getVarPhoneNo() {
        return varPhoneNo;
    }

    public String getVarPinCode() {
        return varPinCode;
    }

    public String getVarReqDate() {
        return varReqDate;
    }

    public String getVarStatus() {
        return varStatus;
    }

    public String getVarTIN_No() {
        return varTIN_No;
    }

    /**
     * Setters assign without validation or trimming; null, empty and repeated values are all
     * accepted, and no listener is notified.
     */
    public void setDecPotentialBusiness(String decPotentialBusiness) {
        this.decPotentialBusiness = decPotentialBusiness;
    }

    public void setFk_CCGlCode(String fk_CCGlCode) {
        this.fk_CCGlCode = fk_CCGlCode;
    }

    public void setFk_ChemistTypeGlCode(String fk_ChemistTypeGlCode) {
        this.fk_ChemistTypeGlCode = fk_ChemistTypeGlCode;
    }

    public void setFk_CityGlCode(String fk_CityGlCode) {
        this.fk_CityGlCode = fk_CityGlCode;
    }

    public void setFk_EmpGlCode_From(String fk_EmpGlCode_From) {
        this.fk_EmpGlCode_From = fk_EmpGlCode_From;
    }

    public void setFk_Emp_RequestedBy(String fk_Emp_RequestedBy) {
        this.fk_Emp_RequestedBy = fk_Emp_RequestedBy;
    }

    public void setFk_StateGlCode(String fk_StateGlCode) {
        this.fk_StateGlCode = fk_StateGlCode;
    }

    public void setFk_StockiestGlCodeAsso(String fk_StockiestGlCodeAsso) {
        this.fk_StockiestGlCodeAsso = fk_StockiestGlCodeAsso;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setVarAddress1(String varAddress1) {
        this.varAddress1 = varAddress1;
    }

    public void setVarAddress2(String varAddress2) {
        this.varAddress2 = varAddress2;
    }

    public void setVarAddress3(String varAddress3) {
        this.varAddress3 = varAddress3;
    }

    public void setVarAssociatedStockist(String varAssociatedStockist) {
        this.varAssociatedStockist = varAssociatedStockist;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public void setVarChemistName(String varChemistName) {
        this.varChemistName = varChemistName;
    }

    public void setVarChemistReqCode(String varChemistReqCode) {
        this.varChemistReqCode = varChemistReqCode;
    }

    public void setVarCityName(String varCityName) {
        this.varCityName = varCityName;
    }

    public void setVarContactPerson(String varContactPerson) {
        this.varContactPerson = varContactPerson;
    }

    public void setVarDLNo1(String varDLNo1) {
        this.varDLNo1 = varDLNo1;
    }

    public void setVarDLNo2(String varDLNo2) {
        this.varDLNo2 = varDLNo2;
    }

    public void setVarEmailId(String varEmailId) {
        this.varEmailId = varEmailId;
    }

    /**
     * The _Appr and _Req employee code and name fields are set one by one, so nothing keeps a code
     * in step with its matching name.
     */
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

    public void setVarGSTNo(String varGSTNo) {
        this.varGSTNo = varGSTNo;
    }

    public void setVarMobileNo(String varMobileNo) {
        this.varMobileNo = varMobileNo;
    }

    public void setVarPhoneNo(String varPhoneNo) {
        this.varPhoneNo = varPhoneNo;
    }

    public void setVarPinCode(String varPinCode) {
        this.varPinCode = varPinCode;
    }

    /**
     * Takes the date text as given; a caller that needs a real date must parse varReqDate itself
     * and handle null.
     */
    public void setVarReqDate(String varReqDate) {
        this.varReqDate = varReqDate;
    }

    public void setVarStatus(String varStatus) {
        this.varStatus = varStatus;
    }

    /**
     * Like every setter here it only overwrites its own field, so calling the setters in any order
     * leaves the same final state.
     */
    public void setVarTIN_No(String varTIN_No) {
        this.varTIN_No = varTIN_No;
    }
}
