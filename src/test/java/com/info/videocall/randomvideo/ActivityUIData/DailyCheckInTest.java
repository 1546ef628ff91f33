/*
 * Robolectric tests of DailyCheckIn's seven-day reward row, driven only through the "UserData"
 * preferences and the day buttons. Each test seeds the preferences with claimed(), builds the
 * activity, and uses openDay() to find which day button is enabled. The first test also registers
 * a MeasurementProxy listener to check that claiming a day logs a "DC" event. Because the proxy
 * runs its tasks on its own thread, the test waits on a latch instead of checking at once.
 */
package com.info.videocall.randomvideo.ActivityUIData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.info.videocall.randomvideo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.MeasurementProxy;

@RunWith(RobolectricTestRunner.class)
public class DailyCheckInTest {

    /**
     * Button ids in day order; openDay turns an index into a day number by adding 1.
     */
    private static final int[] DAYS = {R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6, R.id.day7};

    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        // Formats the date in the default locale as day, short month name and year, the form these
        // tests store under checkInDate.
        return new SimpleDateFormat("dd-MMM-yyyy").format(calendar.getTime());
    }

    /** Stores the first claimedDays days as claimed, the last claim daysAgo days ago. */
    private static SharedPreferences claimed(int claimedDays, int daysAgo) {
        // Reseeds point as "100" on every call and never removes earlier day keys, so a later call
        // with fewer days leaves the older ones true.
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0).edit()
                .putString("point", "100").putString("checkInDate", daysAgo(daysAgo));
        for (int day = 1; day <= claimedDays; day++) {
            editor.putBoolean("day" + day, true);
        }
        // commit() writes synchronously, so the activity built next sees the values.
        editor.commit();
        // Returns the same preference file, so assertions read what the activity wrote.
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0);
    }

    /** The one day button that can be tapped, 0 for none. */
    private static int openDay(DailyCheckIn activity) {
        int open = 0;
        for (int i = 0; i < DAYS.length; i++) {
            if (activity.findViewById(DAYS[i]).isEnabled()) {
                // Fails the test when a second button is enabled, so at most one day can be open.
                assertEquals(0, open);
                open = i + 1;
            }
        }
        return open;
    }

    @Test
    public void theNextDayPaysOnceADay() throws Exception {
        // Day 1 was claimed yesterday, so day 2 is expected to open.
        SharedPreferences prefs = claimed(1, 1);
        DailyCheckIn activity = Robolectric.buildActivity(DailyCheckIn.class).setup().get();
        CountDownLatch logged = new CountDownLatch(1);
        // Queued before the click, so on the proxy's single thread this registration runs before
        // any event the click logs through the same proxy.
        MeasurementProxy.getInstance(activity).registerEventListener((origin, name, params, timestamp) -> {
            if (name.equals("DC")) {
                logged.countDown();
            }
        });
        assertEquals(2, openDay(activity));
        activity.findViewById(R.id.day2).performClick();
        // 100 plus 15 for day 2.
        assertEquals("115", prefs.getString("point", null));
        assertEquals("You got 15 points! Press Ok.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.rewardDialogText)).getText().toString());
        // Waits up to 5 s, because the event arrives from the proxy's thread.
        assertTrue(logged.await(5, TimeUnit.SECONDS));
        // a second visit the same day finds every day closed
        assertEquals(0, openDay(Robolectric.buildActivity(DailyCheckIn.class).setup().get()));
    }

    @Test
    public void aMissedDayOrAFullWeekStartsOver() {
        // Three days claimed, the last two days ago: a day was missed, so the row is expected back
        // at day 1 with day2's flag removed.
        SharedPreferences prefs = claimed(3, 2);
        assertEquals(1, openDay(Robolectric.buildActivity(DailyCheckIn.class).setup().get()));
        assertFalse(prefs.contains("day2"));
        // All seven days claimed yesterday: a full week is expected to start over at day 1, and
        // point is reseeded to "100".
        claimed(7, 1);
        DailyCheckIn activity = Robolectric.buildActivity(DailyCheckIn.class).setup().get();
        assertEquals(1, openDay(activity));
        activity.findViewById(R.id.day1).performClick();
        // 100 plus 10 for day 1; prefs is the same file that claimed() rewrote.
        assertEquals("110", prefs.getString("point", null));
    }
}
