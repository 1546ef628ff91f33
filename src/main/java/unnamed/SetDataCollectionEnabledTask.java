/*
 * Switches data collection on or off in the service, sending only the boolean.
 */
package unnamed;

import android.os.RemoteException;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Sets whether data collection is enabled.
 */
final class SetDataCollectionEnabledTask extends ServiceTask {
    private final MeasurementProxy host;

    private final boolean enabled;

    SetDataCollectionEnabledTask(MeasurementProxy host, boolean enabled) {
        host.super();
        this.host = host;
        this.enabled = enabled;
    }

    @Override
    final void run() throws RemoteException {
        // Unlike SetMeasurementEnabledTask, no timestamp accompanies this call.
        host.service.setDataCollectionEnabled(enabled);
    }
}
