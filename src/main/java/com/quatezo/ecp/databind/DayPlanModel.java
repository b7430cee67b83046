/*
 * Holds a plan date, start and end text and two enable flags, and extends BaseObservable. After
 * storing its value, each setter calls notifyPropertyChanged with its own literal id, so bound
 * views can refresh that one property.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


public class DayPlanModel extends BaseObservable {

    public String strStartDate;
    public String strEndDate;
    public String planDate;
    public boolean isStartEnable;
    public boolean isEndEnable;

    public String getPlanDate() {
        return planDate;
    }

    public String getStrEndDate() {
        return strEndDate;
    }

    public String getStrStartDate() {
        return strStartDate;
    }

    public boolean isEndEnable() {
        return isEndEnable;
    }

    public boolean isStartEnable() {
        return isStartEnable;
    }

    /**
     * The five setters each send a distinct literal id, so listeners can tell which property
     * changed.
     */
    public void setEndEnable(boolean endEnable) {
        isEndEnable = endEnable;
        notifyPropertyChanged(175);
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
        notifyPropertyChanged(112);
    }

    public void setStartEnable(boolean startEnable) {
        isStartEnable = startEnable;
        notifyPropertyChanged(84);
    }

    /**
     * The start and end text change independently, and nothing checks that one comes before the
     * other or that both are set.
     */
    public void setStrEndDate(String strEndDate) {
        this.strEndDate = strEndDate;
        notifyPropertyChanged(92);
    }

    public void setStrStartDate(String strStartDate) {
        this.strStartDate = strStartDate;
        notifyPropertyChanged(147);
    }
}
