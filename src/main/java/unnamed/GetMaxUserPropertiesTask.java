/*
 * Asks the service, for one origin, how many user properties are allowed, and the number comes
 * back through callback.
 */
package unnamed;

import android.os.RemoteException;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Requests the maximum number of user properties via a result callback.
 */
final class GetMaxUserPropertiesTask extends ServiceTask {
    private final MeasurementProxy host;

    private final String origin;

    private final ResultCallback callback;

    /**
     * The origin is stored unchecked and forwarded as given, including null.
     */
    GetMaxUserPropertiesTask(MeasurementProxy host, String origin, ResultCallback callback) {
        host.super();
        this.host = host;
        this.origin = origin;
        this.callback = callback;
    }

    @Override
    final void run() throws RemoteException {
        // The count is delivered to callback, not returned from this call.
        host.service.getMaxUserProperties(origin, callback);
    }

    @Override
    protected final void onFailure() {
        callback.onResult(null);
    }
}
