/*
 * Queues every public call and every activity lifecycle event as a ServiceTask on one daemon
 * thread, so the service sees them in call order, and the initialization task queued by the
 * constructor always runs first. The shared state is the service reference and the disabled flag.
 * execute() reads both just before each task runs, so a task queued early is checked only after
 * initialization has run. A task that finds no service or a disabled proxy, or whose call throws
 * RemoteException, ends in onFailure(), where a task can still answer its caller. Only saving an
 * activity's state waits for an answer, and it waits at most 50 ms.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The app's side of the measurement service: each call becomes a task, and the tasks run one at a
 * time, in order, on one thread, after the client's initialization. A task whose service call
 * fails answers through its onFailure().
 */
public class MeasurementProxy {
    /**
     * Key under which onActivitySaveInstanceState stores the service's bundle in outState and
     * onActivityCreated reads it back.
     */
    private static final String SAVED_STATE = "measurement";

    /**
     * Built once by getInstance; the package-private constructor can still build other proxies
     * that this field does not hold.
     */
    private static MeasurementProxy instance;

    /**
     * False until prepare() runs.
     */
    private static boolean remoteModuleEnabled;

    /**
     * Log tag for the warning in handleException.
     */
    final String tag = "FA";

    /**
     * execute() treats null as not ready: every task then ends in onFailure() instead of calling
     * the service.
     */
    MeasurementService service;

    List<Pair<EventListener, MeasurementEventListener>> listeners;

    /**
     * A single thread gives the first-in, first-out order that every task relies on; as a daemon
     * it never keeps the process from exiting while tasks wait.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "measurement");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Private, and written only by handleException, which can only turn it on, so nothing in this
     * class ever clears it.
     */
    private boolean disabled;

    /**
     * Synchronized so that racing first calls build only one proxy; it passes null ids, so the
     * initialization gets no appId or origin.
     */
    public static synchronized MeasurementProxy getInstance(Context context) {
        if (instance == null) {
            instance = new MeasurementProxy(context, null, null, null);
        }
        return instance;
    }

    MeasurementProxy(Context context, String appId, String origin, Bundle extras) {
        // Goes straight onto the executor, past execute(), because execute() would fail any task
        // while service is still null; being first in the queue, it runs before every other task.
        executor.execute(new InitializeClientTask(this, appId, origin, context, extras)::run);
        ((Application) context.getApplicationContext())
                .registerActivityLifecycleCallbacks(new ActivityCallbacks());
    }

    /** The ids go to the service only when both are given. */
    boolean canUseIds(String appId, String origin) {
        // Only null is refused; an empty string counts as given.
        return appId != null && origin != null;
    }

    /** The remote module is used when the device holds one. */
    static void prepare(Context context) {
        // Until this runs, isRemoteModuleEnabled() answers false.
        remoteModuleEnabled = getPotentialVersion(context) > 0;
    }

    static boolean isRemoteModuleEnabled() {
        return remoteModuleEnabled;
    }

    MeasurementService loadService(Context context, boolean remote) {
        return MeasurementModule.load(context, remote);
    }

    /** The version of the remote module, 0 when there is none. */
    static int getPotentialVersion(Context context) {
        return MeasurementModule.getVersion(context, true);
    }

    /** The version of the module that the app holds itself. */
    static int getCurrentVersion(Context context) {
        return MeasurementModule.getVersion(context, false);
    }

    /**
     * A failed service call: disable stops every later task (they only answer onFailure), report
     * sends the error to the service as health data.
     */
    void handleException(Exception e, boolean disable, boolean report) {
        // Every failure is logged, even when neither flag is set.
        Log.w(tag, "Error with data collection. Data lost.", e);
        // The |= keeps an earlier disable: a later call with disable false never turns the flag
        // back off.
        disabled |= disable;
        if (report) {
            // Queued through execute() behind tasks that are already waiting, so when disable was
            // true in the same call, this report meets the flag and only answers onFailure().
            execute(new LogHealthDataTask(this, false, 5, "Error with data collection. Data lost.", e,
                    null, null));
        }
    }

