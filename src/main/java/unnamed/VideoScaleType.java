package unnamed;

/**
 * How VideoView fits the video in its bounds: stretched to fill, or whole at its aspect ratio.
 */
public class VideoScaleType {
    public static final VideoScaleType FIT_XY = new VideoScaleType();
    public static final VideoScaleType FIT_CENTER = new VideoScaleType();

    VideoScaleType() {
    }
}
