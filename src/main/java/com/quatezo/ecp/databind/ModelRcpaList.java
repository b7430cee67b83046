/*
 * Observable state for an RCPA list screen, holding doctor and product display text, quantity and
 * value strings, the selected month in two forms, the current employee and the search text. Most
 * setters store the value and then raise a change event with a fixed numeric id. setSearchOpen and
 * setFk_ProductGlCode only store, so a binding on isSearchOpen or fk_ProductGlCode is not told
 * when those fields change.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


public class ModelRcpaList extends BaseObservable {
    public String drName;
    public String productName;
    public String drDetails;
    /**
     * Quantity and value are Strings, so text such as "10" is kept as given and never parsed or
     * summed here.
     */
    public String productQty;
    public String productValue;
    public String client_Name;
    public int drGlCodeNe;
    /**
     * selectedMonth and selectedMonthShow have separate setters and nothing derives one from the
     * other, so setting one leaves the other unchanged.
     */
    public String selectedMonth;
    public String selectedMonthShow;
    public int fk_EmpGlCode;
    public boolean isSearchOpen;
    public int fk_ProductGlCode;

    public String searchingText;

    public String getDrName() {
        return drName;
    }

    public void setDrName(String drName) {
        this.drName = drName;
        notifyPropertyChanged(106);

    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
        notifyPropertyChanged(91);
    }

    public String getDrDetails() {
        return drDetails;
    }

    public void setDrDetails(String drDetails) {
        this.drDetails = drDetails;
        notifyPropertyChanged(202);
    }

    public String getProductQty() {
        return productQty;
    }

    public void setProductQty(String productQty) {
        this.productQty = productQty;
        notifyPropertyChanged(120);
    }

    public String getProductValue() {
        return productValue;
    }

    public void setProductValue(String productValue) {
        this.productValue = productValue;
        notifyPropertyChanged(114);
    }

    public String getClient_Name() {
        return client_Name;
    }

    public void setClient_Name(String client_Name) {
        this.client_Name = client_Name;
        notifyPropertyChanged(88);
    }

    public int getDrGlCodeNe() {
        return drGlCodeNe;
    }

    public void setDrGlCodeNe(int drGlCodeNe) {
        this.drGlCodeNe = drGlCodeNe;
        // drGlCodeNe is an int, so it reads 0 until set.
        notifyPropertyChanged(109);
    }

    public String getSelectedMonth() {
        return selectedMonth;
    }

    public void setSelectedMonth(String selectedMonth) {
        this.selectedMonth = selectedMonth;
        notifyPropertyChanged(163);
    }

    public int getFk_EmpGlCode() {
        return fk_EmpGlCode;
    }

    public void setFk_EmpGlCode(int fk_EmpGlCode) {
        this.fk_EmpGlCode = fk_EmpGlCode;
        notifyPropertyChanged(185);
    }

    /**
     * Returns false until setSearchOpen(true) is called, since a boolean field starts as false.
     */
    public boolean isSearchOpen() {
        return isSearchOpen;
    }

    public void setSearchOpen(boolean searchOpen) {
        isSearchOpen = searchOpen;
    }

    public String getSearchingText() {
        return searchingText;
    }

    public void setSearchingText(String searchingText) {
        this.searchingText = searchingText;
        // No old and new comparison happens before notifying, so each call raises the event even
        // when the text is the same.
        notifyPropertyChanged(191);
    }

    public String getSelectedMonthShow() {
        return selectedMonthShow;
    }

    public void setSelectedMonthShow(String selectedMonthShow) {
        this.selectedMonthShow = selectedMonthShow;
        notifyPropertyChanged(193);
    }

    public int getFk_ProductGlCode() {
        return fk_ProductGlCode;
    }

    public void setFk_ProductGlCode(int fk_ProductGlCode) {
        this.fk_ProductGlCode = fk_ProductGlCode;
    }
}