    /**
     * Both checks run on the measurement thread when the task runs, not when it is submitted.
     */
    private void execute(ServiceTask task) {
        executor.execute(() -> {
            if (disabled || service == null) {
                task.onFailure();
                return;
            }
            try {
                task.run();
            } catch (RemoteException e) {
                // disable is false here, so one failed call does not stop later ones; the task's
                // own report flag decides whether health data is sent.
                handleException(e, false, task.report);
                // Runs after the error is handled, so the failed task still gets its chance to
                // answer its caller.
                task.onFailure();
            }
        });
    }

    /**
     * Like every public method below, this only builds and queues a task and returns at once; the
     * task's timestamps are taken here, at call time, not when it runs.
     */
    public void logEvent(String origin, String name, Bundle params, boolean persist,
                         boolean realtime, Long timestamp) {
        execute(new LogEventTask(this, timestamp, origin, name, params, persist, realtime));
    }

    public void setUserProperty(String origin, String name, Object value, boolean persist) {
        execute(new SetUserPropertyTask(this, origin, name, value, persist));
    }

    public void getUserProperties(String origin, String name, boolean includeInternal,
                                  ResultCallback callback) {
        execute(new GetUserPropertiesTask(this, origin, name, includeInternal, callback));
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        execute(new SetCurrentScreenTask(this, activity, screenName, screenClass));
    }

    public void getCurrentScreenName(ResultCallback callback) {
        execute(new GetCurrentScreenNameTask(this, callback));
    }

    public void getCurrentScreenClass(ResultCallback callback) {
        execute(new GetCurrentScreenClassTask(this, callback));
    }

    public void getGmpAppId(ResultCallback callback) {
        execute(new GetGmpAppIdTask(this, callback));
    }

    public void getCachedAppInstanceId(ResultCallback callback) {
        execute(new GetCachedAppInstanceIdTask(this, callback));
    }

    public void generateEventId(ResultCallback callback) {
        execute(new GenerateEventIdTask(this, callback));
    }

    public void getMaxUserProperties(String origin, ResultCallback callback) {
        execute(new GetMaxUserPropertiesTask(this, origin, callback));
    }

    public void getTestFlag(ResultCallback callback, int flag) {
        execute(new GetTestFlagTask(this, callback, flag));
    }

    public void setConditionalUserProperty(Bundle params) {
        execute(new SetConditionalUserPropertyTask(this, params));
    }

    public void getConditionalUserProperties(String appId, String origin, ResultCallback callback) {
        execute(new GetConditionalUserPropertiesTask(this, appId, origin, callback));
    }

    public void performAction(Bundle params, ResultCallback callback) {
        execute(new PerformActionTask(this, params, callback));
    }

    public void setMeasurementEnabled(boolean enabled) {
        execute(new SetMeasurementEnabledTask(this, enabled));
    }

    public void setDataCollectionEnabled(boolean enabled) {
        execute(new SetDataCollectionEnabledTask(this, enabled));
    }

    public void setEventInterceptor(EventInterceptor interceptor) {
        execute(new SetEventInterceptorTask(this, interceptor));
    }

    public void registerEventListener(EventListener listener) {
        execute(new RegisterEventListenerTask(this, listener));
    }

    public void unregisterEventListener(EventListener listener) {
        execute(new UnregisterEventListenerTask(this, listener));
    }

    public void beginAdUnitExposure(String adUnitId) {
        execute(new BeginAdUnitExposureTask(this, adUnitId));
    }

    public void endAdUnitExposure(String adUnitId) {
        execute(new EndAdUnitExposureTask(this, adUnitId));
    }

