// Stand-in for the ad SDK's interstitial: loading serves no ad, so it never loads and never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * Does nothing and never calls the listener, unlike the SDK.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void show() {
    }
}
