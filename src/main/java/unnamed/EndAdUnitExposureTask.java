/*
 * Sends the service the end of an ad unit exposure, passing the id and the inherited elapsedTime,
 * so the call matches BeginAdUnitExposureTask.
 */
package unnamed;

import android.os.RemoteException;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Reports the end of an ad unit exposure.
 */
final class EndAdUnitExposureTask extends ServiceTask {
    private final MeasurementProxy host;

    private final String adUnitId;

    EndAdUnitExposureTask(MeasurementProxy host, String adUnitId) {
        // Makes host the enclosing instance of the inner ServiceTask superclass.
        host.super();
        this.host = host;
        this.adUnitId = adUnitId;
    }

    @Override
    final void run() throws RemoteException {
        host.service.endAdUnitExposure(adUnitId, elapsedTime);
    }
}