    /** One call to the service, stamped with the wall clock and the elapsed clock when made. */
    abstract class ServiceTask {
        /**
         * Wall-clock time of the call, read in the constructor on the caller's thread.
         */
        final long timestamp;

        /**
         * Counts from boot and does not jump when the user changes the clock, so it suits
         * measuring durations.
         */
        final long elapsedTime;

        /** Whether a failure is reported to the service as health data. */
        private final boolean report;

        /**
         * Failures are reported unless a subclass passes false.
         */
        ServiceTask() {
            this(true);
        }

        ServiceTask(boolean report) {
            timestamp = System.currentTimeMillis();
            elapsedTime = SystemClock.elapsedRealtime();
            this.report = report;
        }

        /**
         * Runs on the measurement thread, and only when a service exists and the proxy is not
         * disabled.
         */
        abstract void run() throws RemoteException;

        /**
         * Called instead of run() when the proxy is disabled or has no service, and after run()
         * has thrown RemoteException; by default it does nothing.
         */
        protected void onFailure() {
        }
    }

    /** Hands the application's activity lifecycle on to the service. */
    class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * The owning proxy, reachable by the tasks built below, which receive this callbacks
         * object rather than the proxy.
         */
        final MeasurementProxy host = MeasurementProxy.this;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // On first creation savedInstanceState is null, and so is the bundle passed on;
            // otherwise it is whatever onActivitySaveInstanceState stored under SAVED_STATE, or
            // null if nothing was stored.
            execute(new OnActivityCreatedTask(this, activity,
                    savedInstanceState == null ? null : savedInstanceState.getBundle(SAVED_STATE)));
        }

        @Override
        public void onActivityStarted(Activity activity) {
            execute(new OnActivityStartedTask(this, activity));
        }

        @Override
        public void onActivityResumed(Activity activity) {
            execute(new OnActivityResumedTask(this, activity));
        }

        @Override
        public void onActivityPaused(Activity activity) {
            execute(new OnActivityPausedTask(this, activity));
        }

        @Override
        public void onActivityStopped(Activity activity) {
            execute(new OnActivityStoppedTask(this, activity));
        }

        /** The service's state for the activity is saved with it, waiting briefly for the answer. */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // A one-element array, because the lambda can only write through an effectively final
            // reference.
            Bundle[] saved = new Bundle[1];
            CountDownLatch answered = new CountDownLatch(1);
            // The task is queued behind any tasks already waiting, so a busy queue uses up the
            // wait below.
            execute(new OnActivitySaveInstanceStateTask(this, activity, result -> {
                saved[0] = (Bundle) result;
                answered.countDown();
            }));
            try {
                // Blocks the calling thread for at most 50 ms. The return value is ignored, and
                // saved[0] tells whether an answer came. An answer that comes after the timeout is
                // lost, because outState has already been handed back.
                answered.await(50, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller still sees the interrupt.
                Thread.currentThread().interrupt();
            }
            // Null when the wait timed out or the answer was null; nothing is stored then, and the
            // next onActivityCreated receives null.
            if (saved[0] != null) {
                outState.putBundle(SAVED_STATE, saved[0]);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            execute(new OnActivityDestroyedTask(this, activity));
        }
    }

    /** Carries the service's events to an app listener. */
    static final class EventListenerWrapper implements MeasurementEventListener {
        private final EventListener listener;

        EventListenerWrapper(EventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onEvent(String origin, String name, Bundle params, long timestamp) {
            listener.onEvent(origin, name, params, timestamp);
        }
    }

    /** Carries the service's events to the app's interceptor. */
    static final class InterceptorWrapper implements MeasurementEventListener {
        private final EventInterceptor interceptor;

        InterceptorWrapper(EventInterceptor interceptor) {
            this.interceptor = interceptor;
        }

        @Override
        public void onEvent(String origin, String name, Bundle params, long timestamp) {
            interceptor.interceptEvent(origin, name, params, timestamp);
        }
    }
}
