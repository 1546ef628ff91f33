/*
 * Reports an activity resume to the service with the inherited elapsedTime, routed through the
 * ActivityCallbacks' host.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

import unnamed.MeasurementProxy.ActivityCallbacks;
import unnamed.MeasurementProxy.ServiceTask;

/**
 * Forwards the resuming of an activity to the service.
 */
final class OnActivityResumedTask extends ServiceTask {
    private final ActivityCallbacks callbacks;

    private final Activity activity;

    OnActivityResumedTask(ActivityCallbacks callbacks, Activity activity) {
        // callbacks.host is the enclosing instance needed by the inner ServiceTask superclass.
        callbacks.host.super();
        this.callbacks = callbacks;
        this.activity = activity;
    }

    @Override
    final void run() throws RemoteException {
        // The activity is passed wrapped in an ObjectWrapper.
        callbacks.host.service.onActivityResumed(ObjectWrapper.wrap(activity), elapsedTime);
    }
}
