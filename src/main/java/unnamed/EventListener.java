/*
 * App-side callback; MeasurementProxy wraps each one in an EventListenerWrapper.
 */
package unnamed;

import android.os.Bundle;

/**
 * Told of each event that the measurement service logs.
 */
public interface EventListener {
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
