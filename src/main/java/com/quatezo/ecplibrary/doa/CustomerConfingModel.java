/*
 * Holds one customer configuration entry: a category, a module code, two flag strings and a list
 * of integer items. Every field is public and is also reachable through getters and setters that
 * store and return values as given.
 */
package com.quatezo.ecplibrary.doa;

import java.util.ArrayList;

public class CustomerConfingModel {


    public String varCategory;
    public String varModuleCode;
    public String chrActive;
    public String chrCompulsory;
    public ArrayList<Integer> itemsCatgory;

    public CustomerConfingModel() {

    }

    public String getVarCategory() {
        return varCategory;
    }

    public void setVarCategory(String varCategory) {
        this.varCategory = varCategory;
    }

    public String getVarModuleCode() {
        return varModuleCode;
    }

    public void setVarModuleCode(String varModuleCode) {
        this.varModuleCode = varModuleCode;
    }

    public String getChrActive() {
        return chrActive;
    }

    public void setChrActive(String chrActive) {
        this.chrActive = chrActive;
    }

    public String getChrCompulsory() {
        // This is the only getter that substitutes a value: a null flag comes back as an empty
        // string, so callers can compare it without a null check.
        return (chrCompulsory == null) ? "" : chrCompulsory;
    }

    public void setChrCompulsory(String chrCompulsory) {
        this.chrCompulsory = chrCompulsory;
    }

    public ArrayList<Integer> getItemsCatgory() {
        return itemsCatgory;
    }

    public void setItemsCatgory(ArrayList<Integer> itemsCatgory) {
        // Keeps the caller's list object itself, so later changes to that list show through
        // getItemsCatgory.
        this.itemsCatgory = itemsCatgory;
    }


}
