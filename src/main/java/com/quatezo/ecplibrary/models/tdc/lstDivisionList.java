/*
 * Pairs a numeric ID with a Name string; the setters take lowercase parameters and copy them into
 * the capitalised public fields.
 */
package com.quatezo.ecplibrary.models.tdc;

public class lstDivisionList {

    public int ID;
    public String Name;

    public int getID() {
        return this.ID;
    }

    public String getName() {
        return this.Name;
    }

    public void setID(int id) {
        this.ID = id;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
