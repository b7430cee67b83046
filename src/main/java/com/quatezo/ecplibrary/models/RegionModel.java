/*
 * Stores one region entry as an int intGlCode and a name, with plain accessors. The name defaults
 * to null.
 */
package com.quatezo.ecplibrary.models;

public class RegionModel {
    public int intGlCode;
    public String name;

    public int getIntGlCode() {
        return intGlCode;
    }

    public String getName() {
        return name;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public void setName(String name) {
        this.name = name;
    }
}
