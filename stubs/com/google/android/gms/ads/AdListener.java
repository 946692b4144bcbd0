// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads): ad events, each empty
// by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
