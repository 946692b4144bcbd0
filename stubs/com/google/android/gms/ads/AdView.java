// Stand-in for Google Mobile Ads' banner (com.google.android.gms.ads.AdView): an empty FrameLayout
// that can be inflated from XML. No ad network is reachable here, so no banner ever loads and the
// view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing loads: there is no ad network to ask. */
    public void loadAd(AdRequest request) {
    }
}
