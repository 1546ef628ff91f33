/*
 * Copies the two URLs out of the VideoModel once, at construction, and is Serializable so it can
 * travel in an Intent or a Bundle.
 */
package unnamed;

import java.io.Serializable;

/**
 * A category's video as the category list hands it to the player: its file and thumbnail URLs.
 */
public class VideoInfo implements Serializable {
    private final String videoUrl;
    private final String thumbUrl;

    public VideoInfo(VideoModel video) {
        videoUrl = video.getVideoUrl();
        thumbUrl = video.getThumbnailUrl();
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
