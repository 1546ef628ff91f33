/*
 * Installs an event interceptor on the service by wrapping it in an InterceptorWrapper.
 */
package unnamed;

import android.os.RemoteException;

import unnamed.MeasurementProxy.InterceptorWrapper;
import unnamed.MeasurementProxy.ServiceTask;

/**
 * Registers an event interceptor with the service.
 */
final class SetEventInterceptorTask extends ServiceTask {
    private final MeasurementProxy host;

    private final EventInterceptor interceptor;

    SetEventInterceptorTask(MeasurementProxy host, EventInterceptor interceptor) {
        host.super();
        this.host = host;
        this.interceptor = interceptor;
    }

    @Override
    final void run() throws RemoteException {
        // A new wrapper is built on each run, and no reference to it is kept on host.
        host.service.setEventInterceptor(new InterceptorWrapper(interceptor));
    }
}
