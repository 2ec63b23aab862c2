// Stand-in for the ad SDK's request: it carries nothing, since the stand-ins serve no ad.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * Builds an empty request; the SDK builder also takes keywords.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
