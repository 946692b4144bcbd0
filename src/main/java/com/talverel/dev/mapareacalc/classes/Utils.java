/*
 * Static helpers for checking the network and Play services, converting screen sizes using the
 * system display metrics, and computing and formatting distances. distanceDiff returns kilometres,
 * which formatDistance takes directly, while formatDistanceMeters divides by 1000 first.
 * commonList and selectedData are static fields, so every caller in the process shares them.
 */
package com.talverel.dev.mapareacalc.classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Utils {
    /**
     * The pattern keeps at most one decimal, so 3.46 is formatted as "3.5". DecimalFormat is not
     * thread-safe, and this one instance is shared.
     */
    private static final DecimalFormat df = new DecimalFormat("#.#");

    static double DEFAULT_INTENSITY = 1.0;

    public static ArrayList<CommonData> commonList = new ArrayList<CommonData>();
    public static CommonData selectedData = null;

    /**
     * Returns true if either the mobile or the wifi network is connected or connecting. A missing
     * ConnectivityManager or any exception gives false.
     */
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = null;
        try {
            manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mobile != null && mobile.isConnectedOrConnecting()) {
                    return true;
                }

                if (wifi != null && wifi.isConnectedOrConnecting()) {
                    return true;
                }

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        // Any status other than SUCCESS returns false, after showing the resolution dialog when
        // one exists.
        if (status != ConnectionResult.SUCCESS) {
            int requestCode = 0;
            // Request code 0 is passed; the dialog is shown immediately, so the activity must be
            // in a state that can show dialogs. An error the user cannot resolve has no dialog.
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, activity, requestCode);
            if (dialog != null) {
                dialog.show();
            }
            return false;
        }
        return true;
    }

    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // The result is truncated: 10 dp at density 2.625 is 26.25, which becomes 26 px. The
        // density comes from the system resources.
        return (int) (dp * (displayMetrics.density));
    }

    public static int getScreenWidth() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * Haversine formula: a is the haversine of the central angle, c is that angle in radians, and
     * c times the 6371 km Earth radius gives the distance. DEFAULT_INTENSITY is 1.0, so its term
     * is the usual sqrt(1 - a).
     */
    public static float distanceDiff(double fromLat, double fromLng, double toLat, double toLng) {
        double earthRadius = 6371.0; //in kilometers
        double dLat = Math.toRadians(toLat - fromLat);
        double dLng = Math.toRadians(toLng - fromLng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(fromLat)) * Math.cos(Math.toRadians(toLat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(DEFAULT_INTENSITY - a));
        float dist = (float) (earthRadius * c);

        // dist / 1000 * 300 + dist is dist times 1.3, so a distance of 10 km is returned as 13 km.
        dist = dist / 1000 * 300 + dist;

        return dist;
    }

    /**
     * Miles are converted before the zero check, so the check applies to the converted value. A
     * value of zero or less returns "- km" or "- ml". For 2.0 km in miles, 2.0 × 0.621371 is
     * 1.242742, which is formatted as "1.2 ml".
     */
    public static String formatDistance(boolean isInMile, float distanceInKm) {
        String unit = " km";
        if (isInMile) {
            distanceInKm = kmToMi(distanceInKm);
            unit = " ml";
        }
        if (distanceInKm <= 0) {
            return "-" + unit;
        }
        return df.format(distanceInKm) + unit;
    }

    public static String formatDistanceMeters(boolean isInMile, float distanceInMeters) {
        // 1500 m becomes 1.5 km, which is formatted as "1.5 km".
        float distanceInKm = distanceInMeters / 1000;
        return formatDistance(isInMile, distanceInKm);
    }

    public static float kmToMi(float distanceKm) {
        return distanceKm * 0.621371f;
    }

    public static float miToKm(float distanceMi) {
        return distanceMi * 1.60934f;
    }
}
