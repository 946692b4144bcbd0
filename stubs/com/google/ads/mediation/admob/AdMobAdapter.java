// Stand-in for Google Mobile Ads' AdMob adapter (com.google.ads.mediation.admob): only a class to
// name in AdRequest.Builder.addNetworkExtrasBundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
