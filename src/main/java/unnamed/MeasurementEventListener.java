/*
 * Service-facing event callback; both wrappers in MeasurementProxy implement it and pass each
 * event straight to app code without ever throwing RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * The measurement service's side of a listener or interceptor: the service calls it for each event.
 */
interface MeasurementEventListener {
    void onEvent(String origin, String name, Bundle params, long timestamp) throws RemoteException;
}
