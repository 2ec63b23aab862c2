/*
 * Shows the "Latest" list from a background task that requests the same address twice. It keeps
 * ".mp4" entries from the first reply and ".jpg" entries from the second, sorts each list with
 * CustomComparator and hands both to VideoListAdapter. A progress dialog that cannot be cancelled
 * covers the load. It is dismissed when the adapter is set, three seconds after the fetch ends.
 * Both lists are fields filled on the worker thread and read on the main thread only after that
 * delay.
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
import com.cylalin.dekhekamaye.paisavideo.adapters.VideoListAdapter;
import com.cylalin.dekhekamaye.paisavideo.modules.VideoModel;
import com.cylalin.dekhekamaye.paisavideo.parser.Money_JSONParser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestActvity extends AppCompatActivity {
    Handler handler = new Handler();
    private RecyclerView rcVideoList;
    private JSONArray videoData, thumbData;
    private VideoListAdapter videoListAdapter;
    /**
     * modelClassForVideoLists holds the ".mp4" entries and modelClassForVideoLists1 the ".jpg"
     * entries; both are handed to the adapter in that order.
     */
    private ArrayList<VideoModel> modelClassForVideoLists, modelClassForVideoLists1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_frag_videos);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        SplashActivity.loadInterstitial(LatestActvity.this);


        setTitle("Latest");
        rcVideoList = findViewById(R.id.rcVideoList);
        rcVideoList.setLayoutManager(new GridLayoutManager(this, 1));
        modelClassForVideoLists = new ArrayList<>();
        modelClassForVideoLists.clear();
        modelClassForVideoLists1 = new ArrayList<>();
        modelClassForVideoLists1.clear();
        // The task is started once per onCreate, so a recreated activity, for example after
        // rotation, starts a fresh fetch into new lists.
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
            progressDialog = new ProgressDialog(LatestActvity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading Video List");
            progressDialog.setTitle("Please Wait");
            progressDialog.show();
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected Object doInBackground(Object[] objects) {
            Money_JSONParser jParser = new Money_JSONParser();
            JSONObject json = jParser.getJSONFromUrl("http://videos.example/app/FunnyVideo");
            // A null parser result skips this block and leaves the list empty. Otherwise each
            // "data" element is read as a string, kept only if it ends in ".mp4", and given to
            // VideoModel as both arguments. A missing "data" array throws JSONException, which is
            // only logged.
            if (json != null) {
                try {
                    videoData = json.getJSONArray("data");
                    for (int i = 0; i < videoData.length(); i++) {
                        String url = videoData.getString(i);
                        if (url.endsWith(".mp4")) {
                            modelClassForVideoLists.add(new VideoModel(url, videoData.getString(i)));
                        }
                    }
                    Collections.sort(modelClassForVideoLists, new CustomComparator());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The same list is fetched again; this time only the thumbnails are kept
            Money_JSONParser jParser1 = new Money_JSONParser();
            JSONObject json1 = jParser1.getJSONFromUrl("http://videos.example/app/FunnyVideo");
            if (json1 != null) {
                try {
                    thumbData = json1.getJSONArray("data");
                    for (int i = 0; i < thumbData.length(); i++) {
                        String url = thumbData.getString(i);
                        // Suffix checks are case-sensitive, so an entry ending in ".JPG" or ".MP4"
                        // is dropped from its list.
                        if (url.endsWith(".jpg")) {
                            modelClassForVideoLists1.add(new VideoModel(url, thumbData.getString(i)));
                        }
                    }
                    Collections.sort(modelClassForVideoLists1, new CustomComparator());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The adapter is built a fixed three seconds after the fetch finishes, however long
            // the fetch took; the dialog stays up until then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Prints each thumbnail name to standard output, which on Android goes to the
                    // log.
                    for (int i = 0; i < modelClassForVideoLists1.size(); i++) {
                        System.out.println("List->" + modelClassForVideoLists1.get(i).getStrVideoName());

                    }
                    videoListAdapter = new VideoListAdapter(modelClassForVideoLists, modelClassForVideoLists1, LatestActvity.this);
                    rcVideoList.setAdapter(videoListAdapter);
                    progressDialog.dismiss();
                }
            }, 3000);
        }
    }

    /**
     * Orders models by getStrVideoName with String.compareTo, which is case-sensitive, so
     * uppercase names come first: "Zoo" sorts before "ant".
     */
    public class CustomComparator implements Comparator<VideoModel> {
        @Override
        public int compare(VideoModel VideoModel1, VideoModel VideoModel2) {
            return VideoModel1.getStrVideoName().compareTo(VideoModel2.getStrVideoName());
        }
    }
}
