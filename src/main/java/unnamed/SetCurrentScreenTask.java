/*
 * Sets the current screen name and class for one activity, sent with the inherited timestamp.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Sets the current screen name and class name for an activity.
 */
final class SetCurrentScreenTask extends ServiceTask {
    private final MeasurementProxy host;

    private final Activity activity;

    private final String screenName;

    /**
     * screenName and screenClass are stored unchecked, so nulls are forwarded as given.
     */
    private final String screenClass;

    SetCurrentScreenTask(MeasurementProxy host, Activity activity, String screenName, String screenClass) {
        host.super();
        this.host = host;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    @Override
    final void run() throws RemoteException {
        // Only the activity is wrapped with ObjectWrapper, while both strings are passed directly
        // and in name-then-class order.
        host.service.setCurrentScreen(ObjectWrapper.wrap(activity), screenName, screenClass,
                  timestamp);
    }
}
