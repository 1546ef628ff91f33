/*
 * Drives ScratchCardActivity under Robolectric with native graphics, seeding the "UserData"
 * preferences and then checking what the screen shows and what it stores. One test scratches a
 * card and follows the prize into the points, the scratch count and the 30-second wait before the
 * next card. The other starts with no scratches left, refills them, and checks what the bonus
 * button pays and its cool-down. Time only moves when idle() advances the main looper's clock. The
 * static views scratchCard, refillButton and bonusLayout are read straight off the activity class.
 */
package com.info.videocall.randomvideo.ActivityUIData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.info.videocall.randomvideo.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchCardActivityTest {

    /**
     * Opens the preferences file the tests seed and check, in mode 0 (private).
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0);
    }

    private static String text(ScratchCardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Strokes the finger across the card, row by row. */
    private static void scratch(View card) {
        // Every event uses 0 for downTime and eventTime, because only the action and the
        // coordinates vary along the stroke.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Each pass sweeps right along row y and back left at y + 10, so the 20-pixel steps zigzag
        // down the card in 10-pixel bands. A 200-pixel card gets 10 passes and 20 move events. If
        // the card has no height yet, only the down and up events are sent.
        for (int y = 0; y < card.getHeight(); y += 20) {
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y + 10, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Advances the main looper's clock by the given seconds and runs every message and delayed
     * runnable that falls due in that time; this is how the countdowns are moved forward.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void scratchingRevealsThePrizeThenWaitsForTheNextCard() {
        // commit() writes synchronously, so the values are in place before the activity is created
        // below.
        prefs().edit().putString("point", "100").putString("scratch", "10").commit();
        // extras without the first-login key are a start like any other
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScratchCardActivity.class).putExtra("from", "home");
        ScratchCardActivity activity = Robolectric.buildActivity(ScratchCardActivity.class, start).setup().get();
        // Lets whatever the activity posted at start run before the prize label is read.
        idle(1);
        // A label such as "7 Pt" becomes 7 once the suffix is stripped, and it must lie between 1
        // and 20 inclusive.
        String prize = text(activity, R.id.card_points).replace(" Pt", "");
        int won = Integer.parseInt(prize);
        assertTrue(won >= 1 && won <= 20);
        assertEquals("Scratch Left: 10", text(activity, R.id.scratch_left));

        scratch(ScratchCardActivity.scratchCard);

        // The result dialog is the latest one shown, and its message must repeat the prize text
        // the card showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You won " + prize + " points!", ((TextView) dialog.findViewById(R.id.result)).getText().toString());
        // With 100 seeded and a prize of 7, the points become "107" and the scratch count drops
        // from "10" to "9"; both are stored as strings.
        assertEquals(String.valueOf(100 + won), prefs().getString("point", null));
        assertEquals("9", prefs().getString("scratch", null));
        assertEquals("Scratch Left: 9", text(activity, R.id.scratch_left));
        dialog.findViewById(R.id.button_ok).performClick();
        assertFalse(dialog.isShowing());
        // the next card waits for the timer
        idle(1);
        // One second after the dialog closes, the card is still hidden and a countdown message is
        // shown. Thirty more seconds bring the card back with the status at "Time Left: 00".
        assertEquals(View.GONE, ScratchCardActivity.scratchCard.getVisibility());
        assertTrue(text(activity, R.id.no_scratch_text).startsWith("Next card in"));
        idle(30);
        assertEquals(View.VISIBLE, ScratchCardActivity.scratchCard.getVisibility());
        assertEquals("Time Left: 00", text(activity, R.id.status));
    }

    @Test
    public void noScratchLeftOffersARefillAndTheBonusWaits() {
        prefs().edit().putString("point", "100").putString("scratch", "0").commit();
        ScratchCardActivity activity = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();
        // A scratch count of "0" hides the card from the start.
        assertEquals(View.GONE, ScratchCardActivity.scratchCard.getVisibility());
        assertEquals("You have 0 scratch left, Please watch video to get more scratch.", text(activity, R.id.no_scratch_text));
        // The refill must reset the count to "10" at once and show the card again, with no
        // waiting.
        ScratchCardActivity.refillButton.performClick();
        assertEquals("10", prefs().getString("scratch", null));
        assertEquals("Scratch Left: 10", text(activity, R.id.scratch_left));
        assertEquals(View.VISIBLE, ScratchCardActivity.scratchCard.getVisibility());

        // The bonus adds 50, so 100 becomes "150". The button is disabled a second later, then
        // enabled again 30 seconds after that with the label "Bonus +50".
        ScratchCardActivity.bonusLayout.performClick();
        assertEquals("150", prefs().getString("point", null));
        idle(1);
        assertFalse(ScratchCardActivity.bonusLayout.isEnabled());
        idle(30);
        assertTrue(ScratchCardActivity.bonusLayout.isEnabled());
        assertEquals("Bonus +50", text(activity, R.id.reward_text));
    }
}
