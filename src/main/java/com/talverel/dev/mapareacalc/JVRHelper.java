package com.talverel.dev.mapareacalc;

/*
    Ad settings of the app.
*/
public class JVRHelper {
    /**
     * Interstitial ad unit; this is AdMob's published test unit.
     */
    public static String ad_mob_interstitial_ad_id = "ca-app-pub-3940256099942544/1033173712";
}
