// Stand-in for Google Play services' MarkerOptions (com.google.android.gms.maps.model): the
// settings of a marker to add, set fluently. The stand-in map draws nothing, so only the position
// is kept; the look (flat, draggable, anchor, icon) is accepted and dropped.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
