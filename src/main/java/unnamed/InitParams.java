/*
 * Immutable holder whose constructor stores each argument as given, so a refused id stays null and
 * the extras Bundle is kept by reference rather than copied.
 */
package unnamed;

import android.os.Bundle;

/**
 * What InitializeClientTask hands the measurement service: client and module versions, whether the
 * local module logs, and the ids (null when the host refused them).
 */
final class InitParams {
    final long clientVersion;
    final int moduleVersion;
    final boolean logLocal;
    final String tag;
    /**
     * Travels with origin; MeasurementProxy.canUseIds lets the ids through only when both are
     * non-null.
     */
    final String appId;
    final String origin;
    final Bundle extras;

    InitParams(long clientVersion, int moduleVersion, boolean logLocal, String tag, String appId,
               String origin, Bundle extras) {
        this.clientVersion = clientVersion;
        this.moduleVersion = moduleVersion;
        this.logLocal = logLocal;
        this.tag = tag;
        this.appId = appId;
        this.origin = origin;
        this.extras = extras;
    }
}
