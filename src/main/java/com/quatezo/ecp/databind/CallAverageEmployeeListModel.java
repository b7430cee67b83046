/*
 * Carries one employee's id and name together with a list of lstCallAverageMonthWiseSummary rows,
 * through public fields or matching getters and setters; nothing is computed or checked.
 */
package com.quatezo.ecp.databind;

import java.util.ArrayList;

public class CallAverageEmployeeListModel {

    public String EMP_ID;
    public String EMP_Name;
    public ArrayList<lstCallAverageMonthWiseSummary> lstCallAverageMonthWiseSummary;

    public String getEMP_ID() {
        return EMP_ID;
    }

    public String getEMP_Name() {
        return EMP_Name;
    }

    public ArrayList<lstCallAverageMonthWiseSummary> getLstCallAverageMonthWiseSummary() {
        return lstCallAverageMonthWiseSummary;
    }

    public void setEMP_ID(String EMP_ID) {
        this.EMP_ID = EMP_ID;
    }

    public void setEMP_Name(String EMP_Name) {
        this.EMP_Name = EMP_Name;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through the getter; a
     * null list is stored as-is.
     */
    public void setLstCallAverageMonthWiseSummary(ArrayList<lstCallAverageMonthWiseSummary> lstCallAverageMonthWiseSummary) {
        this.lstCallAverageMonthWiseSummary = lstCallAverageMonthWiseSummary;
    }
}
