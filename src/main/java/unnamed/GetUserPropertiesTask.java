/*
 * Requests user properties filtered by origin and name, optionally including internal ones, and
 * returns them through callback.
 */
package unnamed;

import android.os.RemoteException;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Requests the user properties via a result callback.
 */
final class GetUserPropertiesTask extends ServiceTask {
    private final MeasurementProxy host;

    private final String origin;

    private final String name;

    /**
     * Passed straight to the service, which decides what internal means.
     */
    private final boolean includeInternal;

    private final ResultCallback callback;

    /**
     * All arguments are stored as given, so nulls are forwarded unchanged.
     */
    GetUserPropertiesTask(MeasurementProxy host, String origin, String name, boolean includeInternal,
                                    ResultCallback callback) {
        host.super();
        this.host = host;
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal;
        this.callback = callback;
    }

    @Override
    final void run() throws RemoteException {
        // The four values go in constructor order, and the answer reaches callback later.
        host.service.getUserProperties(origin, name, includeInternal, callback);
    }

    @Override
    protected final void onFailure() {
        callback.onResult(null);
    }
}
