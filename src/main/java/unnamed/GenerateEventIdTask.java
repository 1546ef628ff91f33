/*
 * Asks the service to generate a new event id, which comes back through the ResultCallback rather
 * than as a return value.
 */
package unnamed;

import android.os.RemoteException;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Requests a new event id via a result callback.
 */
final class GenerateEventIdTask extends ServiceTask {
    private final MeasurementProxy host;

    private final ResultCallback callback;

    GenerateEventIdTask(MeasurementProxy host, ResultCallback callback) {
        host.super();
        this.host = host;
        this.callback = callback;
    }

    @Override
    final void run() throws RemoteException {
        // The id arrives later through callback, not from this call.
        host.service.generateEventId(callback);
    }

    @Override
    protected final void onFailure() {
        callback.onResult(null);
    }
}
