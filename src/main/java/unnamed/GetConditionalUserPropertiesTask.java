/*
 * Fetches conditional user properties for an appId and origin pair, and the service answers
 * through a ResultCallback.
 */
package unnamed;

import android.os.RemoteException;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Requests the conditional user properties from the service.
 */
final class GetConditionalUserPropertiesTask extends ServiceTask {
    private final MeasurementProxy host;

    private final String appId;

    private final String origin;

    private final ResultCallback callback;

    /**
     * appId and origin are stored unchecked and may be null, because they are forwarded exactly as
     * given.
     */
    GetConditionalUserPropertiesTask(MeasurementProxy host, String appId, String origin, ResultCallback callback) {
        host.super();
        this.host = host;
        this.appId = appId;
        this.origin = origin;
        this.callback = callback;
    }

    @Override
    final void run() throws RemoteException {
        // Both strings are passed in their stored order, and the properties are delivered to
        // callback rather than returned.
        host.service.getConditionalUserProperties(appId, origin, callback);
    }

    @Override
    protected final void onFailure() {
        callback.onResult(null);
    }
}
