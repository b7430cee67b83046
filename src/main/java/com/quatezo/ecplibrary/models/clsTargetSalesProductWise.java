/*
 * Holds one node of a two-level tree: the same class serves as a parent, with product-level totals
 * and a list of child nodes of its own type, and as a child, with per-row geo, stockist and value
 * fields. The class computes nothing, so the totals, counts and childList are only what callers
 * set, and any builder must keep them consistent itself. All fields are public, so the getters and
 * setters are one of two ways to reach the same state.
 */
package com.quatezo.ecplibrary.models;

import java.util.ArrayList;

public class clsTargetSalesProductWise{

    /**
     * Identifiers and counts are stored as given; nothing here checks that childCount or
     * parentCount matches the size of childList.
     */
    public String groupId;
    public String childId;
    public int childCount;
    public int parentCount;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public int getParentCount() {
        return parentCount;
    }

    public void setParentCount(int parentCount) {
        this.parentCount = parentCount;
    }

    /**
     * Like every Java boolean field, isVisible starts false on a new instance. The getter shares
     * the field's name, which Java allows because fields and methods have separate namespaces, and
     * under the JavaBeans naming rule the isVisible/setVisible pair forms a property called
     * visible.
     */
    public boolean isVisible;
    /**
     * childList stays null until setChildList is called, so readers must check for null before
     * iterating.
     */
    public ArrayList<clsTargetSalesProductWise> childList;

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public ArrayList<clsTargetSalesProductWise> getChildList() {
        return childList;
    }

    /**
     * The setter keeps the caller's list reference, so later changes the caller makes to that list
     * show through this object.
     */
    public void setChildList(ArrayList<clsTargetSalesProductWise> childList) {
        this.childList = childList;
    }



    // Parent
    public String varProductName;
    /**
     * Totals are doubles that start at 0.0, and sums of decimal amounts held this way can carry
     * small binary rounding errors.
     */
    public double decTargetValueTotal;
    public double decPrimaryValueTotal;
    public double decSecondaryValueTotal;

    public String getVarProductName() {
        return varProductName;
    }

    public void setVarProductName(String varProductName) {
        this.varProductName = varProductName;
    }

    public double getDecTargetValueTotal() {
        return decTargetValueTotal;
    }

    public void setDecTargetValueTotal(double decTargetValueTotal) {
        this.decTargetValueTotal = decTargetValueTotal;
    }

    public double getDecPrimaryValueTotal() {
        return decPrimaryValueTotal;
    }

    public void setDecPrimaryValueTotal(double decPrimaryValueTotal) {
        this.decPrimaryValueTotal = decPrimaryValueTotal;
    }

    public double getDecSecondaryValueTotal() {
        return decSecondaryValueTotal;
    }

    public void setDecSecondaryValueTotal(double decSecondaryValueTotal) {
        this.decSecondaryValueTotal = decSecondaryValueTotal;
    }


    // Child
    public String varGeoName;
    public String varStockistCode;
    public String varStockistName;
    public double decTargetValue;
    public double decPrimaryValue;
    /**
     * The _stk fields are separate from decPrimaryValue and decSecondaryValue; setting one never
     * updates the other.
     */
    public double decPrimaryValue_stk;
    public double decSecondaryValue;
    public double decSecondaryValue_stk;
    public double decClosingValue;

    public String getVarGeoName() {
        return varGeoName;
    }

    public void setVarGeoName(String varGeoName) {
        this.varGeoName = varGeoName;
    }

    public String getVarStockistCode() {
        return varStockistCode;
    }

    public void setVarStockistCode(String varStockistCode) {
        this.varStockistCode = varStockistCode;
    }

    public String getVarStockistName() {
        return varStockistName;
    }

    public void setVarStockistName(String varStockistName) {
        this.varStockistName = varStockistName;
    }

    public double getDecTargetValue() {
        return decTargetValue;
    }

    public void setDecTargetValue(double decTargetValue) {
        this.decTargetValue = decTargetValue;
    }

    public double getDecPrimaryValue() {
        return decPrimaryValue;
    }

    public void setDecPrimaryValue(double decPrimaryValue) {
        this.decPrimaryValue = decPrimaryValue;
    }

    public double getDecPrimaryValue_stk() {
        return decPrimaryValue_stk;
    }

    public void setDecPrimaryValue_stk(double decPrimaryValue_stk) {
        this.decPrimaryValue_stk = decPrimaryValue_stk;
    }

    public double getDecSecondaryValue() {
        return decSecondaryValue;
    }

    public void setDecSecondaryValue(double decSecondaryValue) {
        this.decSecondaryValue = decSecondaryValue;
    }

    public double getDecSecondaryValue_stk() {
        return decSecondaryValue_stk;
    }

    public void setDecSecondaryValue_stk(double decSecondaryValue_stk) {
        this.decSecondaryValue_stk = decSecondaryValue_stk;
    }

    public double getDecClosingValue() {
        return decClosingValue;
    }

    public void setDecClosingValue(double decClosingValue) {
        this.decClosingValue = decClosingValue;
    }

}
