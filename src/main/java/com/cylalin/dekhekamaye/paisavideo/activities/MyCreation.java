/*
 * Lists the files saved under a folder named after the app in external storage. On every resume,
 * the shared creations list is cleared and a background task walks that folder recursively, adding
 * one CreationModel per regular file. The main thread then wraps the list in a new
 * MyCreationAdapter and dismisses the progress dialog. If the folder does not exist, the list
 * stays empty and the walker shows a toast instead.
 */
package com.cylalin.dekhekamaye.paisavideo.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.cylalin.dekhekamaye.paisavideo.R;
import com.cylalin.dekhekamaye.paisavideo.adapters.MyCreationAdapter;
import com.cylalin.dekhekamaye.paisavideo.modules.CreationModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class MyCreation extends AppCompatActivity {
    private RecyclerView rvMyDownloads;
    private ArrayList<CreationModel> creations;
    private ProgressDialog progressDialog;
    private MyCreationAdapter creationAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);

        AdView mAdView =  findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        SplashActivity.loadInterstitial(MyCreation.this);
        setTitle("Saved");

        // Created once here and reused: onResume clears it before each walk, so returning to the
        // screen rebuilds the list rather than appending duplicates.
        creations = new ArrayList<>();
        creations.clear();
        rvMyDownloads = findViewById(R.id.rvMyDownloads);
        rvMyDownloads.setLayoutManager(new GridLayoutManager(this, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        creations.clear();
        new ShowDialog().execute();
    }

    private void loadMyDownloadList() {
        try {
            Filewalker walker = new Filewalker();
            // The root is the external storage directory plus the app name. Any exception during
            // the walk is logged, and the list keeps whatever was collected up to that point.
            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
            walker.walk(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ShowDialog extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MyCreation.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Fetching files");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            loadMyDownloadList();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {

            // An empty list still yields an adapter here; the missing-folder case is reported by
            // the walker's toast.
            if (creations==null) {
                Toast.makeText(MyCreation.this, "Video not found", Toast.LENGTH_SHORT).show();
            } else {
                creationAdapter = new MyCreationAdapter(creations, MyCreation.this);
                rvMyDownloads.setAdapter(creationAdapter);
            }
            progressDialog.dismiss();

        }
    }

    public class Filewalker {
        void walk(File root) {
            if (root.exists()) {
                // listFiles returns null when root exists but is not a readable directory. The
                // loop then throws NullPointerException, which loadMyDownloadList catches and
                // logs.
                File[] list = root.listFiles();
                for (File f : list) {
                    if (f.isDirectory()) {
                        // Recursion descends into subfolders, so files at any depth are listed, in
                        // the unsorted order listFiles returns them.
                        walk(f);
                    } else {
                        creations.add(new CreationModel(f.getAbsolutePath()));
                    }
                }
            } else {
                // walk runs on the worker thread from doInBackground, so the toast goes to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyCreation.this, "First Download Video", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
