/*
 * Robolectric tests for MeasurementProxy, which passes measurement calls on to a
 * MeasurementService; in these tests that service is a MeasurementModule, which records what
 * reaches it in public fields. The helper answer() makes a get-call and blocks until its callback
 * runs. Tasks run in order, so a returned answer means every earlier call has reached the service,
 * and module() relies on that before it reads proxy.service. The static module versions are set
 * per test and put back after each one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeasurementProxyTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetModuleVersions() {
        // The version fields are static and would carry over into the next test, so every test
        // ends with remote 0 and local 1.
        MeasurementModule.remoteVersion = 0;
        MeasurementModule.localVersion = 1;
    }

    /** Calls a get-call and waits for its answer; tasks run in order, so all earlier ones ran. */
    private static Object answer(Consumer<ResultCallback> call) throws InterruptedException {
        // A one-element array lets the callback lambda store its result, since captured locals
        // must be effectively final.
        Object[] result = new Object[1];
        CountDownLatch answered = new CountDownLatch(1);
        call.accept(r -> {
            result[0] = r;
            answered.countDown();
        });
        // Fails the test if no answer comes within five seconds, rather than leaving it to hang.
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        return result[0];
    }

    private static MeasurementModule module(MeasurementProxy proxy) throws InterruptedException {
        // generateEventId is used only as a barrier; its answer is ignored, and once it arrives
        // the earlier calls have reached the service.
        answer(proxy::generateEventId);
        return (MeasurementModule) proxy.service;
    }

    @Test
    public void firebaseLogEventReachesTheService() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("ButtonClick", "daily_check");
        // The event is logged through the Firebase API, not through a proxy the test built, so it
        // has to arrive at the shared getInstance proxy's service. The last recorded event is read
        // because that shared instance may already hold earlier ones.
        FirebaseAnalytics.getInstance(app).logEvent("DC", bundle);

        List<MeasurementModule.Event> events = module(MeasurementProxy.getInstance(app)).events;
        MeasurementModule.Event event = events.get(events.size() - 1);
        assertEquals("app", event.origin);
        assertEquals("DC", event.name);
        assertEquals("daily_check", event.params.getString("ButtonClick"));
    }

    @Test
    public void initializationPicksTheVersionAndTheIds() throws Exception {
        // Ids accepted: they make it a cloud run, which takes the higher version.
        MeasurementModule.remoteVersion = 3;
        MeasurementModule.localVersion = 5;
        InitParams params = module(new MeasurementProxy(app, "1:app", "origin", null)).params;
        assertEquals("1:app", params.appId);
        assertEquals("origin", params.origin);
        assertEquals("FA", params.tag);
        // Remote 3 against local 5 gives the higher value, 5, and logLocal stays false.
        assertEquals(5, params.moduleVersion);
        assertFalse(params.logLocal);

        // Ids refused (no origin): nothing of them is passed; a newer remote module is logged.
        MeasurementModule.remoteVersion = 7;
        // localVersion is still 5 from above, so the module in use here is the remote 7.
        params = module(new MeasurementProxy(app, "1:app", null, null)).params;
        assertNull(params.appId);
        assertNull(params.tag);
        assertEquals(7, params.moduleVersion);
        assertTrue(params.logLocal);

        // No module at all: no service, and every get-call answers null.
        MeasurementModule.remoteVersion = 0;
        MeasurementModule.localVersion = 0;
        MeasurementProxy none = new MeasurementProxy(app, null, null, null);
        // With no module there is nothing to call, yet the callback still runs and answers null;
        // if it did not, answer() would fail on its timeout.
        assertNull(answer(none::getGmpAppId));
        assertNull(none.service);
    }

    @Test
    public void listenersAreRegisteredOnceAndOnlyKnownOnesUnregistered() throws Exception {
        MeasurementProxy proxy = new MeasurementProxy(app, null, null, null);
        List<String> heard = new ArrayList<>();
        EventListener listener = (origin, name, params, timestamp) -> heard.add(name);
        proxy.registerEventListener(listener);
        // The same listener is registered twice, yet the single "first" below shows that each
        // event reaches it only once.
        proxy.registerEventListener(listener);
        // This listener was never registered, so unregistering it must neither fail nor remove the
        // real one.
        proxy.unregisterEventListener((origin, name, params, timestamp) -> heard.add("other"));
        proxy.logEvent("app", "first", new Bundle(), true, true, 1000L);
        MeasurementModule module = module(proxy);
        assertEquals(List.of("first"), heard);
        // The explicit timestamp 1000 is stored on the event as given.
        assertEquals(1000L, module.events.get(0).timestamp);

        proxy.unregisterEventListener(listener);
        // The timestamp is null here; the test checks only that the event still arrives, so the
        // module ends up holding 2 events.
        proxy.logEvent("app", "second", new Bundle(), true, true, null);
        module(proxy);
        assertEquals(List.of("first"), heard);
        assertEquals(2, module.events.size());
    }

    @Test
    public void aFailingGetCallAnswersNullAndIsReported() throws Exception {
        MeasurementProxy proxy = new MeasurementProxy(app, "1:app", "origin", null);
        assertEquals("1:app", answer(proxy::getGmpAppId));
        MeasurementModule module = module(proxy);
        // Swaps the service for a dynamic proxy that throws RemoteException on getGmpAppId and
        // forwards every other method to the recorded module.
        proxy.service = (MeasurementService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MeasurementService.class}, (p, method, args) -> {
                    if (method.getName().equals("getGmpAppId")) {
                        throw new RemoteException("gone");
                    }
                    return method.invoke(module, args);
                });
        // The failing call still answers, with null, rather than leaving the callback waiting.
        assertNull(answer(proxy::getGmpAppId));
        // This call runs after the failure, so once it answers the failure report has reached the
        // module, as a single healthData entry.
        answer(proxy::generateEventId);
        assertEquals(1, module.healthData.size());
    }

    @Test
    public void lifecycleEventsReachTheServiceThroughActivityCallbacks() throws Exception {
        MeasurementProxy proxy = new MeasurementProxy(app, null, null, null);
        // setup() takes the activity through to the resumed state, so the proxy's activity
        // callbacks have already seen it when the next line runs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Before any setCurrentScreen, the class answer is "Activity", which matches the simple
        // name of the activity's class.
        assertEquals("Activity", answer(proxy::getCurrentScreenClass));

        // Naming the screen explicitly replaces the name that would come from the activity alone.
        proxy.setCurrentScreen(activity, "home", "Home");
        assertEquals("home", answer(proxy::getCurrentScreenName));
    }
}
