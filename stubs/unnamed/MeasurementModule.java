package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the measurement module of Google Play services, the host that MeasurementProxy
 * loads and that can't be had here. It records what it is told (events, user properties, screens,
 * conditional user properties, listeners, the interceptor, consent and flags), answers the
 * get-calls from that, and tells the interceptor and the listeners of each logged event.
 */
class MeasurementModule implements MeasurementService {
    /** The module versions on this device: Play services' copy (none here) and the app's own. */
    static int remoteVersion = 0;
    static int localVersion = 1;

    static final int MAX_USER_PROPERTIES = 25;

    /** A logged event. */
    static final class Event {
        final String origin;
        final String name;
        final Bundle params;
        final long timestamp;

        Event(String origin, String name, Bundle params, long timestamp) {
            this.origin = origin;
            this.name = name;
            this.params = params;
            this.timestamp = timestamp;
        }
    }

    InitParams params;
    String appInstanceId;
    final List<Event> events = new ArrayList<>();
    final List<String> healthData = new ArrayList<>();
    final Map<String, Object> userProperties = new HashMap<>();
    final List<Bundle> conditionalUserProperties = new ArrayList<>();
    final List<Bundle> actions = new ArrayList<>();
    final List<MeasurementEventListener> listeners = new ArrayList<>();
    MeasurementEventListener interceptor;
    boolean measurementEnabled = true;
    boolean dataCollectionEnabled = true;
    final Map<String, Long> exposureStarts = new HashMap<>();
    final Map<String, Long> exposureTimes = new HashMap<>();
    /** Screen name and class per activity; the resumed activity's is the current screen. */
    final Map<Object, String[]> screens = new HashMap<>();
    Object resumedActivity;
    final List<String> lifecycle = new ArrayList<>();
    private long lastEventId;

    static int getVersion(Context context, boolean remote) {
        return remote ? remoteVersion : localVersion;
    }

    /** The remote module if asked for and present, else the app's own, else none. */
    static MeasurementService load(Context context, boolean remote) {
        return (remote && remoteVersion > 0) || localVersion > 0 ? new MeasurementModule() : null;
    }

    @Override
    public void initialize(IObjectWrapper context, InitParams params, long timestamp) {
        this.params = params;
        Context app = ObjectWrapper.unwrap(context);
        // Derived from the package name and start time, so it repeats for the same pair; Analytics
        // draws its app instance ID at random.
        appInstanceId = Integer.toHexString((app.getPackageName() + timestamp).hashCode());
    }

    @Override
    public void logEvent(String origin, String name, Bundle params, boolean persist, boolean realtime,
                         long timestamp) throws RemoteException {
        if (!measurementEnabled) {
            return;
        }
        events.add(new Event(origin, name, params, timestamp));
        if (interceptor != null) {
            interceptor.onEvent(origin, name, params, timestamp);
        }
        for (MeasurementEventListener listener : listeners) {
            listener.onEvent(origin, name, params, timestamp);
        }
    }

    @Override
    public void logHealthData(int eventType, String name, IObjectWrapper param1, IObjectWrapper param2,
                              IObjectWrapper param3) {
        healthData.add(eventType + " " + name + ": " + ObjectWrapper.unwrap(param1));
    }

    @Override
    public void setUserProperty(String origin, String name, IObjectWrapper value, boolean persist,
                                long timestamp) {
        Object v = ObjectWrapper.unwrap(value);
        if (v == null) {
            userProperties.remove(name);
        } else if (userProperties.containsKey(name) || userProperties.size() < MAX_USER_PROPERTIES) {
            userProperties.put(name, v);
        }
    }

    /** Answers a map of the properties (one when a name is given); internal ones start with "_". */
    @Override
    public void getUserProperties(String origin, String name, boolean includeInternal,
                                  ResultCallback callback) {
        Map<String, Object> answer = new HashMap<>();
        for (Map.Entry<String, Object> e : userProperties.entrySet()) {
            if ((name == null || name.equals(e.getKey()))
                    && (includeInternal || !e.getKey().startsWith("_"))) {
                answer.put(e.getKey(), e.getValue());
            }
        }
        callback.onResult(answer);
    }

