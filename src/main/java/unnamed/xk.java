package unnamed;

/**
 * VideoView's completion listener: the video played to its end.
 */
public interface xk {
    void a();
}
