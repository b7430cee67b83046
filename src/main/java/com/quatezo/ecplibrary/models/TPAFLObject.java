/*
 * Stores a pair of an int juniorCode and a String juniorName, with plain accessors.
 */
package com.quatezo.ecplibrary.models;

public class TPAFLObject {
    public int juniorCode;
    public String juniorName;

    public int getJuniorCode() {
        return juniorCode;
    }

    public String getJuniorName() {
        return juniorName;
    }

    public void setJuniorCode(int juniorCode) {
        this.juniorCode = juniorCode;
    }

    public void setJuniorName(String juniorName) {
        this.juniorName = juniorName;
    }
}
