/*
 * Callback that MeasurementProxy wraps in an InterceptorWrapper before handing it to the service.
 */
package unnamed;

import android.os.Bundle;

/**
 * Sees each event before the measurement service tells the listeners of it.
 */
public interface EventInterceptor {
    void interceptEvent(String origin, String name, Bundle params, long timestamp);
}
