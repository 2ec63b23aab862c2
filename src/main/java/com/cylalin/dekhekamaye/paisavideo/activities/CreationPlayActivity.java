/*
 * Plays the video whose path arrives in the "video_path" intent extra, in a VideoView with
 * standard media controls. If playback fails, it shows a toast and closes the screen.
 */
package com.cylalin.dekhekamaye.paisavideo.activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.cylalin.dekhekamaye.paisavideo.R;

public class CreationPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creationplay);
        String video_path = getIntent().getStringExtra("video_path");

        final VideoView videoView = findViewById(R.id.vvMyCreationVideo);
        videoView.setVideoURI(Uri.parse(video_path));
        final MediaController controller = new MediaController(this);
        // The controller is anchored to the video view and drives it, so its play, pause and seek
        // buttons act on this playback.
        controller.setAnchorView(videoView);
        controller.setMediaPlayer(videoView);
        videoView.setMediaController(controller);
        videoView.start();

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Toast.makeText(CreationPlayActivity.this, "something getting wrong", Toast.LENGTH_SHORT).show();
                finish();
                // Returning true tells the video view the error is handled, so it shows no default
                // error dialog of its own.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

}
