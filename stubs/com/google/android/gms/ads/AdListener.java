// Stand-in for the ad SDK's listener; the stand-ins never call it, as they serve no ad.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * Only onAdLoaded here; the SDK listener also reports load failures.
     */
    public void onAdLoaded() {
    }
}
