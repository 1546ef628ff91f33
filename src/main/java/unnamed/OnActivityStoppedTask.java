/*
 * Reports an activity stop to the service with the inherited elapsedTime, reaching it through
 * callbacks.host.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

import unnamed.MeasurementProxy.ActivityCallbacks;
import unnamed.MeasurementProxy.ServiceTask;

/**
 * Forwards the stopping of an activity to the service.
 */
final class OnActivityStoppedTask extends ServiceTask {
    private final ActivityCallbacks callbacks;

    private final Activity activity;

    OnActivityStoppedTask(ActivityCallbacks callbacks, Activity activity) {
        // The proxy is taken from callbacks.host because this task holds only the callbacks
        // object.
        callbacks.host.super();
        this.callbacks = callbacks;
        this.activity = activity;
    }

    @Override
    final void run() throws RemoteException {
        // The activity is wrapped with ObjectWrapper for the call.
        callbacks.host.service.onActivityStopped(ObjectWrapper.wrap(activity), elapsedTime);
    }
}
