/*
 * Drives SpinWheelActivity against the stub server, which is started once for the class and
 * stopped after it. The tests check both the stored preferences and the points the activity posts.
 * The first test spins, reads the private targetAngle by reflection to work out which sector paid,
 * and then checks the 30-second wait between spins. The second test exchanges for ten spins when
 * none are left and then takes the bonus. Each test first waits until the server holds the points
 * from the activity's start, and only then acts.
 */
package com.info.videocall.randomvideo.ActivityUIData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.info.videocall.randomvideo.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SpinWheelActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Seeds 100 points, a mobile number and the given spin count, committing synchronously so the
     * activity reads them when it is created. It returns the same preferences for later checks.
     */
    private static SharedPreferences prefs(String spins) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0);
        prefs.edit().putString("point", "100").putString("mobile", "9876543210").putString("spin", spins).commit();
        return prefs;
    }

    private static String text(SpinWheelActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The server has the stored points once the background post is through. */
    private static void assertServerPoints(String points) throws InterruptedException {
        // Polls every 100 ms, up to 50 times (about five seconds), because the post runs off the
        // main thread. If the value never arrives, the assertEquals below reports it. lastPoints
        // is read as a map keyed by the posted field names.
        for (int i = 0; i < 50 && !points.equals(StubServer.lastPoints.get("points")); i++) {
            Thread.sleep(100);
        }
        assertEquals(points, StubServer.lastPoints.get("points"));
        assertEquals("9876543210", StubServer.lastPoints.get("mobile"));
    }

    @Test
    public void aSpinPaysItsSectorThenWaits() throws Exception {
        SharedPreferences prefs = prefs("10");
        SpinWheelActivity activity = Robolectric.buildActivity(SpinWheelActivity.class).setup().get();
        // the opening post first, so that it can't overtake the spin's
        assertServerPoints("100");
        assertEquals("Spin Left: 10", text(activity, R.id.spins_left_text));
        activity.findViewById(R.id.spin_button).performClick();
        // Eight seconds of looper time pass before the result is read.
        idle(8);

        // targetAngle is private, so reflection opens it. The cast binds before %, so the stop
        // position is 360 minus (targetAngle % 360).
        Field target = SpinWheelActivity.class.getDeclaredField("targetAngle");
        target.setAccessible(true);
        int angle = 360 - (int) target.get(activity) % 360;
        // sector i (30 degrees from 15 + 30 i) is labelled i + 2; "01" spans 345 to 15
        int won = angle < 15 || angle >= 345 ? 1 : (angle - 15) / 30 + 2;
        assertEquals("You won " + won + " points!", dialogText(R.id.message));
        assertEquals(String.valueOf(100 + won), prefs.getString("point", null));
        assertEquals("Spin Left: 9", text(activity, R.id.spins_left_text));
        // The server must end with the new total and the same mobile number.
        assertServerPoints(String.valueOf(100 + won));

        // a spin before "Time Left: 00" only asks to wait
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // This second spin comes inside the wait, so it only shows the wait message and leaves the
        // spin count at "9".
        activity.findViewById(R.id.spin_button).performClick();
        assertEquals("Please wait until 30 seconds to finish.", dialogText(R.id.message));
        assertEquals("9", prefs.getString("spin", null));
        idle(30);
        assertEquals("Time Left: 00", text(activity, R.id.time_left_text));
    }

    @Test
    public void noSpinsLeftExchangesForTenAndTheBonusPays() throws Exception {
        SharedPreferences prefs = prefs("0");
        SpinWheelActivity activity = Robolectric.buildActivity(SpinWheelActivity.class).setup().get();
        assertServerPoints("100");
        // With "0" spins, the spin button opens the exchange dialog instead of spinning.
        activity.findViewById(R.id.spin_button).performClick();
        Dialog exchange = ShadowDialog.getLatestDialog();
        // The exchange must close its dialog and set the spin count to "10".
        exchange.findViewById(R.id.exchange_btn).performClick();
        assertFalse(exchange.isShowing());
        assertEquals("10", prefs.getString("spin", null));
        assertEquals("Spin Left: 10", text(activity, R.id.spins_left_text));

        // The bonus pays 80 here, so 100 becomes "180" both locally and on the server. The button
        // is disabled after a second and enabled again 30 seconds later.
        SpinWheelActivity.bonusLayout.performClick();
        assertEquals("180", prefs.getString("point", null));
        assertServerPoints("180");
        idle(1);
        assertFalse(SpinWheelActivity.bonusLayout.isEnabled());
        idle(30);
        assertTrue(SpinWheelActivity.bonusLayout.isEnabled());
    }
}
