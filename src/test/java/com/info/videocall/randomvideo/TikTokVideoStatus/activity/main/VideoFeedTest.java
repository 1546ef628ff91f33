/*
 * Drives the video detail screen against the local StubServer. Each test opens the feed on a
 * chosen position of the static VideoFileLocator list. It then advances the main looper by fixed
 * amounts so timers, page changes and downloads can run. Finally it checks views, preferences, the
 * video database, toasts, the notification and the intents started. The server runs once per
 * class, while every test gets a fresh activity, a media info provider and the category-0 video
 * list. VideoFileLocator.videos and selectedPosition are statics the activity reads, so they must
 * be set before open() builds it.
 */
package com.info.videocall.randomvideo.TikTokVideoStatus.activity.main;

import static com.info.videocall.randomvideo.TikTokVideoStatus.activity.main.VideoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.info.videocall.randomvideo.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.AdManager2;
import unnamed.AdPrefs;
import unnamed.AppUtils;
import unnamed.OpenMediaReceiver;
import unnamed.PrefsManager;
import unnamed.VideoDatabase;
import unnamed.VideoDownloader;
import unnamed.VideoFileLocator;
import unnamed.VideoModel;

/** The video feed's reward, favourite and downloads; the notification's tap. */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {
    /**
     * Looked up when each test instance is created, so system services come from the current
     * test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can drive the lifecycle (pause, resume, destroy) of the activity that open()
     * built most recently.
     */
    private ActivityController<ActivityVideoDetail> controller;
    private ActivityVideoDetail feed;

    @BeforeClass
    public static void startServer() throws Exception {
        VideoTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void openFeed() throws Exception {
        // Order matters: the media provider and the video list must be in place before open()
        // creates the activity, which reads them during setup.
        VideoTestSupport.mediaPlays();
        // Fetches category 0 with no language filter, synchronously, from the server started in
        // startServer.
        VideoFileLocator.videos = VideoTestSupport.videos(0, "");
        VideoFileLocator.selectedPosition = 0;
        open();
    }

    private void open() {
        // setup() takes the activity through create, start and resume; the 200 ms idle then lets
        // posted work such as the first page's binding run.
        controller = Robolectric.buildActivity(ActivityVideoDetail.class).setup();
        feed = controller.get();
        idle(Duration.ofMillis(200));
    }

    private static void idle(Duration duration) {
        // idleFor moves the paused main looper's clock forward and runs every task due within that
        // span, so multi-second timers run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void click(int id) {
        // Searches only the page being shown, while text() searches the whole activity.
        feed.currentPage.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) feed.findViewById(id)).getText().toString();
    }

    @Test
    public void feedPagesRewardsAfterFifteenSecondsAndTogglesFavourite() {
        assertEquals("Morning Laugh", text(R.id.video_title));
        assertEquals("Views: 107", text(R.id.video_views));
        // Opened before any AppUtils point or user-string reads below.
        AppUtils.openPrefs("UserData");
        // away from the screen, the count stops; back, it starts again
        idle(Duration.ofSeconds(5));
        controller.pause();
        idle(Duration.ofSeconds(20));
        // Twenty seconds spent paused earned nothing.
        assertEquals("0", AppUtils.getPoint());
        controller.resume();
        idle(Duration.ofSeconds(16));
        // Sixteen seconds after resume there are still no coins, and they arrive within the next
        // two, so time spent paused did not count toward the reward.
        assertEquals("0", AppUtils.getPoint());
        idle(Duration.ofSeconds(2));
        assertEquals("You get 20 coins.", ShadowToast.getTextOfLatestToast());
        // The same 20 coins are written to three places: the point total, the "videotemp" user
        // string and the "reward_coins" preference.
        assertEquals("20", AppUtils.getPoint());
        assertEquals("20", AppUtils.getUserString("videotemp"));
        assertEquals(20, new PrefsManager(feed).getInt("reward_coins", 0));

        VideoDatabase database = new VideoDatabase(feed);
        // The button toggles: the first tap inserts video id "1" into Favorite_Video, and the
        // second removes it and shows the removal toast.
        click(R.id.favorite_btn);
        assertTrue(database.exists("1", "Favorite_Video", "video_id"));
        click(R.id.favorite_btn);
        assertFalse(database.exists("1", "Favorite_Video", "video_id"));
        assertEquals("Removed From Favorite !!", ShadowToast.getTextOfLatestToast());

        ((ViewPager) feed.findViewById(R.id.pager)).setCurrentItem(1);
        // After the pager moves to item 1, the title rebinds to the second video of the list.
        idle(Duration.ofMillis(200));
        assertEquals("Office Prank", text(R.id.video_title));
    }

    /** The page the pager shows holds the position's video, title and the one orientation listener. */
    private void assertShows(int position, String title) {
        ViewPager pager = feed.findViewById(R.id.pager);
        assertEquals(title, text(R.id.video_title));
        // The shown page must be attached to the pager, and its left edge must sit at position
        // times pager width, so the right page is current, not just the right title.
        assertEquals(pager, feed.currentPage.getParent());
        assertEquals(position * pager.getWidth(), feed.currentPage.getLeft());
    }

    @Test
    public void theChosenAndEachSwipedPageGetTheirVideoWhileAnAdLoads() {
        SensorManager sensors = (SensorManager) app.getSystemService(app.SENSOR_SERVICE);
        // An accelerometer is registered so the activity has a sensor to attach its listener to;
        // the listener count is checked at the end.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Set before open(), because the activity reads the position while it is created.
        VideoFileLocator.selectedPosition = 5;
        open();
        assertShows(5, "Goodbye Letter");
        new AdPrefs(feed).setAlterNetInter("Yes");
        // Alternate mode plus both loading flags make every page change happen while an ad counts
        // as loading. The finally block resets these statics, which would otherwise carry into
        // later tests.
        AdManager2.interstitialAdLoading = AdManager2.startAppAdLoading = true;
        try {
            // Going 5 → 4 → 3 → 4 checks that a back-and-forth swipe still lands on the right page
            // and title.
            for (int position : new int[] {4, 3, 4}) {
                ((ViewPager) feed.findViewById(R.id.pager)).setCurrentItem(position);
                idle(Duration.ofMillis(200));
            }
            assertShows(4, "Old Friends");
        } finally {
            AdManager2.interstitialAdLoading = AdManager2.startAppAdLoading = false;
        }
        // Page changes must not stack listeners: exactly one stays registered, and destroying the
        // activity removes it.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void downloadsWithProgressPlaysDeletesAndItsNotificationOpensTheFile() throws Exception {
        VideoModel video = VideoFileLocator.videos.get(0);
        // The location the download must write to, kept so its length and existence can be checked
        // later.
        File file = VideoFileLocator.getVideoFile(video);
        // The tap shows the download container at once. waitFor keeps pumping the looper while the
        // real download from the server runs on another thread.
        click(R.id.btn_favorite);
        View progress = feed.currentPage.findViewById(R.id.download_container);
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(100f, ((CircularProgressBar) feed.currentPage.findViewById(R.id.download_progress)).getProgress(), 0f);
        // The written file must match the served file byte count.
        assertEquals(new File("stubs/data/files/video1.mp4").length(), file.length());
        // A finished download is recorded in fav_video, a different table from Favorite_Video used
        // by the favourite toggle.
        assertTrue(new VideoDatabase(feed).exists("1", "fav_video", "video_id"));

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE));
        // The intent saved behind notification 1 is delivered straight to the receiver, as a tap
        // on it would be.
        Intent tap = shadowOf(notifications.getNotification(1).contentIntent).getSavedIntent();
        new OpenMediaReceiver().onReceive(app, tap);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(file), opened.getData());
        assertEquals("video/mp4", opened.getType());
        // Opening the file also clears the notification.
        assertEquals(0, notifications.size());

        // Two seconds of looper time pass before each button tap below.
        idle(Duration.ofSeconds(2));
        click(R.id.btn_play);
        assertEquals(Uri.fromFile(file), shadowOf(app).getNextStartedActivity().getData());
        idle(Duration.ofSeconds(2));
        click(R.id.btn_delete);
        assertFalse(file.exists());
        // a notification for a file that is not there opens nothing
        new OpenMediaReceiver().onReceive(app, tap);
        // getNextStartedActivity consumed the earlier starts, so null here means the second
        // delivery started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRunningDownloadRefusesOtherActionsAndCancels() throws Exception {
        // A bound socket that never accepts or answers keeps the download open with no data, so it
        // is still running when the other buttons are tapped.
        try (ServerSocket silent = new ServerSocket(0)) {
            // Id 99 is the key isDownloading is asked about below.
            VideoModel slow = new Gson().fromJson("{\"id\":99,\"title\":\"Slow\",\"videoUrl\":\"http://127.0.0.1:"
                    + silent.getLocalPort() + "/slow.mp4\"}", VideoModel.class);
            VideoFileLocator.videos.set(0, slow);
            // Rebinds page 0 so it shows the swapped-in video.
            feed.showPage(0);
            click(R.id.btn_download);
            assertTrue(VideoDownloader.isDownloading("99"));
            idle(Duration.ofSeconds(2));
            click(R.id.btn_play);
            // Play is refused while the download is running.
            assertEquals("Please wait until video download", ShadowToast.getTextOfLatestToast());
            click(R.id.reportVideo);
            // Tapping reportVideo cancels the download: the flag clears, the progress container
            // hides and no partial file is left.
            assertFalse(VideoDownloader.isDownloading("99"));
            assertEquals(View.GONE, feed.currentPage.findViewById(R.id.download_container).getVisibility());
            assertFalse(VideoFileLocator.getVideoFile(slow).exists());
        }
    }
}
