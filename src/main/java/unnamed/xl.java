package unnamed;

/**
 * VideoView's error listener: the video could not be loaded or played.
 */
public interface xl {
    boolean a(Exception e);
}
