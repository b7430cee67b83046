/*
 * Pairs a city's int key with its name through public fields and plain getters and setters; the
 * key reads 0 until it is set.
 */
package com.quatezo.ecplibrary.models;

public class DrSurvayCityDetailModel {
    public int fk_CityGlCode;
    public String varCityName;

    public int getFk_CityGlCode() {
        return fk_CityGlCode;
    }

    public String getVarCityName() {
        return varCityName;
    }

    public void setFk_CityGlCode(int fk_CityGlCode) {
        this.fk_CityGlCode = fk_CityGlCode;
    }

    public void setVarCityName(String varCityName) {
        this.varCityName = varCityName;
    }
}
