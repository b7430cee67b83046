/*
 * Holds one month's chart row: a month label, target, primary, secondary and achievement values as
 * strings, plus a flag for showing the target. It extends BaseObservable, but none of its setters
 * call notifyPropertyChanged. All fields should therefore be set before the object is bound, or
 * the binding re-run after changes. The numeric-looking values stay text, so any arithmetic needs
 * parsing by the caller.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


public class LstclsTSChartData extends BaseObservable
{
    //region GETTERS
    public String varMonth;

    public String getVarMonth()
    {
        return varMonth;
    }

    public String decTargetValue;

    public String getDecTargetValue()
    {
        return decTargetValue;
    }

    public String decPrimaryValue;

    public String getDecPrimaryValue()
    {
        return decPrimaryValue;
    }

    public String decSecondaryValue;

    public String getDecSecondaryValue()
    {
        return decSecondaryValue;
    }

    public String decAchievement;

    public String getDecAchievement()
    {
        return decAchievement;
    }

    public boolean isShowTarget;

    /**
     * This getter uses the is-prefix form and so shares its name with the field it reads; the
     * matching setter is setShowTarget.
     */
    public boolean isShowTarget()
    {
        return isShowTarget;
    }
    //endregion


    //region SETTERS
    public void setVarMonth(String varMonth)
    {
        this.varMonth = varMonth;
    }

    public void setDecTargetValue(String decTargetValue)
    {
        this.decTargetValue = decTargetValue;
    }

    public void setDecPrimaryValue(String decPrimaryValue)
    {
        this.decPrimaryValue = decPrimaryValue;
    }

    public void setDecSecondaryValue(String decSecondaryValue)
    {
        this.decSecondaryValue = decSecondaryValue;
    }

    public void setDecAchievement(String decAchievement)
    {
        this.decAchievement = decAchievement;
    }

    public void setShowTarget(boolean showTarget)
    {
        isShowTarget = showTarget;
    }

    //endregion
}
