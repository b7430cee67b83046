/*
 * Holds a channel name and an int channel code as plain values. It extends BaseObservable, but
 * neither setter notifies observers, so a bound view does not refresh when these values change
 * after binding.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


public class LstDrSurveyStockiest extends BaseObservable
{
    //region GETTERS
    public String varChannelName;

    public String getVarChannelName()
    {
        return varChannelName;
    }

    public int fk_ChannelGlCode;

    public int getFk_ChannelGlCode()
    {
        return fk_ChannelGlCode;
    }
    //endregion


    //region SETTERS
    public void setVarChannelName(String varChannelName)
    {
        this.varChannelName = varChannelName;
    }

    public void setFk_ChannelGlCode(int fk_ChannelGlCode)
    {
        this.fk_ChannelGlCode = fk_ChannelGlCode;
    }
    //endregion
}
