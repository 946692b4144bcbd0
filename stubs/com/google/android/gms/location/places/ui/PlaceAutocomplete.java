// Stand-in for Google Play services' place search (com.google.android.gms.location.places.ui):
// IntentBuilder makes an Intent for Play services' search screen (ACTION_PICK_PLACE in the
// package com.google.android.gms); the screen answers with the picked place as the extras
// EXTRA_LATITUDE and EXTRA_LONGITUDE (doubles), or, with RESULT_ERROR, the message
// EXTRA_STATUS_MESSAGE.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public final class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    public static final String ACTION_PICK_PLACE =
            "com.google.android.gms.location.places.ui.PICK_PLACE";
    public static final String EXTRA_MODE = "com.google.android.gms.location.places.ui.MODE";
    public static final String EXTRA_LATITUDE =
            "com.google.android.gms.location.places.ui.LATITUDE";
    public static final String EXTRA_LONGITUDE =
            "com.google.android.gms.location.places.ui.LONGITUDE";
    public static final String EXTRA_STATUS_MESSAGE =
            "com.google.android.gms.location.places.ui.STATUS_MESSAGE";

    private PlaceAutocomplete() {
    }

    /** The picked place, or null when the result holds none. */
    public static Place getPlace(Context context, Intent data) {
        if (data == null || !data.hasExtra(EXTRA_LATITUDE) || !data.hasExtra(EXTRA_LONGITUDE)) {
            return null;
        }
        return new Place(new LatLng(data.getDoubleExtra(EXTRA_LATITUDE, 0),
                data.getDoubleExtra(EXTRA_LONGITUDE, 0)));
    }

    /** The error of a RESULT_ERROR result; its message is null when the result holds none. */
    public static Status getStatus(Context context, Intent data) {
        return new Status(data == null ? null : data.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    public static class IntentBuilder {
        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
            if (status != ConnectionResult.SUCCESS) {
                throw new GooglePlayServicesNotAvailableException(status);
            }
            return new Intent(ACTION_PICK_PLACE)
                    .setPackage(GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE)
                    .putExtra(EXTRA_MODE, mode);
        }
    }
}
