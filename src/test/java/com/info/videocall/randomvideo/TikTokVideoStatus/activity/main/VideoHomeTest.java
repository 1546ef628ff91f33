/*
 * Covers the home screen and the video player against the local StubServer. The first test pumps
 * the looper until home's feed, category and language lists fill from the server, then taps one
 * row of each list and reads the started intent's extras. The second builds the player from such
 * an intent for each kind of list and taps a row of its grid. The rest place each list adapter in
 * a bare RecyclerView and read the titles its rows show. They check that ad rows neither hide nor
 * shift videos, and that names turn underscores into spaces and drop any extension.
 */
package com.info.videocall.randomvideo.TikTokVideoStatus.activity.main;

import static com.info.videocall.randomvideo.TikTokVideoStatus.activity.main.VideoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.info.videocall.randomvideo.ActivityUIData.MyCreationVideoPlayActivity;
import com.info.videocall.randomvideo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;
import unnamed.CategoryVideoAdapter;
import unnamed.DownloadedVideoAdapter;
import unnamed.LanguageVideoAdapter;
import unnamed.VideoEntry;
import unnamed.VideoFileLocator;
import unnamed.VideoInfo;
import unnamed.VideoModel;
import unnamed.VideoScanner;

/** The video home opens the player with each of its lists; the player's lists. */
@RunWith(RobolectricTestRunner.class)
public class VideoHomeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        VideoTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void mediaPlays() {
        VideoTestSupport.mediaPlays();
    }

    /**
     * The home lists put their rows directly into a LinearLayout, so index counts those children.
     */
    private static View child(MainActivity home, int listId, int index) {
        return ((LinearLayout) home.findViewById(listId)).getChildAt(index);
    }

    /**
     * Clicks, then polls until a start shows up, because some starts follow async work. The
     * one-element array lets the lambda keep the intent, since getNextStartedActivity removes it
     * from the queue.
     */
    private static Intent tap(View view) throws InterruptedException {
        view.performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void homeOpensTheCategoryLanguageDownloadsAndFeedLists() throws Exception {
        // The file is created before home opens, so the downloads list has a row. createNewFile
        // returning true shows it was not already there.
        VideoScanner.getFolder().mkdirs();
        File downloaded = new File(VideoScanner.getFolder(), "Old_Clip.mp4");
        assertTrue(downloaded.createNewFile());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The three lists fill asynchronously from the server; the test goes on only once each
        // holds its expected count.
        waitFor(() -> ((LinearLayout) home.findViewById(R.id.feed_list)).getChildCount() == 10
                && ((LinearLayout) home.findViewById(R.id.categories_list)).getChildCount() == 3
                && ((LinearLayout) home.findViewById(R.id.languages_list)).getChildCount() == 2);

        Intent category = tap(child(home, R.id.categories_list, 0));
        assertEquals(MyCreationVideoPlayActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("categoryalltype", category.getStringExtra("justcheck"));
        assertEquals("Funny", category.getStringExtra("categoryname"));
        assertEquals(StubServer.URL + "files/video1.mp4", category.getStringExtra("videourl"));
        // The player receives the whole category list in "objclass", not just the tapped video.
        assertEquals(4, ((ArrayList<?>) category.getSerializableExtra("objclass")).size());

        Intent language = tap(child(home, R.id.languages_list, 1));
        assertEquals("languagealltype", language.getStringExtra("justcheck"));
        ArrayList<?> entries = (ArrayList<?>) language.getSerializableExtra("objclass");
        assertEquals(6, entries.size());
        // The language list is passed as VideoEntry objects.
        assertTrue(entries.get(0) instanceof VideoEntry);

        View downloads = child(home, R.id.downloads_list, 0);
        // The file name "Old_Clip.mp4" is shown as "Old Clip": the underscore becomes a space and
        // the extension is dropped.
        assertEquals("Old Clip", ((TextView) downloads).getText().toString());
        Intent files = tap(downloads);
        assertEquals("Downloded", files.getStringExtra("categoryname"));
        // For a downloaded file, the player's "videourl" is the file's absolute path.
        assertEquals(downloaded.getAbsolutePath(), files.getStringExtra("videourl"));

        Intent feed = tap(child(home, R.id.feed_list, 2));
        assertEquals(ActivityVideoDetail.class.getName(), feed.getComponent().getClassName());
        // The feed opens through the static position and list rather than through extras: tapping
        // row 2 sets selectedPosition to 2 and fills VideoFileLocator.videos.
        assertEquals(2, VideoFileLocator.selectedPosition);
        assertEquals("Lost Dog", VideoFileLocator.videos.get(8).getTitle());
    }

    @Test
    public void eachPlayerListOpensTheTappedVideoNext() throws Exception {
        ArrayList<VideoInfo> category = new ArrayList<>();
        ArrayList<VideoEntry> language = new ArrayList<>();
        for (VideoModel video : VideoTestSupport.videos(0, "")) {
            // The same server videos are wrapped as both list types, so the category and language
            // players get identical content.
            category.add(new VideoInfo(video));
            language.add(new VideoEntry(video));
        }
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[]{"A_clip.mp4", "B_clip.mp4"}) {
            // These files are never created; the media info provider answers for any source, so
            // the player still plays them.
            paths.add(new File(VideoScanner.getFolder(), name).getAbsolutePath());
        }
        // Each row holds a list, its "justcheck" mode and the id of the clickable view inside a
        // grid row for that kind of list.
        Object[][] lists = {{category, "categoryalltype", R.id.item_container},
                {language, "languagealltype", R.id.elements_frame}, {paths, "Justcheck", R.id.elements_frame}};
        for (Object[] list : lists) {
            ArrayList<?> items = (ArrayList<?>) list[0];
            // A reference comparison picks out the downloads list.
            boolean files = items == paths;
            String first = files ? paths.get(0) : ((VideoInfo) items.get(0)).getVideoUrl();
            Intent intent = new Intent().putExtra("objclass", items).putExtra("justcheck", (String) list[1])
                    .putExtra("categoryname", files ? "Downloded" : "Funny")
                    .putExtra("videourl", first).putExtra("thumburl", first);
            MyCreationVideoPlayActivity player = Robolectric.buildActivity(MyCreationVideoPlayActivity.class, intent).setup().get();
            VideoView video = player.findViewById(R.id.video_view);
            // The player must start playing the given URL before anything is tapped.
            waitFor(video::isPlaying);
            if (files) {
                // a downloaded file is shared through the app's FileProvider (Robolectric keeps the
                // external storage root apart from its public folders: one root for both, as on a device)
                ShadowEnvironment.setExternalStorageDirectory(VideoScanner.getFolder().getParentFile().getParentFile().toPath());
                Intent chooser = tap(player.findViewById(R.id.share_fab));
                // The shared URI sits in EXTRA_STREAM of the intent that the chooser wraps.
                Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
                assertEquals("com.magic.effect.repix.photoeditor.makeup.provider", shared.getAuthority());
            }
            RecyclerView grid = player.findViewById(R.id.my_recycler_view);
            // A zero measure spec is UNSPECIFIED, so the height grows to fit every row. Position 1
            // then has a view holder to tap.
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
            grid.layout(0, 0, 480, grid.getMeasuredHeight());
            Intent next = tap(grid.findViewHolderForAdapterPosition(1).itemView.findViewById((int) list[2]));
            // the list is shuffled in place, but the tapped position's video is the one opened
            Object tapped = items.get(1);
            // Reading items after the tap sees the shuffled order, so the comparison is with
            // whatever now sits at position 1.
            assertEquals(files ? tapped : ((VideoInfo) tapped).getVideoUrl(), next.getStringExtra("videourl"));
            assertEquals(list[1], next.getStringExtra("justcheck"));
        }
    }

    /**
     * A plain activity built once per test instance hosts the bare lists below.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static VideoModel video(String url) {
        // Only videoUrl is set, so the titles the tests expect, such as "Clip 0" from
        // ".../Clip_0.mp4", can come only from the URL.
        return new Gson().fromJson("{\"videoUrl\":\"" + url + "\"}", VideoModel.class);
    }

    /** A list laid out in full, every row at once. */
    private RecyclerView grid(RecyclerView.Adapter<?> adapter) {
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new LinearLayoutManager(activity));
        grid.setAdapter(adapter);
        // Same sizing as the player grid: fixed 480 width and unspecified height, so
        // findViewHolderForAdapterPosition finds every row.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        return grid;
    }

    /** The titles a list's rows show, in order (ad rows show none). */
    private ArrayList<String> titles(RecyclerView.Adapter<?> adapter) {
        RecyclerView grid = grid(adapter);
        ArrayList<String> titles = new ArrayList<>();
        // getItemCount includes ad rows. Rows without a title_view are skipped, so the result
        // holds only video titles, in row order.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            TextView title = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title_view);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    @Test
    public void categoryListShowsEveryVideoBesideItsAdRows() {
        ArrayList<VideoInfo> items = new ArrayList<>();
        // Five videos must all appear, in order, whatever ad rows the adapter adds among them.
        for (int i = 0; i < 5; i++) items.add(new VideoInfo(video("http://h/Clip_" + i + ".mp4")));
        assertEquals(Arrays.asList("Clip 0", "Clip 1", "Clip 2", "Clip 3", "Clip 4"),
                titles(new CategoryVideoAdapter(activity, items, "Funny")));
    }

    @Test
    public void languageListShowsEveryVideoBesideItsAdRows() {
        ArrayList<VideoEntry> items = new ArrayList<>();
        for (int i = 0; i < 5; i++) items.add(new VideoEntry(video("http://h/Clip_" + i + ".mp4")));
        assertEquals(Arrays.asList("Clip 0", "Clip 1", "Clip 2", "Clip 3", "Clip 4"),
                titles(new LanguageVideoAdapter(activity, items, "Hindi")));
    }

    @Test
    public void downloadsListShowsAndOpensEveryFileBesideItsAdRows() {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 7; i++) paths.add("/sdcard/Clip_" + i + ".mp4");
        // Seven files with ad rows among them: the seventh title must still be "Clip 6".
        assertEquals("Clip 6", titles(new DownloadedVideoAdapter(activity, paths)).get(6));
        // the last row, after the ad row, opens the last file
        grid(new DownloadedVideoAdapter(activity, paths)).findViewHolderForAdapterPosition(7).itemView
                .findViewById(R.id.elements_frame).performClick();
        // With one ad row ahead of it, adapter position 7 maps back to paths index 6.
        assertEquals(paths.get(6), shadowOf(activity).getNextStartedActivity().getStringExtra("videourl"));
    }

    @Test
    public void categoryListNamesAVideoWithoutAnExtension() {
        ArrayList<VideoInfo> items = new ArrayList<>();
        // A URL without an extension must still lose its underscore and nothing else.
        items.add(new VideoInfo(video("http://h/Old_Clip")));
        assertEquals(Arrays.asList("Old Clip"), titles(new CategoryVideoAdapter(activity, items, "Funny")));
        // and the player it opens names it the same way
        Intent intent = new Intent().putExtra("objclass", items).putExtra("justcheck", "categoryalltype")
                .putExtra("categoryname", "Funny").putExtra("videourl", "http://h/Old_Clip").putExtra("thumburl", "");
        MyCreationVideoPlayActivity player = Robolectric.buildActivity(MyCreationVideoPlayActivity.class, intent).setup().get();
        // The player's title is derived from the "videourl" extra the same way the list derives
        // it.
        assertEquals("Old Clip", ((TextView) player.findViewById(R.id.title_text_page)).getText().toString());
    }

    @Test
    public void downloadsListNamesAFileWithoutAnExtension() {
        ArrayList<String> paths = new ArrayList<>();
        paths.add("/sdcard/Old_Clip");
        // A path with no extension keeps its whole last segment, with the underscore turned into a
        // space.
        assertEquals(Arrays.asList("Old Clip"), titles(new DownloadedVideoAdapter(activity, paths)));
    }
}
