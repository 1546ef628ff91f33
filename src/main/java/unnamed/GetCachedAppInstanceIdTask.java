/*
 * Queues a request for the cached app instance id, which is delivered only through callback, with
 * null sent on failure.
 */
package unnamed;

import android.os.RemoteException;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Requests the cached app instance id.
 */
final class GetCachedAppInstanceIdTask extends ServiceTask {
    private final MeasurementProxy host;

    private final ResultCallback callback;

    GetCachedAppInstanceIdTask(MeasurementProxy host, ResultCallback callback) {
        host.super();
        this.host = host;
        this.callback = callback;
    }

    @Override
    final void run() throws RemoteException {
        // The service answers through callback, so this method returns before any id is known.
        host.service.getCachedAppInstanceId(callback);
    }

    @Override
    protected final void onFailure() {
        callback.onResult(null);
    }
}
