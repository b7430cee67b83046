/*
 * Describes one customer in a POB order summary, with its id, code, name, quantity, free quantity
 * and value text plus its list of POBProductsModel lines. It extends BaseObservable, but none of
 * its setters raises a change event, so bound views are not told when values change through them.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;
import java.util.ArrayList;


public class POBCustModel extends BaseObservable {
    public int ID;
    public String Code;
    public String Name;
    /**
     * Quantity, free quantity and value are Strings, so nothing here totals them from the product
     * lines or checks that they are numeric.
     */
    public String Qty;
    public String FreeQty;
    public String Val;
    public ArrayList<POBProductsModel> lstCustProdList;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getFreeQty() {
        return FreeQty;
    }

    public void setFreeQty(String freeQty) {
        FreeQty = freeQty;
    }

    public String getVal() {
        return Val;
    }

    public void setVal(String val) {
        Val = val;
    }

    public ArrayList<POBProductsModel> getLstCustProdList() {
        return lstCustProdList;
    }

    /**
     * Stores the given list reference without copying it, so edits to the caller's list show
     * through getLstCustProdList, and a null is stored as is.
     */
    public void setLstCustProdList(ArrayList<POBProductsModel> lstCustProdList) {
        this.lstCustProdList = lstCustProdList;
    }
}
