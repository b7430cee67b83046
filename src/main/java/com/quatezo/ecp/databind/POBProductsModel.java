/*
 * Represents one product line inside a POBCustModel, keeping its id, name, quantity, free quantity
 * and value. Quantity and value are Strings, and no setter notifies observers despite the
 * BaseObservable base.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


public class POBProductsModel extends BaseObservable {

    /**
     * ID reads 0 and the text fields read null until their setters run.
     */
    public int ID;
    public String Name;
    public String Qty;
    public String FreeQty;
    public String Val;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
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
}
