// Stand-in for Google Play services' GooglePlayServicesNotAvailableException
// (com.google.android.gms.common): Play services are missing and cannot be repaired.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available, code " + errorCode);
        this.errorCode = errorCode;
    }
}
