/*
 * Sets one user property for a given origin and name, with an untyped value, a persist flag and
 * the inherited timestamp.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Sets a user property for a given origin.
 */
final class SetUserPropertyTask extends ServiceTask {
    private final MeasurementProxy host;

    private final String origin;

    private final String name;

    /**
     * Declared as Object, so any value type is accepted here and passed on wrapped.
     */
    private final Object value;

    private final boolean persist;

    SetUserPropertyTask(MeasurementProxy host, String origin, String name, Object value,
                                   boolean persist) {
        host.super();
        this.host = host;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.persist = persist;
    }

    @Override
    final void run() throws RemoteException {
        // Only the value is wrapped with ObjectWrapper, while origin, name and persist go as they
        // are.
        host.service.setUserProperty(origin, name, ObjectWrapper.wrap(value), persist, timestamp);
    }
}
