package com.talverel.dev.mapareacalc.classes;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * One saved measure as read back by DataInstance.dataCursor. Units, perimeter and zoomlevel keep
 * the text stored in the Areacalc table; points hold every stored point in stored order.
 */
public class CommonData {
    public int measureid;
    public int measuretype;
    public String measurename;
    public String units;
    public String perimeter;
    public String zoomlevel;
    public ArrayList<LatLng> points = new ArrayList<>();
}
