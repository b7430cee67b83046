/*
 * Describes a listed entry by code, name, category, speciality, month, city, service fields and an
 * OTP flag, with two int codes. An entry can hold a list of further CategoryListModel objects, so
 * callers can build a two-level or deeper structure out of the same type. Nothing here fills that
 * list or checks its depth; it stays null until setCategoryChildModel is called.
 */
package com.quatezo.ecplibrary.models;

import java.util.ArrayList;

public class CategoryListModel  {

    public String varDrCode;
    public String varDrName;
    public String varCategory,varSpeciality,varMonth,varCity;
    public String varServiceID,varServiceCode;
    public String varServiceName;
    public String chrOTPVerified;
    /**
     * The child list is typed to this same class, so each child can carry its own children; it is
     * null by default rather than an empty list.
     */
    public ArrayList<CategoryListModel> categoryChildModel;
    /**
     * Both int codes default to 0 until set, and no code here relates fk_DrGlCode to
     * fk_DrGlCodeSub.
     */
    public int fk_DrGlCode;
    public int fk_DrGlCodeSub;


    public int getFk_DrGlCode() {
        return fk_DrGlCode;
    }

    public void setFk_DrGlCode(int fk_DrGlCode) {
        this.fk_DrGlCode = fk_DrGlCode;
    }

    public int getFk_DrGlCodeSub() {
        return fk_DrGlCodeSub;
    }

    public void setFk_DrGlCodeSub(int fk_DrGlCodeSub) {
        this.fk_DrGlCodeSub = fk_DrGlCodeSub;
    }

    public String getChrOTPVerified() {
        return chrOTPVerified;
    }

    public void setChrOTPVerified(String chrOTPVerified) {
        this.chrOTPVerified = chrOTPVerified;
    }

    public String getVarDrCode() {
        return varDrCode;
    }

    public void setVarDrCode(String varDrCode) {
        this.varDrCode = varDrCode;
    }

    public String getVarDrName() {
        return varDrName;
    }

    public void setVarDrName(String varDrName) {
        this.varDrName = varDrName;
    }

    public String getVarCategory() {
        return varCategory;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public String getVarSpeciality() {
        return varSpeciality;
    }

    public void setVarSpeciality(String varSpeciality) {
        this.varSpeciality = varSpeciality;
    }

    public String getVarMonth() {
        return varMonth;
    }

    public void setVarMonth(String varMonth) {
        this.varMonth = varMonth;
    }

    public String getVarCity() {
        return varCity;
    }

    public void setVarCity(String varCity) {
        this.varCity = varCity;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference show up in
     * this model.
     */
    public ArrayList<CategoryListModel> getCategoryChildModel() {
        return categoryChildModel;
    }

    /**
     * Stores the reference it is given rather than a copy, and accepts null, which removes the
     * children.
     */
    public void setCategoryChildModel(ArrayList<CategoryListModel> categoryChildModel) {
        this.categoryChildModel = categoryChildModel;
    }


    public String getVarServiceName() {
        return varServiceName;
    }

    public void setVarServiceName(String varServiceName) {
        this.varServiceName = varServiceName;
    }

    public String getVarServiceID() {
        return varServiceID;
    }

    public void setVarServiceID(String varServiceID) {
        this.varServiceID = varServiceID;
    }

    public String getVarServiceCode() {
        return varServiceCode;
    }

    public void setVarServiceCode(String varServiceCode) {
        this.varServiceCode = varServiceCode;
    }
}
