/*
 * Stores one city entry: an int code, a name, an int count and two date strings. Each has a plain
 * getter and setter, and nothing links the count to the other fields.
 */
package com.quatezo.ecplibrary.models;

public class TPASLObject {
    public int cityCode;
    public String cityName;
    /**
     * cityCount starts at 0 and is only what a caller assigns; this class never computes it.
     */
    public int cityCount;
    /**
     * drDates and dtPlannedFullDate are text, so their format is whatever the caller stores.
     */
    public String drDates;
    public String dtPlannedFullDate;

    public int getCityCode() {
        return cityCode;
    }

    public int getCityCount() {
        return cityCount;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDrDates() {
        return drDates;
    }

    public String getDtPlannedFullDate() {
        return dtPlannedFullDate;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityCount(int cityCount) {
        this.cityCount = cityCount;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDrDates(String drDates) {
        this.drDates = drDates;
    }

    public void setDtPlannedFullDate(String dtPlannedFullDate) {
        this.dtPlannedFullDate = dtPlannedFullDate;
    }
}
