/*
 * Holds one flat report row that mixes three groups of string columns: Che_ prefixed values, DR_
 * prefixed values, and employee columns such as code, name, designation, region, zone, repHQ,
 * LeaveCode, NWCode and TypeCode. Every field is a public String with a getter and setter that
 * assign or return it unchanged. A row can therefore carry values from any group, and any column
 * left unset stays null. Field names mix capitalised and camelCase forms, and the accessor names
 * follow each field rather than a single convention.
 */
package com.quatezo.ecplibrary.models;

public class EmployeeDetailReport {
    public String Che_Category;

    public String getChe_Category() {
        return Che_Category;
    }

    public String getChe_ChemistCode() {
        return Che_ChemistCode;
    }

    public String getChe_ChemistName() {
        return Che_ChemistName;
    }

    public String getChe_City() {
        return Che_City;
    }

    public String getDR_Category() {
        return DR_Category;
    }

    public String getDR_City() {
        return DR_City;
    }

    public String getDR_DrCode() {
        return DR_DrCode;
    }

    public String getDR_DrName() {
        return DR_DrName;
    }

    public String getDR_Specialty() {
        return DR_Specialty;
    }

    public String getDesignation() {
        return Designation;
    }

    public String getEmpCode() {
        return EmpCode;
    }

    public String getEmpName() {
        return EmpName;
    }

    public String getLeaveCode() {
        return LeaveCode;
    }

    public String getNWCode() {
        return NWCode;
    }

    public String getRegion() {
        return Region;
    }

    /**
     * getRepHQ reads repHQ, the only field here that starts with a lowercase letter. Renaming it
     * to match its neighbours means updating this getter and setRepHQ as well.
     */
    public String getRepHQ() {
        return repHQ;
    }

    public String getTypeCode() {
        return TypeCode;
    }

    public String getZone() {
        return Zone;
    }

    /**
     * Setters whose parameter differs from the field only in case, such as che_Category and
     * Che_Category, assign without this. If a parameter were renamed to match its field exactly,
     * the assignment would write the parameter and leave the field unchanged.
     */
    public void setChe_Category(String che_Category) {
        Che_Category = che_Category;
    }

    public void setChe_ChemistCode(String che_ChemistCode) {
        Che_ChemistCode = che_ChemistCode;
    }

    public void setChe_ChemistName(String che_ChemistName) {
        Che_ChemistName = che_ChemistName;
    }

    public void setChe_City(String che_City) {
        Che_City = che_City;
    }

    public void setDR_Category(String DR_Category) {
        this.DR_Category = DR_Category;
    }

    public void setDR_City(String DR_City) {
        this.DR_City = DR_City;
    }

    public void setDR_DrCode(String DR_DrCode) {
        this.DR_DrCode = DR_DrCode;
    }

    public void setDR_DrName(String DR_DrName) {
        this.DR_DrName = DR_DrName;
    }

    public void setDR_Specialty(String DR_Specialty) {
        this.DR_Specialty = DR_Specialty;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public void setEmpCode(String empCode) {
        EmpCode = empCode;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public void setLeaveCode(String leaveCode) {
        LeaveCode = leaveCode;
    }

    public void setNWCode(String NWCode) {
        this.NWCode = NWCode;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public void setRepHQ(String repHQ) {
        this.repHQ = repHQ;
    }

    public void setTypeCode(String typeCode) {
        TypeCode = typeCode;
    }

    public void setZone(String zone) {
        Zone = zone;
    }

    /**
     * These fields are declared after the accessors; Java field order has no effect on them, and
     * each one starts null.
     */
    public String Che_ChemistCode;
    public String Che_ChemistName;
    public String Che_City;

    public String DR_Category;
    public String DR_City;
    public String DR_DrCode;
    public String DR_DrName;
    public String DR_Specialty;

    public String Designation;
    public String EmpCode;
    public String EmpName;
    public String LeaveCode;
    public String NWCode;
    public String Region;
    public String repHQ;
    public String TypeCode;
    public String Zone;
}
