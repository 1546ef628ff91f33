/*
 * Callback for a long-running action that reports integer progress and then signals completion.
 */
package unnamed;

public interface ActionCallback {
    void onProgress(int progress);

    void onFinish();
}
