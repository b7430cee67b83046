/*
 * A mutable holder for four ints, six Strings and one boolean, all public and read or written
 * directly by their getters and setters, with no validation. itemPos and isitemChecked are plain
 * stored values that nothing here derives from the other fields.
 */
package com.quatezo.ecplibrary.models;

public class ModelDevision {

    public int fk_RegionGlCode;
    public int fk_EmpGlCode;
    /**
     * DivisionGlCode is an int, and fk_DivisionGlCode is a separate String. Setting one never
     * changes the other, so callers that use both must keep them in step.
     */
    public int DivisionGlCode;
    public String varEmpName;
    /**
     * fk_DesiGlCode is a String here but an int in LoginDataModel, so moving a value between the
     * two needs explicit parsing or formatting.
     */
    public String fk_DesiGlCode;
    public String fk_DivisionGlCode;
    public String varDesiName;
    public String varDivisionName;
    public String varEmpCode;
    public int itemPos;
    public boolean isitemChecked;

    public int getDivisionGlCode() {
        return DivisionGlCode;
    }

    public String getFk_DesiGlCode() {
        return fk_DesiGlCode;
    }

    public String getFk_DivisionGlCode() {
        return fk_DivisionGlCode;
    }

    public int getFk_EmpGlCode() {
        return fk_EmpGlCode;
    }

    public int getFk_RegionGlCode() {
        return fk_RegionGlCode;
    }

    public int getItemPos() {
        return itemPos;
    }

    public String getVarDesiName() {
        return varDesiName;
    }

    public String getVarDivisionName() {
        return varDivisionName;
    }

    public String getVarEmpCode() {
        return varEmpCode;
    }

    public String getVarEmpName() {
        return varEmpName;
    }

    public boolean isitemChecked() {
        return isitemChecked;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment writes the field. Renaming the parameter to DivisionGlCode would turn this line
     * into a self-assignment.
     */
    public void setDivisionGlCode(int divisionGlCode) {
        DivisionGlCode = divisionGlCode;
    }

    public void setFk_DesiGlCode(String fk_DesiGlCode) {
        this.fk_DesiGlCode = fk_DesiGlCode;
    }

    public void setFk_DivisionGlCode(String fk_DivisionGlCode) {
        this.fk_DivisionGlCode = fk_DivisionGlCode;
    }

    public void setFk_EmpGlCode(int fk_EmpGlCode) {
        this.fk_EmpGlCode = fk_EmpGlCode;
    }

    public void setFk_RegionGlCode(int fk_RegionGlCode) {
        this.fk_RegionGlCode = fk_RegionGlCode;
    }

    /**
     * This method takes itemChecked and writes the field isitemChecked; the matching getter is
     * isitemChecked().
     */
    public void setIsitemChecked(boolean itemChecked) {
        isitemChecked = itemChecked;
    }

    public void setItemPos(int itemPos) {
        this.itemPos = itemPos;
    }

    public void setVarDesiName(String varDesiName) {
        this.varDesiName = varDesiName;
    }

    public void setVarDivisionName(String varDivisionName) {
        this.varDivisionName = varDivisionName;
    }

    public void setVarEmpCode(String varEmpCode) {
        this.varEmpCode = varEmpCode;
    }

    public void setVarEmpName(String varEmpName) {
        this.varEmpName = varEmpName;
    }
}
