/*
 * Starts the measurement client. It resets the host's listener list, decides whether the ids may
 * be forwarded, loads the service into host.service and then sends it InitParams built from
 * version numbers read from the context. The other tasks in this package read host.service, so
 * they depend on this run having set it. Errors from the service are caught here rather than
 * thrown.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Initializes the measurement client.
 */
final class InitializeClientTask extends ServiceTask {
    private final MeasurementProxy host;

    private final String appId;

    private final String origin;

    private final Context context;

    private final Bundle extras;

    InitializeClientTask(MeasurementProxy host, String appId, String origin, Context context, Bundle extras) {
        host.super();
        this.host = host;
        this.appId = appId;
        this.origin = origin;
        this.context = context;
        this.extras = extras;
    }

    @Override
    public final void run() {
        try {
            // A fresh list replaces any earlier one, so listener pairs registered before this run
            // are no longer tracked on the host.
            host.listeners = new ArrayList<>();

            // The ids and the tag are only passed on when the host accepts the ids.
            String appId = null;
            String origin = null;
            String tag = null;

            // If canUseIds is false, all three locals stay null, and runningTheCloud then depends
            // only on isRemoteModuleEnabled.
            if (host.canUseIds(this.appId, this.origin)) {
                tag = host.tag;
                appId = this.appId;
                origin = this.origin;
            }

            // prepare runs before isRemoteModuleEnabled and loadService, which may rely on it.
            MeasurementProxy.prepare(this.context);
            boolean runningTheCloud = MeasurementProxy.isRemoteModuleEnabled() ||
                      appId != null;
            host.service = host.loadService(this.context, runningTheCloud);
            // With no service, the method returns before initialize and host.service stays null.
            if (host.service == null) {
                Log.w(host.tag, "Failed to connect to measurement client.");
                return;
            }
            int potentialVersion = MeasurementProxy.getPotentialVersion(context);
            int currentVersion = MeasurementProxy.getCurrentVersion(context);

            int max;
            boolean logLocal;
            // For example, with potential 3 and current 5 this gives max 5 and logLocal false;
            // with potential 7 and current 5 it gives max 7 and logLocal true.
            if (runningTheCloud) {
                max = Math.max(potentialVersion, currentVersion);
                logLocal = currentVersion < potentialVersion;
            } else {
                // For example, potential 0 and current 5 give max 5 and logLocal false, while
                // potential 3 gives max 3 and logLocal true whatever current is.
                max = potentialVersion > 0 ? potentialVersion : currentVersion;
                logLocal = potentialVersion > 0;
            }

            InitParams params =
                      new InitParams(18202L, max,
                                logLocal, tag, appId, origin, extras);
            host.service.initialize(ObjectWrapper.wrap(context), params, timestamp);
        } catch (RemoteException e) {
            // A RemoteException from loading or initializing goes to the host's handler with the
            // flags true and false.
            host.handleException(e, true, false);
        }
    }
}
