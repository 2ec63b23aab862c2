/*
 * Shows the "Trending" list from a background task that fetches video names from
 * Constant.TrendingVideo and thumbnail names from Constant.TrendingImages. Each name is prefixed
 * with Constant.video_url. Once both fetches end, a handler waits three seconds on the main
 * thread. It then hands both lists to a CategoryVideoListAdapter built with the value 1 and closes
 * the progress dialog, which has blocked the screen since the task began.
 */
package com.cylalin.dekhekamaye.paisavideo.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cylalin.dekhekamaye.paisavideo.R;
import com.cylalin.dekhekamaye.paisavideo.adapters.CategoryVideoListAdapter;
import com.cylalin.dekhekamaye.paisavideo.modules.VideoModel;
import com.cylalin.dekhekamaye.paisavideo.modules.VideoThumbModel;
import com.cylalin.dekhekamaye.paisavideo.parser.Money_JSONParser;
import com.cylalin.dekhekamaye.paisavideo.utils.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendingActivity extends AppCompatActivity {
    /**
     * Created on the main thread during field initialization, so postDelayed runs its runnable on
     * the main thread, where views may be touched.
     */
    Handler handler = new Handler();
    private RecyclerView rcVideoList;
    private CategoryVideoListAdapter trendvideoListAdapter;
    private ArrayList<VideoModel> videos;
    private ArrayList<VideoThumbModel> modelClassForVideoLists1;
    private JSONArray videoData, thumbData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_frag_videos);

        AdView mAdView =  findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        SplashActivity.loadInterstitial(TrendingActivity.this);

        setTitle("Trending");
        rcVideoList = findViewById(R.id.rcVideoList);
        rcVideoList.setLayoutManager(new GridLayoutManager(this, 1));
        videos = new ArrayList<>();
        videos.clear();
        modelClassForVideoLists1 = new ArrayList<>();
        modelClassForVideoLists1.clear();

        // Started from onCreate only, so the list loads once per activity instance; returning to
        // the screen does not fetch it again.
        new showDialog().execute();

    }

    private class showDialog extends AsyncTask {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(TrendingActivity.this);
            progressDialog.setCancelable(false);
            // setCancelable(false) keeps back presses from closing the dialog while the list
            // loads.
            progressDialog.setMessage("loading video list...");
            progressDialog.setTitle("Please wait...");
            progressDialog.show();
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected Object doInBackground(Object[] objects) {
            Money_JSONParser jParser = new Money_JSONParser();
            JSONObject json = jParser.getJSONFromUrl(Constant.TrendingVideo);
            // A null parser result leaves videos empty; a missing "data" array throws
            // JSONException, which is only logged, keeping any entries added before it.
            if (json != null) {
                try {
                    videoData = json.getJSONArray("data");
                    for (int i = 0; i < videoData.length(); i++) {
                        // Each name is joined to the prefix, so prefix "v/" and name "n.mp4" give
                        // "v/n.mp4". The bare name is kept as the second value, and entries keep
                        // the reply's order.
                        String url = Constant.video_url + videoData.getString(i);
                        videos.add(new VideoModel(url, videoData.getString(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Money_JSONParser jParser1 = new Money_JSONParser();
            JSONObject json1 = jParser1.getJSONFromUrl(Constant.TrendingImages);
            if (json1 != null) {
                try {
                    thumbData = json1.getJSONArray("data");
                    for (int i = 0; i < thumbData.length(); i++) {
                        // Thumbnail entries are built the same way and kept in their own list, in
                        // the reply's order.
                        String image = Constant.video_url + thumbData.getString(i);
                        modelClassForVideoLists1.add(new VideoThumbModel(image, thumbData.getString(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The 1 passed first is the value PopularActivity sets to 3 in the same call.
                    trendvideoListAdapter = new CategoryVideoListAdapter(1, videos, modelClassForVideoLists1, TrendingActivity.this);
                    rcVideoList.setAdapter(trendvideoListAdapter);
                    progressDialog.dismiss();
                }
            }, 3000);
        }
    }
}
