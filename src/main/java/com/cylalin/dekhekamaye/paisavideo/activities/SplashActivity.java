package com.cylalin.dekhekamaye.paisavideo.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cylalin.dekhekamaye.paisavideo.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher: opens the dashboard and closes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dashboard is started before finish(), so Back from the dashboard does not come back
        // to this screen.
        startActivity(new Intent(this, DashboardActivity.class));
        finish();
    }

    /**
     * Loads an interstitial for the screen that calls it and shows it once it has loaded.
     */
    public static void loadInterstitial(Context context) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(MyApplication.AD_FULL);
        // The listener is set before loadAd, and show() waits for onAdLoaded because an
        // interstitial cannot be shown before it has loaded.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