    @Override
    public void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass,
                                 long timestamp) {
        screens.put(ObjectWrapper.unwrap(activity), new String[] {screenName, screenClass});
    }

    @Override
    public void getCurrentScreenName(ResultCallback callback) {
        String[] screen = screens.get(resumedActivity);
        callback.onResult(screen == null ? null : screen[0]);
    }

    @Override
    public void getCurrentScreenClass(ResultCallback callback) {
        String[] screen = screens.get(resumedActivity);
        callback.onResult(screen == null ? null : screen[1]);
    }

    @Override
    public void getGmpAppId(ResultCallback callback) {
        callback.onResult(params == null ? null : params.appId);
    }

    @Override
    public void getCachedAppInstanceId(ResultCallback callback) {
        callback.onResult(appInstanceId);
    }

    @Override
    public void generateEventId(ResultCallback callback) {
        callback.onResult(++lastEventId);
    }

    @Override
    public void getMaxUserProperties(String origin, ResultCallback callback) {
        callback.onResult(MAX_USER_PROPERTIES);
    }

    /** Flag 0: measurement enabled; 1: data collection enabled; others: none. */
    @Override
    public void getTestFlag(ResultCallback callback, int flag) {
        callback.onResult(flag == 0 ? (Boolean) measurementEnabled : flag == 1 ? (Boolean) dataCollectionEnabled : null);
    }

    @Override
    public void setConditionalUserProperty(Bundle params, long timestamp) {
        conditionalUserProperties.add(params);
    }

    /** Answers the recorded properties whose "origin" is the given one (all when it is null). */
    @Override
    public void getConditionalUserProperties(String appId, String origin, ResultCallback callback) {
        ArrayList<Bundle> answer = new ArrayList<>();
        for (Bundle property : conditionalUserProperties) {
            if (origin == null || origin.equals(property.getString("origin"))) {
                answer.add(property);
            }
        }
        callback.onResult(answer);
    }

    /** Records the action; the module knows no action that gives a result. */
    @Override
    public void performAction(Bundle params, ResultCallback callback, long timestamp) {
        actions.add(params);
        callback.onResult(null);
    }

    @Override
    public void setMeasurementEnabled(boolean enabled, long timestamp) {
        measurementEnabled = enabled;
    }

    @Override
    public void setDataCollectionEnabled(boolean enabled) {
        dataCollectionEnabled = enabled;
    }

    @Override
    public void setEventInterceptor(MeasurementEventListener interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void registerOnMeasurementEventListener(MeasurementEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterOnMeasurementEventListener(MeasurementEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void beginAdUnitExposure(String adUnitId, long elapsedTime) {
        exposureStarts.put(adUnitId, elapsedTime);
    }

    @Override
    public void endAdUnitExposure(String adUnitId, long elapsedTime) {
        Long start = exposureStarts.remove(adUnitId);
        if (start != null) {
            exposureTimes.merge(adUnitId, elapsedTime - start, Long::sum);
        }
    }

    private void lifecycle(String event, IObjectWrapper activity) {
        lifecycle.add(event + " " + ObjectWrapper.unwrap(activity).getClass().getSimpleName());
    }

    /** A saved state brings back the screen that was set for the activity. */
    @Override
    public void onActivityCreated(IObjectWrapper activity, Bundle savedState, long elapsedTime) {
        lifecycle("created", activity);
        if (savedState != null) {
            screens.put(ObjectWrapper.unwrap(activity),
                    new String[] {savedState.getString("name"), savedState.getString("class")});
        }
    }

    @Override
    public void onActivityStarted(IObjectWrapper activity, long elapsedTime) {
        lifecycle("started", activity);
    }

    /** The resumed activity is the current screen; its class names it until a screen is set. */
    @Override
    public void onActivityResumed(IObjectWrapper activity, long elapsedTime) {
        lifecycle("resumed", activity);
        resumedActivity = ObjectWrapper.unwrap(activity);
        screens.putIfAbsent(resumedActivity,
                new String[] {null, ((Activity) resumedActivity).getClass().getSimpleName()});
    }

    @Override
    public void onActivityPaused(IObjectWrapper activity, long elapsedTime) {
        lifecycle("paused", activity);
        resumedActivity = null;
    }

    @Override
    public void onActivityStopped(IObjectWrapper activity, long elapsedTime) {
        lifecycle("stopped", activity);
    }

    @Override
    public void onActivityDestroyed(IObjectWrapper activity, long elapsedTime) {
        lifecycle("destroyed", activity);
        screens.remove(ObjectWrapper.unwrap(activity));
    }

    /** Answers the activity's screen, for onActivityCreated to bring back. */
    @Override
    public void onActivitySaveInstanceState(IObjectWrapper activity, ResultCallback callback,
                                            long elapsedTime) {
        String[] screen = screens.get(ObjectWrapper.unwrap(activity));
        Bundle state = new Bundle();
        if (screen != null) {
            state.putString("name", screen[0]);
            state.putString("class", screen[1]);
        }
        callback.onResult(state);
    }
}
