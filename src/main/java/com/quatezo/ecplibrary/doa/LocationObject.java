/*
 * Holds latitude and longitude as strings, two type strings and an android Location, each behind
 * plain accessors.
 */
package com.quatezo.ecplibrary.doa;

import android.location.Location;

public class LocationObject {

    public String Latitude ;
    public String Longitude;
    public String type;
    public String typeLocation;

    /**
     * Kept apart from Latitude and Longitude: setting one never updates the others, so they may
     * disagree, or either side may be null.
     */
    public Location location;

    public String getTypeLocation() {
        return typeLocation;
    }

    public void setTypeLocation(String typeLocation) {
        this.typeLocation = typeLocation;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }


    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
