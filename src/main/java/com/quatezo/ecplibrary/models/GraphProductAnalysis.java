/*
 * A mutable holder for three String fields (name, code and brand), each public and exposed through
 * a getter and setter that read or write it directly; all start null.
 */
package com.quatezo.ecplibrary.models;

public class GraphProductAnalysis {

    public String varName;
    public String varCode;
    public String varBrand;

    public String getVarBrand() {
        return varBrand;
    }

    public String getVarCode() {
        return varCode;
    }

    public String getVarName() {
        return varName;
    }

    public void setVarBrand(String varBrand) {
        this.varBrand = varBrand;
    }

    public void setVarCode(String varCode) {
        this.varCode = varCode;
    }

    public void setVarName(String varName) {
        this.varName = varName;
    }
}
