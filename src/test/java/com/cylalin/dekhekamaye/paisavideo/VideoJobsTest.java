/*
 * Tests the list screens, the video screen, the saved-videos screen and the JSON parser against
 * VideoHost, a local HTTP server that serves a fresh temporary folder holding one video and one
 * image. The JVM's proxy settings send the app's http requests to that server, which reads only
 * their paths. Work that runs off the main thread is awaited with waitFor, which advances the main
 * looper and its clock between short real sleeps, and rows and started intents are read back
 * through listOf, title and started.
 */
package com.cylalin.dekhekamaye.paisavideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cylalin.dekhekamaye.paisavideo.activities.CreationPlayActivity;
import com.cylalin.dekhekamaye.paisavideo.activities.LatestActvity;
import com.cylalin.dekhekamaye.paisavideo.activities.MyCreation;
import com.cylalin.dekhekamaye.paisavideo.activities.PopularActivity;
import com.cylalin.dekhekamaye.paisavideo.activities.TrendingActivity;
import com.cylalin.dekhekamaye.paisavideo.activities.VideoDownloadActivity;
import com.cylalin.dekhekamaye.paisavideo.parser.Money_JSONParser;
import com.cylalin.dekhekamaye.paisavideo.utils.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import videohost.VideoHost;

/** The video jobs against the video host's stand-in, which serves a folder of small files. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    /**
     * Served as clip.mp4 and compared byte for byte with the file the download saves.
     */
    private static final byte[] VIDEO = "a few bytes of video".getBytes();

    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    private HttpServer host;

    @Before
    public void startHost() throws Exception {
        // One .mp4 and one .jpg: the server's video lists name the .mp4 files and its image lists
        // the .jpg files, so each list screen gets one video with one thumbnail.
        Files.write(served.newFile("clip.mp4").toPath(), VIDEO);
        Files.write(served.newFile("clip.jpg").toPath(), "jpg".getBytes());
        host = VideoHost.start(served.getRoot(), 0);
        // HttpURLConnection then sends the app's plain http requests to this server with the full
        // URL; https is not affected by these two properties.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(host.getAddress().getPort()));
    }

    @After
    public void stopHost() {
        host.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs the main looper, clock included, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 1000 rounds: each advances the looper clock by 100 ms and then sleeps 10 ms of
        // real time, so a job that never finishes fails after about ten real seconds.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            // idleFor only runs main-thread tasks; the real sleep gives background threads time to
            // finish and post their results.
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Waits for a list screen to set its adapter, then lays the rows out. */
    static RecyclerView listOf(Activity activity, int id) throws Exception {
        final RecyclerView list = activity.findViewById(id);
        // Waits until the screen has set an adapter; the idle after it runs the pending
        // main-thread work so the rows exist as children for getChildAt.
        waitFor(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvVideoListItem)).getText().toString();
    }

    static Intent started(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void latestListsVideosAndOpensOneOnlyWhenOnline() throws Exception {
        LatestActvity latest = Robolectric.buildActivity(LatestActvity.class).setup().get();
        RecyclerView list = listOf(latest, R.id.rcVideoList);
        // One row for the single served video, titled with a Videos_ prefix.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Videos_clip.mp4", title(list, 0));

        list.getChildAt(0).performClick();
        Intent video = started(latest, VideoDownloadActivity.class);
        // The path extra is the full URL under video_url, while the name extra keeps the prefix.
        assertEquals(Constant.video_url + "clip.mp4", video.getStringExtra("video_path"));
        assertEquals("Videos_clip.mp4", video.getStringExtra("video_name"));

        ConnectivityManager connectivity = (ConnectivityManager) latest.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the same click now only shows a
        // toast; the intent from the earlier click was already read, so the null check sees
        // nothing new.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.getChildAt(0).performClick();
        assertEquals("Please Enable Network Connection and Try Again...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(latest).getNextStartedActivity());
    }

    @Test
    public void trendingAndPopularListTheirVideos() throws Exception {
        Activity trending = Robolectric.buildActivity(TrendingActivity.class).setup().get();
        RecyclerView list = listOf(trending, R.id.rcVideoList);
        // Trending titles take a Trending_ prefix, and the path is built from video_url and the
        // bare name.
        assertEquals("Trending_clip.mp4", title(list, 0));
        list.getChildAt(0).performClick();
        assertEquals(Constant.video_url + "clip.mp4", started(trending, VideoDownloadActivity.class).getStringExtra("video_path"));

        Activity popular = Robolectric.buildActivity(PopularActivity.class).setup().get();
        list = listOf(popular, R.id.rcVideoList);
        assertEquals("Popular_clip.mp4", title(list, 0));
        list.getChildAt(0).performClick();
        // Unlike Latest, Popular passes the bare name as video_name, without the prefix its title
        // shows.
        assertEquals("clip.mp4", started(popular, VideoDownloadActivity.class).getStringExtra("video_name"));
    }

    /**
     * The intent a list screen sends for clip.mp4, built here so the video screen can be started
     * directly.
     */
    static Intent videoIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), VideoDownloadActivity.class)
                .putExtra("video_path", Constant.video_url + "clip.mp4")
                .putExtra("video_name", "Videos_clip.mp4");
    }

    @Test
    public void watchingTenSecondsEarnsTenCoins() {
        MyApplication.setCoins(40);
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(VideoDownloadActivity.class, videoIntent()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(40, MyApplication.getCoins());
        // Raising the balance to 45 before the tenth second shows that the reward adds 10 to the
        // balance stored at that moment: 45 + 10 = 55, not 40 + 10.
        MyApplication.setCoins(45);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(55, MyApplication.getCoins());
        assertEquals("Successfully Completed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheVideoEarlyEarnsNothingAndReleasesTheScreen() {
        MyApplication.setCoins(40);
        ShadowChoreographer.setPaused(true);
        ActivityController<VideoDownloadActivity> screen = Robolectric.buildActivity(VideoDownloadActivity.class, videoIntent()).setup();
        screen.get().findViewById(R.id.iv_back).performClick();
        screen.pause().stop().destroy();
        // Ten full seconds pass after the screen is gone; no coins and no toast mean the reward
        // does not fire once the screen has left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(40, MyApplication.getCoins());
        assertNull(ShadowToast.getLatestToast());
        // No broadcast receiver is left registered with the application after destroy.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void downloadSavesTheVideoOnceAndSharesIt() throws Exception {
        VideoDownloadActivity activity = Robolectric.buildActivity(VideoDownloadActivity.class, videoIntent()).setup().get();
        activity.findViewById(R.id.ivMore).performClick();
        assertEquals("Please Download Video First", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tvDownload).performClick();
        // The download finishes asynchronously, so the test waits for its success toast.
        waitFor(() -> ShadowToast.showedToast("Video Saved to PaisaVideo"));
        // The file is saved under PaisaVideo in external storage, named by the video_name extra.
        File saved = new File(Environment.getExternalStorageDirectory(), "PaisaVideo/Videos_clip.mp4");
        assertArrayEquals(VIDEO, Files.readAllBytes(saved.toPath()));

        activity.findViewById(R.id.tvDownload).performClick();
        assertEquals("File Already downloaded...", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ivMore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI whose path is videos/ plus the saved name, not the
        // file path itself.
        assertEquals("content://creative.photovideo.musicallyfunnyvideo.provider/videos/Videos_clip.mp4", stream.toString());
    }

    @Test
    public void failedDownloadSaysSoAndLeavesNoFile() throws Exception {
        // gone.mp4 is not in the served folder, so the server answers 404.
        Intent missing = videoIntent().putExtra("video_path", Constant.video_url + "gone.mp4");
        VideoDownloadActivity activity = Robolectric.buildActivity(VideoDownloadActivity.class, missing).setup().get();
        activity.findViewById(R.id.tvDownload).performClick();
        waitFor(() -> ShadowToast.showedToast("Download Failed"));
        // No file is left under the name after the failure, and sharing still refuses.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "PaisaVideo/Videos_clip.mp4").exists());
        activity.findViewById(R.id.ivMore).performClick();
        assertEquals("Please Download Video First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedListsPlaysAndDeletesDownloads() throws Exception {
        Robolectric.buildActivity(MyCreation.class).setup();
        waitFor(() -> ShadowToast.showedToast("First Download Video"));

        File folder = new File(Environment.getExternalStorageDirectory(), "PaisaVideo");
        folder.mkdirs();
        File video = new File(folder, "Videos_clip.mp4");
        Files.write(video.toPath(), VIDEO);
        MyCreation saved = Robolectric.buildActivity(MyCreation.class).setup().get();
        RecyclerView list = listOf(saved, R.id.rvMyDownloads);
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.ivPlay).performClick();
        Intent play = started(saved, CreationPlayActivity.class);
        assertEquals(video.getAbsolutePath(), play.getStringExtra("video_path"));

        // Sharing hands the file to the media scanner, whose answer opens the chooser.
        list.getChildAt(0).findViewById(R.id.ivMore).performClick();
        // Only the path handed to the scanner is checked here; the chooser that follows the
        // scanner's answer is not.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getAbsolutePath()));

        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work, after which the file is gone and the adapter holds no rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        // Starting the play screen with the path of the file just deleted must complete without
        // throwing.
        Robolectric.buildActivity(CreationPlayActivity.class, play).setup();
    }

    @Test
    public void parserGivesNullForNoAnswerOrNoJson() {
        Money_JSONParser parser = new Money_JSONParser();
        // The trending URL answers a JSON object, while the served clip is not JSON, which gives
        // null.
        assertNotNull(parser.getJSONFromUrl(Constant.TrendingVideo));
        assertNull(parser.getJSONFromUrl(Constant.video_url + "clip.mp4"));
        host.stop(0);
        // With the server stopped the request fails, which also gives null.
        assertNull(parser.getJSONFromUrl(Constant.TrendingVideo));
    }

    @Test
    public void listScreenIsEmptyWhenTheHostDoesNotAnswer() throws Exception {
        // Stopped before the screen is built: the screen still sets an adapter, with no rows, so
        // listOf returns instead of timing out.
        host.stop(0);
        Activity trending = Robolectric.buildActivity(TrendingActivity.class).setup().get();
        assertEquals(0, listOf(trending, R.id.rcVideoList).getAdapter().getItemCount());
    }
}
