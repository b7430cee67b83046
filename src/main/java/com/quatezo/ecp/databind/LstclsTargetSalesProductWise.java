/*
 * Holds one product's sales figures for display: name, int product code, target, primary,
 * secondary, achievement and closing values, plus a show-target flag. Each string setter calls
 * notifyPropertyChanged with its own numeric field id so bound views refresh. setFk_ProductGlCode
 * and setShowTarget only store their value. The figures stay strings, so formatting and any
 * arithmetic belong to the caller, and direct writes to the public fields skip notification.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


public class LstclsTargetSalesProductWise extends BaseObservable
{
    //region GETTERS
    public String varProductName;

    public String getVarProductName()
    {
        return varProductName;
    }

    /**
     * Kept as an int, so an unset code reads as 0 rather than null, and callers cannot tell a
     * missing code from a real zero.
     */
    public int fk_ProductGlCode;

    public int getFk_ProductGlCode()
    {
        return fk_ProductGlCode;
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

    public String decClosingValue;

    public String getDecClosingValue()
    {
        return decClosingValue;
    }

    /**
     * Changing this flag after binding does not refresh the view, because setShowTarget sends no
     * notification.
     */
    public boolean isShowTarget;

    public boolean isShowTarget()
    {
        return isShowTarget;
    }
    //endregion


    //region SETTERS
    public void setVarProductName(String varProductName)
    {
        this.varProductName = varProductName;
        notifyPropertyChanged(85);
    }

    public void setFk_ProductGlCode(int fk_ProductGlCode)
    {
        this.fk_ProductGlCode = fk_ProductGlCode;
    }

    public void setDecTargetValue(String decTargetValue)
    {
        this.decTargetValue = decTargetValue;
        notifyPropertyChanged(143);
    }

    public void setDecPrimaryValue(String decPrimaryValue)
    {
        this.decPrimaryValue = decPrimaryValue;
        notifyPropertyChanged(87);
    }

    public void setDecSecondaryValue(String decSecondaryValue)
    {
        this.decSecondaryValue = decSecondaryValue;
        notifyPropertyChanged(125);
    }

    public void setDecAchievement(String decAchievement)
    {
        this.decAchievement = decAchievement;
        notifyPropertyChanged(142);
    }

    public void setDecClosingValue(String decClosingValue)
    {
        this.decClosingValue = decClosingValue;
        notifyPropertyChanged(194);
    }

    public void setShowTarget(boolean showTarget)
    {
        isShowTarget = showTarget;
    }
    //endregion
}
