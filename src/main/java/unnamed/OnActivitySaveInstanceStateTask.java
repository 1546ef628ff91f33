/*
 * Forwards an activity's save-instance-state event to the service, which can answer through the
 * given ResultCallback, with the inherited elapsedTime.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

import unnamed.MeasurementProxy.ActivityCallbacks;
import unnamed.MeasurementProxy.ServiceTask;

/**
 * Forwards the saving of an activity's instance state to the service, with a result callback.
 */
final class OnActivitySaveInstanceStateTask extends ServiceTask {
    private final ActivityCallbacks callbacks;

    private final Activity activity;

    /**
     * The service is given this callback through which it can return data for the saved state.
     */
    private final ResultCallback callback;

    OnActivitySaveInstanceStateTask(ActivityCallbacks callbacks, Activity activity,
                                                      ResultCallback callback) {
        // The enclosing MeasurementProxy comes from callbacks.host.
        callbacks.host.super();
        this.callbacks = callbacks;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    final void run() throws RemoteException {
        // The arguments go in the order wrapped activity, callback and then time.
        callbacks.host.service.onActivitySaveInstanceState(ObjectWrapper.wrap(activity), callback,
                  elapsedTime);
    }
}
