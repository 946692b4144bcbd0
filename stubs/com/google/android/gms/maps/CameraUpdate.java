// Stand-in for Google Play services' CameraUpdate (com.google.android.gms.maps): a new target
// and/or zoom for the camera; null target or NaN zoom leaves that part as it is.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
