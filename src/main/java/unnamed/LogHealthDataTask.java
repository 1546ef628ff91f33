/*
 * Sends one health data record to the service. Its objects are wrapped with ObjectWrapper before
 * they cross to the service.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Logs health data. The event type is fixed and only the first value is passed on.
 */
final class LogHealthDataTask extends ServiceTask {
    private final MeasurementProxy host;

    private final int eventType;

    private final String name;

    private final Object param1;

    private final Object param2;

    private final Object param3;


    /**
     * Only name and param1 are taken from the arguments.
     */
    LogHealthDataTask(MeasurementProxy host, boolean flag, int priority, String name, Object param1, Object param2,
                                 Object param3) {
        // Unlike the other tasks in this package, it uses the ServiceTask constructor that takes a
        // boolean, passing false.
        host.super(false);
        this.host = host;
        eventType = 5;
        this.name = name;
        this.param1 = param1;
        this.param2 = null;
        this.param3 = null;
    }

    @Override
    final void run() throws RemoteException {
        // Each object is wrapped separately, and the fixed eventType leads the argument list.
        host.service.logHealthData(eventType, name, ObjectWrapper.wrap(param1), ObjectWrapper.wrap(param2),
                  ObjectWrapper.wrap(param3));
    }
}
