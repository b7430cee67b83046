/*
 * Holds one product row with code, id, name, sales amount and sales quantity. Each setter stores
 * its value and notifies observers with a fixed id. Each String getter turns null or empty into an
 * empty string, so bound text never shows null.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


public class ReportDPS_ProductModel extends BaseObservable {
       public String     varCode;
       public int PRD_ID;
       public String SalesAmount;
       public String SalesQty;
       public String varName;

    public String getVarCode() {
        // For example, null gives "" while "A1" is returned as it is.
        return varCode==null || varCode.isEmpty()?"": varCode;
    }

    public void setVarCode(String varCode) {
        this.varCode = varCode;
        notifyPropertyChanged(200);
    }

    public int getPRD_ID() {
        // PRD_ID is an int and has no empty case, so it reads 0 until set.
        return PRD_ID;
    }

    public void setPRD_ID(int PRD_ID) {
        this.PRD_ID = PRD_ID;
        notifyPropertyChanged(96);
    }

    public String getSalesAmount() {
        return SalesAmount==null || SalesAmount.isEmpty()?"":SalesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        SalesAmount = salesAmount;
        notifyPropertyChanged(140);
    }

    public String getSalesQty() {
        return SalesQty==null || SalesQty.isEmpty()?"":SalesQty;
    }

    public void setSalesQty(String salesQty) {
        SalesQty = salesQty;
        notifyPropertyChanged(165);
    }

    public String getVarName() {
        return varName==null || varName.isEmpty()?"":varName;
    }

    public void setVarName(String varName) {
        this.varName = varName;
        notifyPropertyChanged(41);
    }
}
