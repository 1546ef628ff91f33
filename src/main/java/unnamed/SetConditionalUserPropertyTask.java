/*
 * Sets a conditional user property described entirely by a Bundle and stamps it with the inherited
 * timestamp.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Sets a conditional user property described by a bundle.
 */
final class SetConditionalUserPropertyTask extends ServiceTask {
    private final MeasurementProxy host;

    /**
     * Stored without copying or checks, so the service sees whatever the Bundle holds when run
     * executes.
     */
    private final Bundle params;

    SetConditionalUserPropertyTask(MeasurementProxy host, Bundle params) {
        host.super();
        this.host = host;
        this.params = params;
    }

    @Override
    final void run() throws RemoteException {
        // The timestamp is inherited from ServiceTask and is not taken from params.
        host.service.setConditionalUserProperty(params, timestamp);
    }
}
