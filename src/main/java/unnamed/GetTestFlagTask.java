/*
 * Reads a test flag by its int number from the service and reports the value through callback, or
 * null if the task fails.
 */
package unnamed;

import android.os.RemoteException;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Requests the value of a test flag via a result callback.
 */
final class GetTestFlagTask extends ServiceTask {
    private final MeasurementProxy host;

    private final ResultCallback callback;

    /**
     * Forwarded unchanged, with no range check in this class.
     */
    private final int flag;

    GetTestFlagTask(MeasurementProxy host, ResultCallback callback, int flag) {
        host.super();
        this.host = host;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    final void run() throws RemoteException {
        // The flag goes after the callback in the service's argument order.
        host.service.getTestFlag(callback, flag);
    }

    @Override
    protected final void onFailure() {
        callback.onResult(null);
    }
}
