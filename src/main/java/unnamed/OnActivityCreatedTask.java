/*
 * Forwards an activity's creation, with its saved-state bundle, to the service stamped with the
 * inherited elapsedTime.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

import unnamed.MeasurementProxy.ActivityCallbacks;
import unnamed.MeasurementProxy.ServiceTask;

/**
 * Forwards the creation of an activity to the service.
 */
final class OnActivityCreatedTask extends ServiceTask {
    private final ActivityCallbacks callbacks;

    private final Activity activity;

    private final Bundle bundle;

    OnActivityCreatedTask(ActivityCallbacks callbacks, Activity activity,
                                            Bundle bundle) {
        // The enclosing MeasurementProxy comes from callbacks.host, because this task keeps the
        // callbacks object rather than the proxy.
        callbacks.host.super();
        this.callbacks = callbacks;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    final void run() throws RemoteException {
        // The activity is wrapped with ObjectWrapper to pass to the service, while the bundle is
        // passed as it is.
        callbacks.host.service.onActivityCreated(ObjectWrapper.wrap(activity), bundle, elapsedTime);
    }
}
