package unnamed;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds a boolean toggle state and a list of listeners that can be notified on request.
 */
public abstract class ToggleNotifier {

    private boolean enabled;

    /**
     * CopyOnWriteArrayList lets listeners be added or removed while notifyListeners is iterating.
     */
    private CopyOnWriteArrayList<Callback> listeners;

    /**
     * Creates a new notifier with an initial state.
     *
     * @param enabled Toggle state.
     */
    public ToggleNotifier(boolean enabled) {
        listeners = new CopyOnWriteArrayList<>();
        this.enabled = enabled;
    }

    @MainThread
    public abstract void onStateChanged();

    /**
     * Changes the toggle state.
     *
     * @param enabled The new toggle state.
     */
    @MainThread
    public final void setEnabled(boolean enabled) {
        // This only stores the value. Neither onStateChanged nor notifyListeners is called, so the
        // caller must trigger them.
        this.enabled = enabled;
    }

    /**
     * Returns true if enabled and false if not.
     *
     * @return the toggle state
     */
    @MainThread
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Iterates through all existing listeners, calling each one in turn.
     */
    @MainThread
    public final void notifyListeners() {
        // Iteration runs over a snapshot, so a listener added or removed during notification does
        // not affect this pass.
        for (Callback listener : listeners) {
            listener.onNotify();
        }
    }

    /**
     * Adds a listener.
     *
     * @param listener The listener to add.
     */
    public void addListener(@NonNull Callback listener) {
        // Duplicates are allowed. A listener added twice is notified twice, and removeListener
        // drops only one entry.
        listeners.add(listener);
    }

    /**
     * Removes a listener.
     *
     * @param listener The listener to remove.
     */
    public void removeListener(@NonNull Callback listener) {
        listeners.remove(listener);
    }
}
