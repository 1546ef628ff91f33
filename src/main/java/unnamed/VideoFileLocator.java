/*
 * Maps a VideoModel to its file by title and acts on that file for the feed screen's buttons.
 * videos and selectedPosition are static, so every screen shares them. prepareDownload must run
 * before any download ends, since VideoDownloader uses the context it sets.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.info.videocall.randomvideo.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The video feed's list and position, where each video's file is, and what the feed's buttons do
 * with a file that is there.
 */
public class VideoFileLocator {
    public static ArrayList<VideoModel> videos = new ArrayList<>();
    public static int selectedPosition;

    /** The file the video is downloaded to: its title, as a file name, in the app's folder. */
    public static File getVideoFile(VideoModel video) {
        // A null video or title gives null, and locate then answers null as well.
        if (video == null || video.getTitle() == null) {
            return null;
        }
        // Each run of characters that are not ASCII letters or digits becomes one underscore, so
        // "My Clip #1!" gives My_Clip_1_.mp4.
        return new File(VideoScanner.getFolder(), video.getTitle().replaceAll("[^A-Za-z0-9]+", "_") + ".mp4");
    }

    /** The video's downloaded file, or null when it is not there. */
    public static File locate(VideoModel video) {
        File file = getVideoFile(video);
        // Null both when no name can be made and when the file is absent.
        return file != null && file.exists() ? file : null;
    }

    /** Makes the app's folder and gives the downloader the context for its notification. */
    public static void prepareDownload(Context context) {
        VideoScanner.getFolder().mkdirs();
        // The application context outlives every activity, so holding it in a static field keeps
        // no screen alive.
        VideoDownloader.context = context.getApplicationContext();
    }

    /** The background of the feed's round buttons. */
    public static int getButtonBackground(Context context) {
        // The context goes unused; the same drawable comes back every time.
        return R.drawable.round_button_bg;
    }

    /**
     * 0 (download) and 1 (play) open the file in a video player, 6 in an audio player; 2 deletes
     * it; 3 closes the screen.
     */
    public static void performAction(Activity activity, int action, VideoModel video) {
        File file = getVideoFile(video);
        if (action == 2) {
            file.delete();
            // The id goes in as text, matching how addToDownloads stored it, so the downloads
            // table follows the folder.
            new VideoDatabase(activity).delete(String.valueOf(video.getId()), "fav_video", "video_id");
            Toast.makeText(activity, "Video deleted", Toast.LENGTH_SHORT).show();
        } else if (action == 3) {
            activity.finish();
        } else {
            Uri uri = Uri.fromFile(file);
            // Only action 6 gets the audio type; every other value that reaches this branch uses
            // video/mp4.
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, action == 6 ? "audio/*" : "video/mp4");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app handles the type, a toast appears instead of a crash.
                Toast.makeText(activity, "No app can play this file", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
