/*
 * Logs one named event with its parameter bundle and flags, and fills in a missing time from the
 * task itself.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Logs an event with the specified parameters.
 */
final class LogEventTask extends ServiceTask {
    private final MeasurementProxy host;

    /**
     * This boxed Long shadows the inherited timestamp field of the same name, which is why run
     * reads super.timestamp explicitly.
     */
    private final Long timestamp;

    private final String origin;

    private final String name;

    private final Bundle params;

    private final boolean persist;

    private final boolean realtime;

    /**
     * params is stored by reference, so changes the caller makes to the Bundle before run executes
     * are seen by the service.
     */
    LogEventTask(MeasurementProxy host, Long timestamp, String origin, String name,
                           Bundle params, boolean persist, boolean realtime) {
        host.super();
        this.host = host;
        this.timestamp = timestamp;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.persist = persist;
        this.realtime = realtime;
    }

    @Override
    final void run() throws RemoteException {
        // Without an explicit timestamp, the task's own timestamp is used.
        long timeInMillis = this.timestamp == null ? super.timestamp :
                                    this.timestamp;
        // persist and realtime are forwarded unchanged, and the time is unboxed here only when it
        // was given.
        host.service.logEvent(origin, name, params, persist, realtime,
                                  timeInMillis);
    }
}
