package com.talverel.dev.mapareacalc.classes;

/**
 * Plain holder for one row of the polygon table; latitude and longitude are kept as strings.
 */
public class PolygonData {
    int measureid;
    String latitude;
    String longitude;
    boolean ismidpoint;

    public void setMeasureid(int measureid) {
        this.measureid = measureid;
    }
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    public void setIsmidpoint(boolean ismidpoint) {
        this.ismidpoint = ismidpoint;
    }
}
