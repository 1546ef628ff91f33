/*
 * Both downloading and scanning use getFolder(), which combines the public Downloads directory
 * with appFolderName, so changing that static name moves both.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's folder under Downloads, where videos are downloaded, and the video files in it.
 */
public class VideoScanner {
    public static String appFolderName = "RandomVideo";

    public static File getFolder() {
        // Builds a new File on each call without creating the folder;
        // VideoFileLocator.prepareDownload creates it.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), appFolderName);
    }

    /** The paths of the downloaded videos, newest first. */
    public static ArrayList<String> getDownloadedVideos() {
        ArrayList<String> paths = new ArrayList<>();
        // Only names ending exactly in the lowercase ".mp4" are listed; listFiles gives null when
        // the folder is missing or cannot be read.
        File[] files = getFolder().listFiles((dir, name) -> name.endsWith(".mp4"));
        if (files != null) {
            // Compares y to x, so the file with the newest lastModified comes first.
            Arrays.sort(files, (x, y) -> Long.compare(y.lastModified(), x.lastModified()));
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }
}
