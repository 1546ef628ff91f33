/*
 * Steps the video tests share. startServer starts StubServer and points the app's API base URL at
 * it through a system property. mediaPlays gives Robolectric's media player a one-second duration
 * for any source, and videos fetches a list synchronously through the app's own API client.
 * waitFor polls a condition while pumping the main looper.
 */
package com.info.videocall.randomvideo.TikTokVideoStatus.activity.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;
import unnamed.ApiClientProvider;
import unnamed.VideoApi;
import unnamed.VideoModel;

/** The video tests' shared steps: the stub server, its videos, a player that prepares, waiting. */
final class VideoTestSupport {

    static void startServer() throws Exception {
        StubServer.start();
        System.setProperty("video.api.url", StubServer.URL);
    }

    /** Every data source "plays" for a second; Robolectric's media player knows none by itself. */
    static void mediaPlays() {
        // The first argument is the duration in milliseconds and the second the preparation delay,
        // so every source prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static ArrayList<VideoModel> videos(int category, String language) throws Exception {
        // execute() runs the request on the calling thread, so the list is ready when this
        // returns; only category and language vary between callers.
        return ApiClientProvider.getApiClient().create(VideoApi.class)
                .getVideos("t", "p", category, 1, "", "", language).execute().body().getVideos();
    }

    /** Runs the main looper until the condition holds, while the network and downloads answer. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        // At most 200 rounds of 50 ms, about ten seconds, before the assertion fails. The sleep
        // gives background threads real time, and idle() runs what they posted to the main thread.
        for (int i = 0; i < 200 && !met; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }
}
