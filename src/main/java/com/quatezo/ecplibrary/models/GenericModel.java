package com.quatezo.ecplibrary.models;

/**
 * Two names read together from one query (for the secondary status: who approved and who
 * updated).
 */
public class GenericModel {
    public String name1;
    public String name2;

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }
}
