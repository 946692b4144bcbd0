/*
 * Sets up what the host device would provide and launches the app the same way for every
 * map-screen test: a Play services package, granted location permissions and a last known GPS fix.
 * launch must come first, since it builds and resumes the launcher activity; map then waits for
 * the map fragment to hand over its GoogleMap. start only prints what the screen shows and asserts
 * nothing.
 */
package com.talverel.dev.mapareacalc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part and no more, then prints what the map screen shows. Not a
 * test (surefire's default includes skip it); run it with
 * {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The last known GPS location the host reports. */
    public static final double LATITUDE = 48.8584, LONGITUDE = 2.2945;

    /**
     * Installs Play services on the device, grants location permission, sets a last known GPS
     * location, starts the launcher activity that the manifest declares and runs the main looper.
     */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        // Both location permissions are granted before the activity is created, so they already
        // hold when the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LATITUDE);
        location.setLongitude(LONGITUDE);
        // The fix is stamped with the current time.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass =
                (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup runs the activity through create, start, resume and becoming visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, launcher).setup();
        // Idling for a second of main-looper time runs the work the screen posts, including
        // delayed posts, while it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    /** The map the screen shows, as its map fragment hands it on. */
    public static GoogleMap map(Activity activity) {
        // A one-element array lets the anonymous callback store the map, since it may only capture
        // effectively final locals.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        // Idling runs the posted onMapReady; if the callback never runs, null is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch().get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar_actionbar);
        System.out.println("Screen: " + toolbar.getTitle());
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  menu item: " + menu.getItem(i).getTitle());
        }
        GoogleMap map = map(activity);
        // Indexed by GoogleMap's MAP_TYPE constants, from NONE = 0 up to HYBRID = 4.
        String[] types = {"none", "normal", "satellite", "terrain", "hybrid"};
        CameraPosition camera = map.getCameraPosition();
        System.out.println("Map type: " + types[map.getMapType()]);
        System.out.println("Camera: " + camera.target.latitude + ", " + camera.target.longitude + " zoom " + camera.zoom);
        System.out.println("Saved shapes shown: " + map.getPolygons().size() + " areas, " + map.getPolylines().size() + " distances");
        ViewGroup actions = (ViewGroup) activity.findViewById(R.id.multiple_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            View child = actions.getChildAt(i);
            // Only floating buttons with a title are printed; untitled children are skipped.
            if (child instanceof FloatingActionButton && ((FloatingActionButton) child).getTitle() != null) {
                System.out.println("  action button: " + ((FloatingActionButton) child).getTitle());
            }
        }
        System.out.println("  button: my location " + (activity.findViewById(R.id.ic_location).isShown() ? "shown" : "hidden"));
    }
}
