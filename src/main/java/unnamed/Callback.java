/*
 * Its one method takes no arguments, so a notifier passes no data with the call.
 */
package unnamed;

/**
 * Listener that a ToggleNotifier calls when it notifies.
 */
public interface Callback {
    void onNotify();
}
