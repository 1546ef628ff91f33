/*
 * Tells the measurement service that an ad unit exposure has started, passing the ad unit id and
 * the elapsedTime value that the task inherits from ServiceTask.
 */
package unnamed;

import android.os.RemoteException;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Reports the start of an ad unit exposure.
 */
final class BeginAdUnitExposureTask extends ServiceTask {
    private final MeasurementProxy host;

    private final String adUnitId;

    BeginAdUnitExposureTask(MeasurementProxy host, String adUnitId) {
        // This qualified superclass call binds the task to host as its enclosing MeasurementProxy,
        // and it must be the first statement.
        host.super();
        this.host = host;
        this.adUnitId = adUnitId;
    }

    @Override
    final void run() throws RemoteException {
        host.service.beginAdUnitExposure(adUnitId, elapsedTime);
    }
}
