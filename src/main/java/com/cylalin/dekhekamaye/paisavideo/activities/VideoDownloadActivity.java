/*
 * Plays a video given by an intent extra, lets the user download the same path over HTTP into a
 * folder named after the app on external storage, and lets them share that copy once it exists.
 * onCreate reads the extras, works out the output file and registers a network receiver. It then
 * binds the player and starts a 10 second progress animation, which a delayed task on the shared
 * handler matches by crediting coins. The download button pauses playback and runs
 * DownloadingTask, which shows a blocking dialog, streams the response into outputFile and reports
 * success by whether that file exists. onDestroy cancels the pending coin task and unregisters the
 * receiver.
 */
package com.cylalin.dekhekamaye.paisavideo.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.cylalin.dekhekamaye.paisavideo.MyApplication;
import com.cylalin.dekhekamaye.paisavideo.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoDownloadActivity extends Activity implements View.OnClickListener {

    /**
     * Used both as the file name inside the app folder and as the caption shown once the video is
     * prepared.
     */
    private String strVideoName;
    private ImageView tvDownload;
    private VideoView vvPlayVideo;
    private TextView tvMessage;
    private MediaController mediaController;
    /**
     * Serves both as the playback URI and as the URL the download task opens.
     */
    private String strVideoPath;
    /**
     * Whether this file exists is the only test that the share branch, the download branch and
     * onPostExecute use.
     */
    private File outputFile;
    /**
     * Created by showDialogforshow before the download starts and dismissed in onPostExecute.
     */
    private Dialog dialog;

    /**
     * Looked up inside the dialog layout, so it stays null until showDialogforshow has run.
     */
    private ProgressBar llprogress;
    private NetworkChangeReceiver networkChangeReceiver;
    TextView tvMessage2;
    ImageView iv_back;
    ImageView iv_home;
    RelativeLayout ll_video;

    CircularProgressBar circularProgressBar;
    int coins;
    /**
     * Built when the activity is constructed, so it posts to the main thread. It holds the coin
     * runnable so that onDestroy can drop it.
     */
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullvideo);
        strVideoPath = getIntent().getStringExtra("video_path");
        strVideoName = getIntent().getStringExtra("video_name");
        // The folder is the external storage root plus the app name. mkdirs also creates any
        // missing parent folders.
        File sdCard = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/");
        if (!sdCard.exists()) {
            sdCard.mkdirs();
        }
        // If the video_name extra is absent, string concatenation makes the file name the text
        // "null".
        String ouputpath =sdCard.toString() + "/" + strVideoName;
        outputFile = new File(ouputpath);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        // The receiver pauses or resumes playback whenever Wi-Fi state or connectivity broadcasts
        // arrive while this screen exists; onDestroy unregisters it.
        registerReceiver(networkChangeReceiver, intentFilter);
        // Must run after strVideoPath is read, because bindView hands it to setVideoURI.
        bindView();
        tvMessage2 = findViewById(R.id.tvMessage2);
        // Until the player is prepared, tvMessage stays visible. After that it is hidden and the
        // video name is shown instead.
        vvPlayVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                tvMessage.setVisibility(View.GONE);
                vvPlayVideo.setBackgroundColor(Color.TRANSPARENT);
                tvMessage2.setText(strVideoName);
                tvMessage2.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        circularProgressBar = findViewById(R.id.yourCircularProgressbar);
        circularProgressBar.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        circularProgressBar.setBackgroundColor(ContextCompat.getColor(this, R.color.light_primary_color));
        // Fills to 100 over 10 000 ms, the same delay used in videoCoin, so the bar completes just
        // as the coins are credited.
        circularProgressBar.setProgressWithAnimation(100, 1000 * 10);
        videoCoin();
    }

    // Awards 10 coins once the 10 second progress animation has finished, unless the screen is
    // destroyed first.
    public void videoCoin() {
        handler.postDelayed(new Runnable() {
            public void run() {
                circularProgressBar.setVisibility(View.GONE);
                // The stored balance at this moment plus 10, e.g. 40 gives 50.
                coins = MyApplication.getCoins();
                coins += 10;
                MyApplication.setCoins(coins);
                Toast.makeText(VideoDownloadActivity.this, "Successfully Completed", Toast.LENGTH_SHORT).show();
            }
        },10000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!vvPlayVideo.isPlaying())
            vvPlayVideo.start();
    }

    /**
     * Attaches a MediaController to the VideoView, starts playback and wires the download and
     * share buttons to this activity's onClick.
     */
    private void bindView() {
        vvPlayVideo = findViewById(R.id.vvPlayVideo);
        vvPlayVideo.setVideoURI(Uri.parse(strVideoPath));
        mediaController = new MediaController(this);
        mediaController.setAnchorView(vvPlayVideo);
        mediaController.setMediaPlayer(vvPlayVideo);
        vvPlayVideo.setMediaController(mediaController);
        vvPlayVideo.start();
        tvDownload = findViewById(R.id.tvDownload);
        tvDownload.setOnClickListener(this);
        findViewById(R.id.ivMore).setOnClickListener(this);
        tvMessage = findViewById(R.id.tvMessage);
        ll_video = findViewById(R.id.ll_video);
    }

    /**
     * One ACTION_SEND intent is built for every click, but only the share branch fills it in and
     * uses it.
     */
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        switch (view.getId()) {

            case R.id.ivMore:
                // Sharing needs the downloaded copy. It is exposed through a FileProvider content
                // URI rather than a file path.
                if (outputFile.exists()) {
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VideoDownloadActivity.this, "creative.photovideo.musicallyfunnyvideo.provider", outputFile));
                    startActivity(Intent.createChooser(intent, "Share Video using"));
                    return;
                }
                Toast.makeText(this, "Please Download Video First", Toast.LENGTH_SHORT).show();
                return;
            case R.id.tvDownload:
                // A file already on disk ends the click. Otherwise playback pauses so the stream
                // does not compete with the download.
                if (outputFile.exists()) {
                    Toast.makeText(this, "File Already downloaded...", Toast.LENGTH_SHORT).show();

                    return;
                }
                vvPlayVideo.pause();
                new DownloadingTask().execute();
                return;
            default:
                return;
        }
    }

    @SuppressLint({"ResourceType"})
    public void showDialogforshow() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double screenHeight = displayMetrics.heightPixels;
        double screenWidth = displayMetrics.widthPixels;
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setLayout((int) (screenWidth * 1.0), (int) (screenHeight * 1.0));
        dialog.setContentView(R.layout.progress_dialog);
        llprogress = dialog.findViewById(R.id.llprogress);
        dialog.show();
    }

    /**
     * Returns false when there is no active network or it is neither connected nor connecting.
     */
    public boolean isOnline() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * When online, playback resumes. When offline, it pauses only if it is playing, so a
         * paused video is left alone.
         */
        public void onReceive(Context context, Intent intent) {
            if (isOnline()) {
                vvPlayVideo.resume();
            } else if (vvPlayVideo.isPlaying()) {
                vvPlayVideo.pause();
            }
        }
    }

    /**
     * Runs the download off the main thread, framed by the dialog shown in onPreExecute and
     * dismissed in onPostExecute.
     */
    private class DownloadingTask extends AsyncTask<Void, Void, Void> {
        int bytesRead;


        protected void onPreExecute() {
            super.onPreExecute();
            showDialogforshow();
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The catch below deletes the file on any error, so a missing file here means the
            // download failed.
            if (outputFile.exists()) {
                Toast.makeText(VideoDownloadActivity.this, "Video Saved to " + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(VideoDownloadActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();

        }

        protected Void doInBackground(Void... params) {
            try {
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(strVideoPath).openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.connect();
                // HttpURLConnection reports -1 here when the server sends no length; no progress
                // is shown then.
                int contentLength = httpURLConnection.getContentLength();
                // A non-200 status is thrown into the catch below, which deletes outputFile
                // whether or not it was created yet.
                if (httpURLConnection.getResponseCode() != 200) {
                    throw new IOException("Server returned HTTP " + httpURLConnection.getResponseCode()
                            + " " + httpURLConnection.getResponseMessage());
                }
                // FileOutputStream truncates an existing file, so each download starts from an
                // empty file.
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                InputStream inputStream = httpURLConnection.getInputStream();
                long totalBytes = 0;
                byte[] buffer = new byte[1024];

                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    totalBytes += bytesRead;
                    if (contentLength > 0) {
                        // The percentage uses the long byte count, so 100 * totalBytes does not
                        // overflow on large files. For example, 512000 of 1024000 bytes gives 50.
                        onProgressUpdate("" + (int) ((100 * totalBytes) / contentLength));
                    }
                    fileOutputStream.write(buffer, 0, bytesRead);
                }
                // The streams are closed only on the success path.
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure during the download deletes the partial file.
                outputFile.delete();

            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
            // Parses the percentage string back into an int for the dialog's progress bar.
            llprogress.setProgress(Integer.parseInt(progress[0]));
        }
    }
    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback. This drops the coin runnable if the screen
        // closes within 10 seconds.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling.
        super.onBackPressed();
        finish();
    }
}
