/*
 * Declares every call the proxy's tasks make. Each may throw RemoteException, which
 * MeasurementProxy.execute() catches and turns into onFailure(). Android objects such as the
 * context, an activity or a property value cross the boundary as IObjectWrapper, while plain data
 * goes as strings, Bundles and longs. Some calls carry a timestamp, and the lifecycle and
 * ad-exposure calls carry an elapsedTime; ServiceTask records both when the call is made.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * The measurement service that MeasurementProxy loads; its tasks call it. Get-calls answer through
 * their ResultCallback.
 */
interface MeasurementService {
    void initialize(IObjectWrapper context, InitParams params, long timestamp) throws RemoteException;

    void logEvent(String origin, String name, Bundle params, boolean persist, boolean realtime,
                  long timestamp) throws RemoteException;

    void logHealthData(int eventType, String name, IObjectWrapper param1, IObjectWrapper param2,
                       IObjectWrapper param3) throws RemoteException;

    /**
     * The value is wrapped, so any Object can be passed, not only types a Bundle holds.
     */
    void setUserProperty(String origin, String name, IObjectWrapper value, boolean persist,
                         long timestamp) throws RemoteException;

    void getUserProperties(String origin, String name, boolean includeInternal,
                           ResultCallback callback) throws RemoteException;

    void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass,
                          long timestamp) throws RemoteException;

    /**
     * No get-call returns anything itself; its answer, or null, arrives only through the callback.
     */
    void getCurrentScreenName(ResultCallback callback) throws RemoteException;

    void getCurrentScreenClass(ResultCallback callback) throws RemoteException;

    void getGmpAppId(ResultCallback callback) throws RemoteException;

    void getCachedAppInstanceId(ResultCallback callback) throws RemoteException;

    void generateEventId(ResultCallback callback) throws RemoteException;

    void getMaxUserProperties(String origin, ResultCallback callback) throws RemoteException;

    void getTestFlag(ResultCallback callback, int flag) throws RemoteException;

    void setConditionalUserProperty(Bundle params, long timestamp) throws RemoteException;

    void getConditionalUserProperties(String appId, String origin, ResultCallback callback)
            throws RemoteException;

    /**
     * The only call that takes both a callback and a wall-clock timestamp.
     */
    void performAction(Bundle params, ResultCallback callback, long timestamp) throws RemoteException;

    void setMeasurementEnabled(boolean enabled, long timestamp) throws RemoteException;

    /**
     * Unlike setMeasurementEnabled, this carries no timestamp.
     */
    void setDataCollectionEnabled(boolean enabled) throws RemoteException;

    /**
     * A setter for a single interceptor, whereas listeners are registered and unregistered one by
     * one.
     */
    void setEventInterceptor(MeasurementEventListener interceptor) throws RemoteException;

    void registerOnMeasurementEventListener(MeasurementEventListener listener) throws RemoteException;

    void unregisterOnMeasurementEventListener(MeasurementEventListener listener)
            throws RemoteException;

    /**
     * Begin and end each take an elapsed time, on a clock that does not jump when the wall clock
     * is changed.
     */
    void beginAdUnitExposure(String adUnitId, long elapsedTime) throws RemoteException;

    void endAdUnitExposure(String adUnitId, long elapsedTime) throws RemoteException;

    void onActivityCreated(IObjectWrapper activity, Bundle savedState, long elapsedTime)
            throws RemoteException;

    void onActivityStarted(IObjectWrapper activity, long elapsedTime) throws RemoteException;

    void onActivityResumed(IObjectWrapper activity, long elapsedTime) throws RemoteException;

    void onActivityPaused(IObjectWrapper activity, long elapsedTime) throws RemoteException;

    void onActivityStopped(IObjectWrapper activity, long elapsedTime) throws RemoteException;

    void onActivityDestroyed(IObjectWrapper activity, long elapsedTime) throws RemoteException;

    /**
     * The proxy casts the callback's answer to Bundle and uses it only if it arrives within its 50
     * ms wait.
     */
    void onActivitySaveInstanceState(IObjectWrapper activity, ResultCallback callback,
                                     long elapsedTime) throws RemoteException;
}
