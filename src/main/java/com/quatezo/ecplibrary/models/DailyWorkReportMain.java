/*
 * Holds one row of a daily work report: a code, a visibility flag, a visit count, a parameter name
 * and a list of detail rows of type DailyWorkReportMainDetail. The detail list is kept by
 * reference and starts as null, so callers must set it before iterating.
 */
package com.quatezo.ecplibrary.models;

import java.util.List;

public class DailyWorkReportMain {
    public String chrCode;
    public String chrVisible;
    /**
     * The visit count is stored as given and is not derived from the size of the detail list, so
     * the two can differ.
     */
    public int intVisitCount;
    public String varParameter;
    public List<DailyWorkReportMainDetail> daily_work_report_main_detail;

    public String getChrCode() {
        return chrCode;
    }

    public void setChrCode(String chrCode) {
        this.chrCode = chrCode;
    }

    public String getChrVisible() {
        return chrVisible;
    }

    public void setChrVisible(String chrVisible) {
        this.chrVisible = chrVisible;
    }

    public int getIntVisitCount() {
        return intVisitCount;
    }

    public void setIntVisitCount(int intVisitCount) {
        this.intVisitCount = intVisitCount;
    }

    public String getVarParameter() {
        return varParameter;
    }

    public void setVarParameter(String varParameter) {
        this.varParameter = varParameter;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list also change this
     * report row.
     */
    public List<DailyWorkReportMainDetail> getDaily_work_report_main_detail() {
        return daily_work_report_main_detail;
    }

    public void setDaily_work_report_main_detail(List<DailyWorkReportMainDetail> daily_work_report_main_detail) {
        this.daily_work_report_main_detail = daily_work_report_main_detail;
    }
}
