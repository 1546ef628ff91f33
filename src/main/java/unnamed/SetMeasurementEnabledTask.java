/*
 * Switches measurement on or off in the service, sending the boolean along with the inherited
 * timestamp.
 */
package unnamed;

import android.os.RemoteException;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Sets whether measurement is enabled.
 */
final class SetMeasurementEnabledTask extends ServiceTask {
    private final MeasurementProxy host;

    private final boolean enabled;

    SetMeasurementEnabledTask(MeasurementProxy host, boolean enabled) {
        host.super();
        this.host = host;
        this.enabled = enabled;
    }

    @Override
    final void run() throws RemoteException {
        // Unlike SetDataCollectionEnabledTask, this call also carries the timestamp.
        host.service.setMeasurementEnabled(enabled, timestamp);
    }
}
