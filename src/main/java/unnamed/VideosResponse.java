/*
 * Holds the server's video list; nothing here assigns it, so getVideos returns null until the list
 * is filled from outside.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The video server's answer to getVideos.
 */
public class VideosResponse {
    private ArrayList<VideoModel> videos;

    public ArrayList<VideoModel> getVideos() {
        return videos;
    }
}
