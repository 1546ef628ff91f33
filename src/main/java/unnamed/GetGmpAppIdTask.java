/*
 * Fetches the GMP app id through a ResultCallback, and a failed attempt yields a null result
 * instead of an exception.
 */
package unnamed;

import android.os.RemoteException;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Requests the GMP app id.
 */
final class GetGmpAppIdTask extends ServiceTask {
    private final MeasurementProxy host;

    private final ResultCallback callback;

    GetGmpAppIdTask(MeasurementProxy host, ResultCallback callback) {
        host.super();
        this.host = host;
        this.callback = callback;
    }

    @Override
    final void run() throws RemoteException {
        // The id comes back through callback once the service answers.
        host.service.getGmpAppId(callback);
    }

    @Override
    protected final void onFailure() {
        callback.onResult(null);
    }
}
