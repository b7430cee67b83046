/*
 * Carries one record as public String fields with no methods, and implements Serializable so
 * instances can be written with Java serialization.
 */
package com.quatezo.ecplibrary.models.docmodel;

import java.io.Serializable;

public class DocDeleteModel implements Serializable {
    /**
     * Every field starts as an empty string rather than null, so a fresh instance can have String
     * methods called on any field without a null check; a caller can still assign null directly.
     */
    public String Status = "";
    public String chrStatus = "";
    public String dtApproveDate = "";
    public String dtRequestedDate = "";
    public String fkDrGlCode = "";
    public String fk_EmpCode_ReqBy = "";
    public String fk_EmpName_ReqBy = "";
    public String fk_DMPGlCode = "";
    public String fk_DivisionGlCode = "";
    public String fk_EmpGlCodeFrom = "";
    public String varCategory = "";
    public String varCity = "";
    public String varDivisionName = "";
    public String varDrCode = "";
    public String varDrName = "";
    public String varEmpCode = "";
    public String varEmpCode_App = "";
    public String varEmpName = "";
    public String varEmpName_App = "";
    public String varQualification = "";
    public String varSpeciality = "";
    public String varState = "";
    public String varDeletedRemarks = "";
}
