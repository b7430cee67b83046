/*
 * Holds one employee summary row: an int key, code, name and reporting HQ, plus six int counts
 * covering total, missed, and once, twice, thrice and more-than-thrice visits. Each count is
 * stored as given, through the public field or its setter, and nothing here computes or
 * cross-checks the counts.
 */
package com.quatezo.ecplibrary.models;

public class EmployeeDetailModel {
    public int fk_EmpGlCode;
    /**
     * No relation among the counts is enforced. For example, intTotalDr 10 with intVisitedOnce 4,
     * intVisitedTwice 3, intVisitedThrice 1, intVisitedGTThrice 0 and intMissedCount 2 sums to 10,
     * but any other combination is accepted the same way.
     */
    public int intMissedCount;
    public int intTotalDr;
    public int intVisitedGTThrice;
    public int intVisitedOnce;
    public int intVisitedThrice;
    public int intVisitedTwice;
    /**
     * These strings start null and are returned exactly as stored.
     */
    public String varEmpCode;
    public String varEmpName;
    public String varReportingHQ;

    public int getFk_EmpGlCode() {
        return fk_EmpGlCode;
    }

    public int getIntMissedCount() {
        return intMissedCount;
    }

    public int getIntTotalDr() {
        return intTotalDr;
    }

    public int getIntVisitedGTThrice() {
        return intVisitedGTThrice;
    }

    public int getIntVisitedOnce() {
        return intVisitedOnce;
    }

    public int getIntVisitedThrice() {
        return intVisitedThrice;
    }

    public int getIntVisitedTwice() {
        return intVisitedTwice;
    }

    public String getVarEmpCode() {
        return varEmpCode;
    }

    public String getVarEmpName() {
        return varEmpName;
    }

    public String getVarReportingHQ() {
        return varReportingHQ;
    }

    public void setFk_EmpGlCode(int fk_EmpGlCode) {
        this.fk_EmpGlCode = fk_EmpGlCode;
    }

    public void setIntMissedCount(int intMissedCount) {
        this.intMissedCount = intMissedCount;
    }

    public void setIntTotalDr(int intTotalDr) {
        this.intTotalDr = intTotalDr;
    }

    public void setIntVisitedGTThrice(int intVisitedGTThrice) {
        this.intVisitedGTThrice = intVisitedGTThrice;
    }

    public void setIntVisitedOnce(int intVisitedOnce) {
        this.intVisitedOnce = intVisitedOnce;
    }

    public void setIntVisitedThrice(int intVisitedThrice) {
        this.intVisitedThrice = intVisitedThrice;
    }

    public void setIntVisitedTwice(int intVisitedTwice) {
        this.intVisitedTwice = intVisitedTwice;
    }

    public void setVarEmpCode(String varEmpCode) {
        this.varEmpCode = varEmpCode;
    }

    public void setVarEmpName(String varEmpName) {
        this.varEmpName = varEmpName;
    }

    public void setVarReportingHQ(String varReportingHQ) {
        this.varReportingHQ = varReportingHQ;
    }
}
