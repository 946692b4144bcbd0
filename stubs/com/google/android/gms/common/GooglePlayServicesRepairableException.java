// Stand-in for Google Play services' GooglePlayServicesRepairableException
// (com.google.android.gms.common): Play services need an update or enabling. The stand-ins never
// throw it; the caller's catch clause needs it to exist.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
