/*
 * Acts as the home screen: loads a banner ad and an interstitial, shows the saved coin count, and
 * routes taps to other screens or to the store and share intents. One click listener, the activity
 * itself, handles every tap by switching on the view id. The coin label is set in onCreate only
 * when the count is nonzero. It is then re-read from preferences in every onResume, so a count
 * changed while another screen was open shows when the user comes back.
 */
package com.cylalin.dekhekamaye.paisavideo.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalin.dekhekamaye.paisavideo.MyApplication;
import com.cylalin.dekhekamaye.paisavideo.R;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class DashboardActivity extends Activity implements View.OnClickListener {
    TextView videoPoint;
    private NativeAd nativeAd;
    Button btnPayout;
    int getVideoCoin;
    ImageView latest, trending, popular, saved, rate, share;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        SplashActivity.loadInterstitial(DashboardActivity.this);

        videoPoint = findViewById(R.id.video_point);
        btnPayout = findViewById(R.id.btn_payout);
        latest = findViewById(R.id.latestvideo);
        trending = findViewById(R.id.trendingvideo);
        popular = findViewById(R.id.popularvideo);
        saved = findViewById(R.id.savevideo);
        rate = findViewById(R.id.rate);
        share = findViewById(R.id.share);

        latest.setOnClickListener(this);
        trending.setOnClickListener(this);
        popular.setOnClickListener(this);
        saved.setOnClickListener(this);
        btnPayout.setOnClickListener(this);
        rate.setOnClickListener(this);
        share.setOnClickListener(this);
        // Reads the count twice and writes the same value back, so preferences end unchanged. A
        // zero count skips this block, but onResume runs right after onCreate and sets the label
        // to 0 anyway.
        if (MyApplication.getCoins() != 0) {
            getVideoCoin = MyApplication.getCoins();
            MyApplication.setCoins(getVideoCoin);
            videoPoint.setText("" + getVideoCoin);
        }
    }

    @Override
    public void onClick(View view) {

        // Taps on views whose id is not listed fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_payout:
                startActivity(new Intent(this, WalletActivity.class));
                break;

            case R.id.latestvideo:
                startActivity(new Intent(this, LatestActvity.class));
                break;

            case R.id.trendingvideo:
                startActivity(new Intent(this, TrendingActivity.class));
                break;

            case R.id.popularvideo:
                startActivity(new Intent(this, PopularActivity.class));
                break;

            case R.id.savevideo:
                startActivity(new Intent(this, MyCreation.class));
                break;

            case R.id.rate:
                // The market: URI opens the store app directly; if no app handles it,
                // startActivity throws ActivityNotFoundException and the web store page is opened
                // instead.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            case R.id.share:

                try {
                    // Shares the store link as plain text through a chooser titled "Choose One";
                    // any failure is only logged.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                    sendIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(sendIntent, "Choose One"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so the label matches the stored count after returning from
        // another screen.
        int point = MyApplication.getCoins();
        videoPoint.setText(point + "");
    }

}
