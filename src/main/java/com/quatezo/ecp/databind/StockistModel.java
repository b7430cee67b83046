/*
 * Holds one stockist entry with name, place, code, state, two int keys, an int amount, a visited
 * flag and remarks. Only setStockistName and setStockistCode notify observers. The other setters
 * just assign, so anything that depends on those fields sees a change only when it reads them
 * again.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


public class StockistModel extends BaseObservable
{
     public String stockistName;
     public String stockistPlace;
     public String stockistCode;
     public String stockistState;
     public int stateGlCode;
     public int intGlCode;
     /**
      * amount is an int, so fractions cannot be stored and the default 0 cannot be told apart from
      * a real 0.
      */
     public int amount;
     /**
      * isVisited is false until setVisited(true) is called. The field and its getter share the
      * name isVisited, which Java allows because one of them is a method.
      */
     public boolean isVisited;
     public String Remarks;
     

    public String getStockistPlace()
    {
        return stockistPlace;
    }

    public void setStockistPlace(String stockistPlace)
    {
        this.stockistPlace = stockistPlace;
    }

    public String getStockistName() {
        return stockistName;
    }

    public void setStockistName(String stockistName) {
        this.stockistName = stockistName;
        notifyPropertyChanged(136);
    }

    public String getStockistCode() {
        return stockistCode;
    }

    public void setStockistCode(String stockistCode) {
        this.stockistCode = stockistCode;
        notifyPropertyChanged(204);
    }

    public String getStockistState() {
        return stockistState;
    }

    public void setStockistState(String stockistState) {
        this.stockistState = stockistState;
    }

    public int getStateGlCode() {
        return stateGlCode;
    }

    public void setStateGlCode(int stateGlCode) {
        this.stateGlCode = stateGlCode;
    }

    public int getIntGlCode() {
        return intGlCode;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public boolean isVisited()
    {
        return isVisited;
    }

    public int getAmount()
    {
        return amount;
    }

    public void setAmount(int amount)
    {
        this.amount = amount;
    }

    public void setVisited(boolean visited) {
        isVisited = visited;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }


}
