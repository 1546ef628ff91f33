package unnamed;

/**
 * VideoView's prepared listener: the video is ready to start.
 */
public interface xm {
    void a();
}
