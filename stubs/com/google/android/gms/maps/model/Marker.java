// Stand-in for Google Play services' Marker (com.google.android.gms.maps.model): a point on the
// map, kept in its map's list until remove() or GoogleMap.clear(). Drawn by nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final String id;
    private final List<Marker> owner;
    private LatLng position;

    /** Made by GoogleMap.addMarker, which passes its list of markers (this one is in it). */
    public Marker(String id, MarkerOptions options, List<Marker> owner) {
        this.id = id;
        this.position = options.getPosition();
        this.owner = owner;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void remove() {
        owner.remove(this);
    }
}
