// Stand-in for Google Play services' BitmapDescriptor (com.google.android.gms.maps.model): names
// a marker icon by its drawable resource id. The stand-in map draws nothing, so it is only held.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
