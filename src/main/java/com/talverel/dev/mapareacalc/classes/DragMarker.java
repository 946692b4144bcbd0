package com.talverel.dev.mapareacalc.classes;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/*
    One entry of a drawn shape: a location point or the midpoint between two of them, with the
    marker that shows it on the map (null while it is not shown).
*/
public class DragMarker {
    public LatLng point;
    public boolean ismidpoint;
    public Marker marker;
}
