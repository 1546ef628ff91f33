/*
 * Adds nothing to VideoInfo: the constructor only copies the same two URLs from the VideoModel.
 */
package unnamed;

/**
 * A language's video as the language list hands it to the player; the same data as VideoInfo.
 */
public class VideoEntry extends VideoInfo {

    public VideoEntry(VideoModel video) {
        super(video);
    }
}
