/*
 * Holds one stockist record in public mutable fields: strings named for the stockist's code, name,
 * place and state, two int codes, a visited flag, an int amount and a remarks string. Each getter
 * and setter reads or writes its field directly, with no checks or copying. Because every field is
 * public, callers can also skip the accessors entirely.
 */
package com.quatezo.ecplibrary.doa;

public class StockistModel {

    public String stockistCode;
    public String stockistName;
    public String stockistPlace;
    public String stockistState;
    public int intGlCode;
    public int stateGlCode;

    /**
     * The field and this method share the name isVisited, which Java allows because fields and
     * methods have separate namespaces. The flag is false until setVisited is called.
     */
    public boolean isVisited() {
        return isVisited;
    }

    public void setVisited(boolean visited) {
        isVisited = visited;
    }

    public boolean isVisited;
    /**
     * This field is capitalised, unlike the others, so setRemarks assigns it without this; the
     * lowercase parameter does not shadow it.
     */
    public String Remarks;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Starts at 0 and takes any int, negative values included, because setAmount does no range
     * check.
     */
    public int amount;


    public String getStockistCode() {
        return stockistCode;
    }

    public void setStockistCode(String stockistCode) {
        this.stockistCode = stockistCode;
    }

    public String getStockistName() {
        return stockistName;
    }

    public void setStockistName(String stockistName) {
        this.stockistName = stockistName;
    }

    public String getStockistPlace() {
        return stockistPlace;
    }

    public void setStockistPlace(String stockistPlace) {
        this.stockistPlace = stockistPlace;
    }

    public String getStockistState() {
        return stockistState;
    }

    public void setStockistState(String stockistState) {
        this.stockistState = stockistState;
    }

    public int getIntGlCode() {
        return intGlCode;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public int getStateGlCode() {
        return stateGlCode;
    }

    public void setStateGlCode(int stateGlCode) {
        this.stateGlCode = stateGlCode;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

}
