package unnamed;

/**
 * VideoScaleType under the short name the video feed gives it.
 */
public final class xi extends VideoScaleType {

    private xi() {
    }
}
