/*
 * Read-only data with no setters, so the fields are filled from outside or keep their defaults of
 * 0 and null. It is Serializable because VideoDownloader puts it in the notification intent, and
 * its int id also serves as the notification id.
 */
package unnamed;

import java.io.Serializable;

/**
 * One video of the video server's list.
 */
public class VideoModel implements Serializable {
    private int id;
    private String title;
    private int views;
    private String videoUrl;
    private String thumbnailUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getViews() {
        return views;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
