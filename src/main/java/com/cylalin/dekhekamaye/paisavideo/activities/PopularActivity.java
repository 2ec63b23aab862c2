/*
 * Shows the "Popular" list from a background task that fetches video names from
 * Constant.PopularVideo and thumbnail names from Constant.PopularImages. Each name in a "data"
 * array becomes a full address by prefixing Constant.video_url. After both fetches, a three-second
 * delay passes. Then both lists go to a CategoryVideoListAdapter built with the value 3, and the
 * progress dialog, which cannot be cancelled, is dismissed.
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

public class PopularActivity extends AppCompatActivity {
    private RecyclerView rcVideoList;
    private CategoryVideoListAdapter popularVideoListAdapter;
    Handler handler = new Handler();
    /**
     * videos and modelClassForVideoLists1 are filled on the worker thread and read by the adapter
     * only once the delayed runnable runs on the main thread.
     */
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

        SplashActivity.loadInterstitial(PopularActivity.this);

        setTitle("Popular");
        rcVideoList = findViewById(R.id.rcVideoList);
        rcVideoList.setLayoutManager(new GridLayoutManager(this, 1));
        videos = new ArrayList<>();
        videos.clear();
        modelClassForVideoLists1 = new ArrayList<>();
        modelClassForVideoLists1.clear();
        new ShowDialog().execute();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class ShowDialog extends AsyncTask {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PopularActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading Video List");
            progressDialog.setTitle("Please Wait");
            progressDialog.show();
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected Object doInBackground(Object[] objects) {
            Money_JSONParser jParser = new Money_JSONParser();
            JSONObject json = jParser.getJSONFromUrl(Constant.PopularVideo);
            // A null parser result skips the list and leaves it empty; a missing "data" array
            // throws JSONException, which is only logged.
            if (json != null) {
                try {
                    videoData = json.getJSONArray("data");
                    for (int i = 0; i < videoData.length(); i++) {
                        // Each entry keeps the prefixed address plus the bare name: prefix "v/"
                        // and name "n.mp4" give "v/n.mp4". Nothing is filtered or sorted, so the
                        // reply's order is kept.
                        String url = Constant.video_url + videoData.getString(i);
                        videos.add(new VideoModel(url, videoData.getString(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Money_JSONParser jParser1 = new Money_JSONParser();
            // Thumbnails use the same video_url prefix as the videos and likewise keep the reply's
            // order.
            JSONObject json1 = jParser1.getJSONFromUrl(Constant.PopularImages);
            if (json1 != null) {
                try {
                    thumbData = json1.getJSONArray("data");
                    for (int i = 0; i < thumbData.length(); i++) {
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
            // The wait is fixed and starts after both fetches have finished, so the dialog stays
            // up for the fetch time plus three seconds.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The leading 3 is passed to CategoryVideoListAdapter; TrendingActivity passes
                    // 1 at the same spot.
                    popularVideoListAdapter = new CategoryVideoListAdapter(3, videos, modelClassForVideoLists1, PopularActivity.this);
                    rcVideoList.setAdapter(popularVideoListAdapter);
                    progressDialog.dismiss();
                }
            }, 3000);
        }
    }
}
