package unnamed;

/**
 * The prepared listener (xm) under the name the player screen gives it.
 */
public interface OnVideoPreparedListener extends xm {
    void onPrepared();

    @Override
    default void a() {
        onPrepared();
    }
}
