/*
 * Sends the service an action request held in a Bundle, together with the inherited timestamp, and
 * the outcome arrives through callback.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Asks the service to perform an action described by a bundle.
 */
final class PerformActionTask extends ServiceTask {
    private final MeasurementProxy host;

    /**
     * Stored by reference, so later changes by the caller reach the service.
     */
    private final Bundle params;

    private final ResultCallback callback;

    PerformActionTask(MeasurementProxy host, Bundle params, ResultCallback callback) {
        host.super();
        this.host = host;
        this.params = params;
        this.callback = callback;
    }

    @Override
    final void run() throws RemoteException {
        // The result is delivered through callback, not returned.
        host.service.performAction(params, callback, timestamp);
    }

    @Override
    protected final void onFailure() {
        callback.onResult(null);
    }
}
