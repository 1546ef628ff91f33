/*
 * Runs each download on its own thread, copying the HTTP body to the video's file in 8 KB chunks
 * and posting progress, finish or failure to the main thread. The static downloads map, keyed by
 * the id as text, is the shared state: startDownload adds an entry, cancel, finish and fail remove
 * it, and isDownloading reads it. A finished download is recorded in the downloads table, then
 * posts its notification, then tells the callback and the completion listener.
 * VideoFileLocator.prepareDownload must have set context before any download ends.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.info.videocall.randomvideo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Downloads videos to their files, one thread each, by video id. Tells the callback set on a
 * download its progress and its end, and the completion listener each video done; a finished
 * download posts a notification whose tap opens the file through OpenMediaReceiver.
 */
public class VideoDownloader {

    public interface OnDownloadCompleteListener {
        void onComplete(VideoModel video);
    }

    /**
     * Application context set by VideoFileLocator.prepareDownload; fail() and notifyDone() need
     * it.
     */
    static Context context;
    /**
     * An entry lives from startDownload until cancel, finish or fail removes it.
     */
    private static final HashMap<String, VideoDownloader> downloads = new HashMap<>();
    /**
     * Every callback, toast and notification goes through here, so they all run on the main
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One listener serves all downloads; setting a new one replaces the old.
     */
    private static OnDownloadCompleteListener completeListener;

    private final VideoModel video;
    /**
     * Passed unchanged into the notification's intent for OpenMediaReceiver.
     */
    private final int action;
    private final VideoDatabase database;
    private ActionCallback callback;
    /**
     * Written by cancel() on the caller's thread and read by the download thread; volatile makes
     * the write visible by the next chunk.
     */
    private volatile boolean cancelled;

    private VideoDownloader(VideoModel video, int action, VideoDatabase database) {
        this.video = video;
        this.action = action;
        this.database = database;
    }

    /**
     * The map entry is in place before the thread starts, so isDownloading answers true at once.
     */
    public static void startDownload(VideoModel video, int action, VideoDatabase database) {
        VideoDownloader download = new VideoDownloader(video, action, database);
        downloads.put(String.valueOf(video.getId()), download);
        new Thread(download::run).start();
    }

    public static boolean isDownloading(String id) {
        return downloads.containsKey(id);
    }

    public static HashMap<String, VideoDownloader> getDownloads() {
        return downloads;
    }

    public static VideoDownloader getDownload(String id) {
        return downloads.get(id);
    }

    /** Stops the download; its thread deletes what it wrote. */
    public static void cancel(String id) {
        // Removing the entry first means a later fail() finds nothing and shows no toast for a
        // cancelled download.
        VideoDownloader download = downloads.remove(id);
        if (download != null) {
            download.cancelled = true;
        }
    }

    public static void setOnDownloadCompleteListener(OnDownloadCompleteListener listener) {
        completeListener = listener;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    private void run() {
        File file = VideoFileLocator.getVideoFile(video);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(video.getVideoUrl()).openConnection();
            // This is -1 when the server sends no length, and progress then stays 0.
            long total = connection.getContentLengthLong();
            long done = 0;
            // Starts at -1 so that the first chunk always posts, even at 0%.
            int posted = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // cancelled is checked before each read, so a cancel stops the copy after at most
                // one more chunk; the loop also ends when read returns -1 at the end of the body.
                for (int n; !cancelled && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // done is a long, so done * 100 cannot overflow; for example, 16,384 of
                    // 200,000 bytes gives 1,638,400 / 200,000 = 8 by integer division.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posting only when the percentage changes gives one post per percent step
                    // instead of one per chunk.
                    if (progress != posted) {
                        posted = progress;
                        // progress is effectively final in the loop body, so the lambda captures
                        // this chunk's value.
                        mainHandler.post(() -> progress(progress));
                    }
                }
            }
            // The streams are closed by this point, so the partial file can be deleted.
            if (cancelled) {
                // A cancelled download posts nothing, because cancel has already removed its
                // entry.
                file.delete();
            } else {
                mainHandler.post(this::finish);
            }
        } catch (IOException e) {
            // The partial file is removed even when some bytes were written.
            file.delete();
            mainHandler.post(this::fail);
        }
    }

    private void progress(int progress) {
        // Updates that were already queued when the cancel came are dropped here.
        if (!cancelled && callback != null) {
            callback.onProgress(progress);
        }
    }

    private void finish() {
        // A cancel that lands between the post and this run still wins.
        if (cancelled) {
            return;
        }
        // Removed before the listeners run, so they see the download as no longer in progress.
        downloads.remove(String.valueOf(video.getId()));
        // Recorded in the fav_video table, which VideoFileLocator's delete action clears again.
        database.addToDownloads(video);
        notifyDone();
        if (callback != null) {
            callback.onFinish();
        }
        if (completeListener != null) {
            completeListener.onComplete(video);
        }
    }

    private void fail() {
        // Acts only while the entry exists, so a cancelled download that then fails stays silent.
        if (downloads.remove(String.valueOf(video.getId())) != null) {
            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    private void notifyDone() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26 on; creating one with an id that
            // already exists is allowed.
            manager.createNotificationChannel(new NotificationChannel("downloads", "Downloads", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, OpenMediaReceiver.class)
                .putExtra("model_video", video)
                .putExtra("id", video.getId())
                .putExtra("action", action);
        // The video id serves as the request code and as the notification id, so each video gets
        // its own notification and intent; FLAG_UPDATE_CURRENT refreshes the extras of an intent
        // that already exists.
        PendingIntent tap = PendingIntent.getBroadcast(context, video.getId(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(video.getId(), new NotificationCompat.Builder(context, "downloads")
                .setSmallIcon(R.drawable.ic_download_icon_big_white)
                .setContentTitle(video.getTitle())
                .setContentText("Download complete: tap to open")
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
