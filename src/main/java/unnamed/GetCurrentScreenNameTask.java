/*
 * Requests the current screen name, and the result or a null on failure reaches the caller only
 * through callback.
 */
package unnamed;

import android.os.RemoteException;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Requests the current screen name via a result callback.
 */
final class GetCurrentScreenNameTask extends ServiceTask {
    private final MeasurementProxy host;

    private final ResultCallback callback;

    GetCurrentScreenNameTask(MeasurementProxy host, ResultCallback callback) {
        host.super();
        this.host = host;
        this.callback = callback;
    }

    @Override
    final void run() throws RemoteException {
        // The service writes the name into callback, and this method returns nothing.
        host.service.getCurrentScreenName(callback);
    }

    @Override
    protected final void onFailure() {
        callback.onResult(null);
    }
}
