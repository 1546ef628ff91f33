/*
 * Tests the app's ad managers, where the ad SDKs' static fill flags decide whether a request is
 * filled. AdManager, StartAppFbAdManager and AdManager2 keep request, pending and mode state in
 * static fields shared across tests. setUp therefore clears that state, private fields included by
 * reflection, and fillAgain restores fill. Each test calls a manager and advances the looper's
 * clock with waitMs. It then checks flags, dialogs, started activities, finishing state or the
 * callback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.info.videocall.randomvideo.R;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {

    private Activity activity;
    private boolean called;
    /**
     * Sets called, which tests read to learn whether a flow handed control back.
     */
    private final AdCallback callback = () -> called = true;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the managers keep their state in statics: start each test with no request in flight
        AdManager.adMode = 0;
        StartAppFbAdManager.fbAdRequested = StartAppFbAdManager.fbAdPending = false;
        AdManager2.interstitialAdPending = AdManager2.startAppAdPending = false;
        // Private statics are cleared by reflection. A renamed field makes getDeclaredField throw,
        // failing every test here.
        for (String name : new String[] {"startAppBackRequested", "startAppBackPending"}) {
            Field field = StartAppFbAdManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
        Field back = AdManager2.class.getDeclaredField("startAppBackPending");
        back.setAccessible(true);
        back.setBoolean(null, false);
    }

    @After
    public void fillAgain() {
        // The fill flags are statics, so a test that turns them off would otherwise fail the tests
        // after it.
        AdSettings.fill = StartAppSDK.fill = true;
    }

    /** Lets the ad networks answer (they answer a second after each request). */
    private static void waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Closes the ad on screen (its dismiss listener runs from the looper). */
    private static void closeAd() {
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showFailAdPreloadsThroughTheChosenManager() {
        // In the default mode the preload goes through StartAppFbAdManager: pending is set at once
        // and cleared when the network answers.
        AdManager.showFailAd(activity);
        assertTrue(StartAppFbAdManager.fbAdPending);
        waitMs(1000);
        assertFalse(StartAppFbAdManager.fbAdPending);

        new AdPrefs(activity).setAlterNetInter("Yes");
        // Setting AlterNetInter to "Yes" routes the same call through AdManager2, which flags both
        // of its loaders.
        AdManager.showFailAd(activity);
        assertTrue(AdManager2.interstitialAdLoading && AdManager2.startAppAdLoading);
        waitMs(1000);
        assertFalse(AdManager2.interstitialAdLoading || AdManager2.startAppAdLoading);
    }

    @Test
    public void openActivityWithAdFinishesOnlyForTrue() {
        AdManager.openActivityWithAd(activity, Activity.class, "false");
        assertEquals(Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With "false" the caller keeps running; with "true" below it is finished as well.
        assertFalse(activity.isFinishing());

        new AdPrefs(activity).setAlterNetInter("Yes");
        AdManager.openActivityWithAd(activity, Activity.class, "true");
        assertEquals(Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showAdBeforeExitFinishesAfterTheBackAd() {
        AdManager.showFailAd(activity);
        waitMs(1000);
        AdManager.showAdBeforeExit(activity);
        // Finishing waits for the back ad to be closed.
        assertFalse(activity.isFinishing());
        closeAd();
        assertTrue(activity.isFinishing());

        // closing asked for the next back ad; while it loads, the next screen finishes at once
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.showAdBeforeExit(next);
        // The back ad for the next screen is still loading, so this screen finishes without
        // waiting.
        assertTrue(next.isFinishing());
    }

    @Test
    public void exitActivityFinishesEachScreenWhileNoBackAdIsReady() {
        StartAppSDK.fill = false;
        AdManager2.preloadAds(activity, "Fail");
        waitMs(1000);
        new AdManager2().exitActivity(activity);
        // With StartApp unfilled no back ad is ready, so exitActivity finishes at once, and again
        // for the next screen.
        assertTrue(activity.isFinishing());
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        new AdManager2().exitActivity(next);
        assertTrue(next.isFinishing());
    }

    @Test
    public void finishWithBackAdFinishesEachScreenWhileNoBackAdIsReady() {
        StartAppSDK.fill = false;
        StartAppFbAdManager.initAds(activity, "Fail");
        waitMs(1000);
        StartAppFbAdManager.finishWithBackAd(activity);
        // Same outcome through StartAppFbAdManager: with no back ad ready, each screen finishes
        // immediately.
        assertTrue(activity.isFinishing());
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        StartAppFbAdManager.finishWithBackAd(next);
        assertTrue(next.isFinishing());
    }

    @Test
    public void showAdEveryNthShowsOnTheCountersMultiples() {
        new AdPrefs(activity).setInterstitialCounter("2");
        AdManager.showFailAd(activity);
        waitMs(1000);
        // Resetting the static counter makes this test's calls the first and second. With a
        // counter of "2", the first shows nothing and the second opens the loading ProgressDialog.
        AdManager.showCounter = 0;
        AdManager.showAdEveryNth(activity);
        assertNull(ShadowDialog.getLatestDialog());
        AdManager.showAdEveryNth(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void interstitialShownAndClosedCallsBack() {
        StartAppFbAdManager.initAds(activity, "false");
        waitMs(1000);
        StartAppFbAdManager.showAdOrCallback(activity, "false", callback);
        // Three seconds cover the loading dialog and the ad being shown; the callback must wait
        // until the ad is closed.
        waitMs(3000);
        assertFalse(called);
        closeAd();
        assertTrue(called);

        // Reset so the AdManager2 half proves its own callback.
        called = false;
        AdManager2.preloadAds(activity, "false");
        waitMs(1000);
        new AdManager2().showInterstitialOrFallback(activity, "false", callback);
        waitMs(3000);
        assertFalse(called);
        closeAd();
        assertTrue(called);
    }

    @Test
    public void aSecondShowWithinTheLoadingDelayShowsTheAdOnce() {
        AdManager2.preloadAds(activity, "false");
        StartAppFbAdManager.initAds(activity, "false");
        waitMs(1000);
        new AdManager2().showInterstitialOrFallback(activity, "false", callback);
        // The second call comes while the first is still in its loading delay and must not show a
        // second ad.
        new AdManager2().showInterstitialOrFallback(activity, "false", callback);
        waitMs(3000);
        StartAppFbAdManager.showAdOrCallback(activity, "false", callback);
        StartAppFbAdManager.showAdOrCallback(activity, "false", callback);
        waitMs(3000);
        // each manager: one loading dialog, dismissed, then one ad
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
    }

    @Test
    public void interstitialFallbackCallsBackWhenTheNativeAdCameInstead() {
        AdSettings.fill = false;
        AdManager2.preloadAds(activity, "false");
        waitMs(1000);
        // Facebook fill is off for the request and back on for what follows, so the interstitial
        // fails and a native ad arrives instead.
        AdSettings.fill = true;
        waitMs(1000);
        // an exit dialog closed since (the mode is shared): the fallback is the StartApp ad or none
        AdManager.adMode = 0;
        new AdManager2().showInterstitialOrFallback(activity, "false", callback);
        // No interstitial is ready, so the callback runs straight away.
        assertTrue(called);
    }

    @Test
    public void showAdOrCallbackCallsBackWhenTheNativeAdCameInstead() {
        AdSettings.fill = false;
        StartAppFbAdManager.initAds(activity, "false");
        waitMs(1000);
        AdSettings.fill = true;
        waitMs(1000);
        // an exit dialog closed since (the mode is shared): the fallback is the StartApp ad or none
        AdManager.adMode = 0;
        StartAppFbAdManager.showAdOrCallback(activity, "false", callback);
        assertTrue(called);
        // The call also clears the Facebook request flag.
        assertFalse(StartAppFbAdManager.fbAdRequested);
    }

    @Test
    public void nativeAdFallsBackToTheSecondNetwork() {
        AdSettings.fill = false;
        LinearLayout container = new LinearLayout(activity);
        new NativeAdManager().loadNativeAd(activity, container);
        // Facebook is unfilled, so after the wait the container holds the second network's ad,
        // whose title starts with "StartApp".
        waitMs(2000);
        TextView title = container.findViewById(R.id.txt_title);
        assertTrue(title.getText().toString().startsWith("StartApp"));
    }

    @Test
    public void preloadedNativeAdShowsOrLeavesTheFallbackImage() {
        NativeAdManager manager = new NativeAdManager();
        FrameLayout container = new FrameLayout(activity);
        ImageView fallback = new ImageView(activity);
        fallback.setVisibility(View.GONE);
        manager.preloadNativeAd(activity);
        waitMs(1000);
        manager.showNativeAd(activity, container, fallback);
        // A filled preload puts exactly one view in the container and leaves the fallback image
        // hidden.
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, fallback.getVisibility());

        // both networks fail: only the fallback image shows
        AdSettings.fill = StartAppSDK.fill = false;
        manager.preloadNativeAd(activity);
        waitMs(2000);
        container.removeAllViews();
        manager.showNativeAd(activity, container, fallback);
        assertEquals(0, container.getChildCount());
        // Nothing fills, so the container stays empty and the fallback image is made visible.
        assertEquals(View.VISIBLE, fallback.getVisibility());
    }

    @Test
    public void nativeDialogCloseRunsItsListener() {
        AdSettings.fill = false;
        StartAppFbAdManager.initAds(activity, "false");
        waitMs(1000);
        // the interstitial failed; the native ad that the fallback dialog asked for arrives
        AdSettings.fill = true;
        waitMs(1000);
        // adMode becomes 1 once the native ad arrives.
        assertEquals(1, AdManager.adMode);

        StartAppFbAdManager.showAdOrCallback(activity, "false", callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NativeAdDialog);
        assertTrue(((TextView) dialog.findViewById(R.id.native_ad_title)).getText().toString().startsWith("Advertiser"));
        // Tapping the dialog's image closes it, runs the listener and sets adMode back to 0.
        dialog.findViewById(R.id.adImage).performClick();
        assertTrue(called);
        assertEquals(0, AdManager.adMode);
    }
}
