// Stand-in for Google Play services' Polygon (com.google.android.gms.maps.model): a closed shape
// on the map, kept in its map's list until remove() or GoogleMap.clear(). Drawn by nothing.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<LatLng> points;
    private final List<Polygon> owner;

    /** Made by GoogleMap.addPolygon, which passes its list of polygons (this one is in it). */
    public Polygon(PolygonOptions options, List<Polygon> owner) {
        this.points = new ArrayList<>(options.getPoints());
        this.owner = owner;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        owner.remove(this);
    }
}
