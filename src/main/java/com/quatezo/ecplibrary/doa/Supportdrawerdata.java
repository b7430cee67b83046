/*
 * Pairs a geoname string with an int geocode in public fields, each with a plain getter and
 * setter. geocode is 0 and geoname is null until set.
 */
package com.quatezo.ecplibrary.doa;

public class Supportdrawerdata {
    public String geoname;

    public int getGeocode() {
        return geocode;
    }

    public void setGeocode(int geocode) {
        this.geocode = geocode;
    }

    public int geocode;
    public String getGeoname() {
        return geoname;
    }

    public void setGeoname(String geoname) {
        this.geoname = geoname;
    }
}
