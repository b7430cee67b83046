/*
 * Holds one row of primary, secondary, closing, target and achievement values, all as strings,
 * plus three int geography keys, an int flag and a background drawable. Each setter except
 * setBackColor stores its value and then calls notifyPropertyChanged with a fixed id, so observers
 * registered on the instance learn which property changed. Getters return the fields unchanged,
 * with no null handling.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;
import android.graphics.drawable.Drawable;


/**
 * Bindable model extending BaseObservable. Setters that call notifyPropertyChanged with a numeric id
 * refresh bound views. backColor is the exception: its setter sends no notification, so a change
 * shows only after the row rebinds.
 */
public class PrimaryVsSecondayModel extends BaseObservable {
     /**
      * Fields are public, so code that writes them directly skips the notification that the
      * setters send.
      */
     public String varName;
     public String decPrimaryValue;
      public String decSecondaryValue;
     /**
      * flag is an int with no range check, so any value is stored and reported as given.
      */
     public int flag;

      public String decClosingValue;
    public String decAchievement;
    public String decTargetValue;
    public int fk_GMGlCode_Zone;
    public int fk_GMGlCode_Region;
    public int fk_GMGlCode_HQ;
    public Drawable backColor;

    public Drawable getBackColor() {
        return backColor;
    }

    public void setBackColor(Drawable backColor) {
        this.backColor = backColor;
    }

    public String getDecClosingValue() {
        return decClosingValue;
    }

    public void setDecClosingValue(String decClosingValue) {
        this.decClosingValue = decClosingValue;
        // The id is sent after the field is assigned, so a listener that reads the getter in its
        // callback already sees the new value.
        notifyPropertyChanged(194);
    }

    public String getDecAchievement() {
        return decAchievement;
    }

    public void setDecAchievement(String decAchievement) {
        this.decAchievement = decAchievement;
        notifyPropertyChanged(142);
    }

    public String getDecTargetValue() {
        return decTargetValue;
    }

    public void setDecTargetValue(String decTargetValue) {
        this.decTargetValue = decTargetValue;
        notifyPropertyChanged(143);
    }

    public int getFk_GMGlCode_Zone() {
        return fk_GMGlCode_Zone;
    }

    public void setFk_GMGlCode_Zone(int fk_GMGlCode_Zone) {
        this.fk_GMGlCode_Zone = fk_GMGlCode_Zone;
        notifyPropertyChanged(113);
    }

    public int getFk_GMGlCode_Region() {
        return fk_GMGlCode_Region;
    }

    public void setFk_GMGlCode_Region(int fk_GMGlCode_Region) {
        this.fk_GMGlCode_Region = fk_GMGlCode_Region;
        notifyPropertyChanged(196);
    }

    public int getFk_GMGlCode_HQ() {
        return fk_GMGlCode_HQ;
    }

    public void setFk_GMGlCode_HQ(int fk_GMGlCode_HQ) {
        this.fk_GMGlCode_HQ = fk_GMGlCode_HQ;
        notifyPropertyChanged(212);
    }



    public String getVarName() {
        return varName;
    }

    public void setVarName(String varName) {
        this.varName = varName;
        // Id 41 is also used by setVarName in ReportDPS_ProductModel. Within this class the ids
        // must stay distinct, or listeners could not tell two properties apart.
        notifyPropertyChanged(41);
    }

    public String getDecPrimaryValue() {
        return decPrimaryValue;
    }

    public void setDecPrimaryValue(String decPrimaryValue) {
        this.decPrimaryValue = decPrimaryValue;
        notifyPropertyChanged(87);
    }

    public String getDecSecondaryValue() {
        return decSecondaryValue;
    }

    public void setDecSecondaryValue(String decSecondaryValue) {
        this.decSecondaryValue = decSecondaryValue;
        notifyPropertyChanged(125);
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
        notifyPropertyChanged(127);
    }
}
