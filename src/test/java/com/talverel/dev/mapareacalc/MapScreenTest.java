/*
 * Checks the map screen's own behaviour outside measuring: map-type menu items, the my-location
 * button, place search, the ways of leaving a measure or the screen, and the ad banner with its
 * consent dialog. Each test starts from the screen that MapScreenCase launches and drives it
 * through menu items, clicks and Robolectric shadows of the location, connectivity and activity
 * services.
 */
package com.talverel.dev.mapareacalc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Map types, my location, place search, leaving the screen and ads. */
public class MapScreenTest extends MapScreenCase {

    /**
     * The selected map type's menu title carries a colour span; this reads the colour of the first
     * ForegroundColorSpan on the title, so it throws if the title has none.
     */
    int titleColor(int itemId) {
        SpannableString title = (SpannableString) toolbar().getMenu().findItem(itemId).getTitle();
        return title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    void assertCamera(double latitude, double longitude) {
        CameraPosition camera = map.getCameraPosition();
        // The camera target must match to 1e-9 degrees and the zoom must be exactly 17.
        assertEquals(latitude, camera.target.latitude, 1e-9);
        assertEquals(longitude, camera.target.longitude, 1e-9);
        assertEquals(17f, camera.zoom, 0f);
    }

    @Test
    public void mapTypes() {
        int primary = activity.getResources().getColor(R.color.colorPrimary);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        // Hybrid is the start-up type, and its menu title is coloured with colorPrimary.
        assertEquals(primary, titleColor(R.id.action_hybridmap));
        menu(R.id.action_satelitemap);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertEquals(primary, titleColor(R.id.action_satelitemap));
        // Selecting another type recolours the previously selected title opaque black.
        assertEquals(0xFF000000, titleColor(R.id.action_hybridmap));
        menu(R.id.action_terrianmap);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
        menu(R.id.action_normalmap);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
    }

    @Test
    public void myLocation() {
        // At start the camera sits on the last known GPS location that StartApp sets.
        assertCamera(StartApp.LATITUDE, StartApp.LONGITUDE);
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(51.5007);
        moved.setLongitude(-0.1246);
        // A new last known GPS fix is set, and the next click on the location button should move
        // the camera to it.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, moved);
        click(R.id.ic_location);
        assertCamera(51.5007, -0.1246);
        click(R.id.ic_location); // asks again with the one listener
        // Clicking again must not register a second update listener with the location manager.
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With both GPS and network providers off, the button opens the enable-GPS dialog instead
        // of moving the camera.
        click(R.id.ic_location);
        AlertDialog ask = dialog();
        assertEquals("Your GPS seems to be disabled, do you want to enable it?",
                shadowOf(ask).getMessage().toString());
        answer(ask, AlertDialog.BUTTON_POSITIVE);
        // The positive answer starts the system location-source settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        controller.pause().stop().destroy();
        // Destroying the activity must unregister every location listener it added.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void placeSearch() {
        menu(R.id.action_map_search);
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlaceAutocomplete.ACTION_PICK_PLACE, search.intent.getAction());
        Intent picked = new Intent()
                .putExtra(PlaceAutocomplete.EXTRA_LATITUDE, 40.6892)
                .putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, -74.0445);
        // Feeds the picked place back as the result of the search request; the camera must centre
        // on it at zoom 17.
        shadowOf(activity).receiveResult(search.intent, android.app.Activity.RESULT_OK, picked);
        assertCamera(40.6892, -74.0445);
    }

    @Test
    public void leaving() {
        click(R.id.action_area);
        tap(60, 60);
        // Back during an area measure with one point ends the measure, restores the search menu
        // item and hides the delete button.
        activity.onBackPressed();
        idle(300);
        assertNotNull(toolbar().getMenu().findItem(R.id.action_map_search));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_delete_marker).getVisibility());
        click(R.id.action_distance);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle(300);
        // The toolbar's home item ends a distance measure and clears mDistance.
        assertNull(activity.mDistance);
        assertNotNull(toolbar().getMenu().findItem(R.id.action_map_search));

        click(R.id.action_area);
        tap(60, 60);
        menu(R.id.action_close);
        AlertDialog ask = dialog();
        assertEquals("End Measuring without Saving?", shadowOf(ask).getMessage().toString());
        // action_close asks for confirmation when points exist; confirming clears mArea and
        // removes every marker from the map.
        answer(ask, AlertDialog.BUTTON_POSITIVE);
        assertNull(activity.mArea);
        assertTrue(map.getMarkers().isEmpty());

        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // With no measure running, back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ads() {
        // The banner is shown at start; this relies on FastSave having been initialised by the app
        // before getInstance is called.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_layout).getVisibility());
        FastSave.getInstance().saveBoolean("EEA_USER", true);
        // Flagging the user as EEA and resuming brings up the consent dialog; its negative answer
        // records that consent was set and that ads are non-personalised.
        controller.pause().resume();
        answer(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        controller.pause().resume();
        // With no active network, the banner is hidden on resume.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
    }
}
