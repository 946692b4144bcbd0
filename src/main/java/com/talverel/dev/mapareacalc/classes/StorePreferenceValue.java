/*
 * Static helpers that write one value to the app's default SharedPreferences or read one back,
 * with a fixed default when the key was never written. The caller passes the key, and the string
 * constants are key names it can use. Each setter calls commit(), which writes synchronously, so
 * the value is on disk when the call returns. All keys share one preference file, so writing an
 * int and a string under the same key overwrites the first value.
 */
package com.talverel.dev.mapareacalc.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/*
    Class used to store and retrieve the values in shared preferences
*/

public class StorePreferenceValue {
    public static final String PREF_NAME = "store.preference.value";
    public static final int MODE = Context.MODE_PRIVATE;

    public static final String RADIUS_SEARCH_KEY = "RADIUS_SEARCH";
    public static final String DISTANCE_UNIT_KEY = "DISTANCE_UNIT";
    public static final String VERTIONCODE = "versioncode";
    public static final String UNITAREA = "unitarea";
    public static final String UNITDISTANCE = "unitdistance";

    /**
     * commit() runs the disk write on the calling thread, so a call from the UI thread waits for
     * it.
     */
    public static void setSearchRadius(String distance_type, int value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(distance_type, value);
        editor.commit();
    }

    public static int getSearchRadius(String distance_type, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 50 when nothing is stored under the key; if the key holds a non-int value,
        // getInt throws ClassCastException.
        return prefs.getInt(distance_type, 50);
    }

    public static void setIsDistanceInMile(String distance_type, boolean value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(distance_type, value);
        editor.commit();
    }

    public static boolean getIsDistanceInMile(String distance_type, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns false when the key was never set.
        return prefs.getBoolean(distance_type, false);
    }
    public static void setUnitTypeArea(String distance_type, String unit_value, Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(distance_type, unit_value);
        editor.commit();
    }
    public static String getUnitTypeArea(String distance_type, Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to "square meter" when no area unit has been stored.
        return prefs.getString(distance_type,"square meter");
    }
    public static void setUnitTypeDistance(String distance_type, String unit_value, Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(distance_type, unit_value);
        editor.commit();
    }
    public static String getUnittypeDistance(String distance_type, Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to "meter" when no distance unit has been stored.
        return prefs.getString(distance_type,"meter");
    }
    public static void setVerion(String distance_type, int value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(distance_type, value);
        editor.commit();
    }
    public static int getVersion(String distance_type, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 1 when no version number has been stored under the key.
        return prefs.getInt(distance_type, 1);
    }
}
