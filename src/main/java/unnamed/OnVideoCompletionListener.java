package unnamed;

/**
 * The completion listener (xk) under the name the player screen gives it.
 */
public interface OnVideoCompletionListener extends xk {
    void onCompletion();

    @Override
    default void a() {
        onCompletion();
    }
}
