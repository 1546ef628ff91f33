/*
 * Tests the card game Melvo_Vadhare_Coin and the cash-out wallet PaisaUpado_Home through AppUtils
 * preferences, dialogs and toasts. The card test opens three cards and sums the coins they show.
 * It checks that a fourth click reveals nothing and that the sum lands in both the points and
 * "Extratemp". It also checks that a fresh start during the cool-down shows a "1:59:" countdown
 * and keeps the cards shut. The wallet test covers the refusal below the needed points, the
 * contact check on the form, the payout after a three-second wait, and a wallet destroyed during
 * that wait deducting nothing. text and latestDialog are package-visible so that other tests can
 * reuse them.
 */
package com.info.videocall.randomvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.info.videocall.randomvideo.JunoCodeForEarnMoney.Melvo_Vadhare_Coin;
import com.info.videocall.randomvideo.JunoCodeForEarnMoney.PaisaUpado_Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.AppUtils;

/** The card game and the wallet. */
@RunWith(RobolectricTestRunner.class)
public class EarnScreensTest {

    /**
     * Works under any root, whether an activity's decor view or a dialog's.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the latest dialog's decor view, so dialog views are looked up with text() like any
     * other root.
     */
    static View latestDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void threeCardsPayWhatTheyShowOnceThenTheCoolDownHolds() {
        AppUtils.putStringPref("point", "10");
        Melvo_Vadhare_Coin game = Robolectric.buildActivity(Melvo_Vadhare_Coin.class).setup().get();
        int shown = 0;
        // Each pair is a card and the label that shows its coins. The three picks must each show 5
        // to 50 coins.
        int[][] picks = {{R.id.c1, R.id.result_one}, {R.id.c5, R.id.result_five}, {R.id.c6, R.id.result_six}};
        for (int[] pick : picks) {
            game.findViewById(pick[0]).performClick();
            // A label such as "25 coins" becomes 25 once " coins" is removed.
            int coins = Integer.parseInt(text(game.getWindow().getDecorView(), pick[1]).replace(" coins", ""));
            assertTrue(coins >= 5 && coins <= 50);
            shown += coins;
        }
        // After three cards, a fourth click leaves its label hidden and the dialog reports the
        // sum. With 10 seeded and cards of 20, 30 and 15, the points become "75" and "Extratemp"
        // becomes "65".
        game.findViewById(R.id.c2).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.result_two).getVisibility());
        assertEquals("You have earned " + shown + " Coins", text(latestDialog(), R.id.timer_tv));
        assertEquals(String.valueOf(10 + shown), AppUtils.getPoint());
        assertEquals(String.valueOf(shown), AppUtils.getUserString("Extratemp"));

        // A new game built right after the win starts inside the cool-down. After a second, its
        // "Sorry" dialog shows a timer beginning "1:59:".
        game = Robolectric.buildActivity(Melvo_Vadhare_Coin.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Sorry", text(latestDialog(), R.id.dialog_title));
        assertEquals("Please try after", text(latestDialog(), R.id.etWait));
        assertTrue(text(latestDialog(), R.id.timer_tv).startsWith("1:59:"));
        // with the dialog closed, the cards still stay shut
        latestDialog().findViewById(R.id.ok_btn).performClick();
        game.findViewById(R.id.c3).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.result_three).getVisibility());
        assertEquals(String.valueOf(10 + shown), AppUtils.getPoint());
        assertEquals(String.valueOf(shown), AppUtils.getUserString("Extratemp"));
    }

    @Test
    public void cashOutNeedsThePointsAndAContact() {
        // 9999 points is too few for option_six, so a "Sorry" dialog appears, and its OK button
        // finishes the wallet.
        AppUtils.putStringPref("point", "9999");
        PaisaUpado_Home wallet = Robolectric.buildActivity(PaisaUpado_Home.class).setup().get();
        wallet.findViewById(R.id.option_six).performClick();
        assertEquals("Sorry", text(latestDialog(), R.id.dialog_title));
        assertEquals("You have not enough coins", text(latestDialog(), R.id.timer_tv));
        latestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(wallet.isFinishing());

        // With 12000 points the form opens at "100 ₹". Submitting with an empty contact only shows
        // a toast and keeps the form open.
        AppUtils.putStringPref("point", "12000");
        wallet = Robolectric.buildActivity(PaisaUpado_Home.class).setup().get();
        wallet.findViewById(R.id.option_six).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("100 ₹", text(latestDialog(), R.id.amount_tet));
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("Please enter the contact number", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        ((EditText) form.findViewById(R.id.contact_tv)).setText("9876543210");
        // Once a contact is entered the form closes. Three seconds later the result dialog appears
        // and 10000 points have been taken, leaving "2000".
        form.findViewById(R.id.submit_button).performClick();
        assertFalse(form.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Congretulations", text(latestDialog(), R.id.dialog_title));
        assertEquals("You are going to receive 100₹ in 2 business days", text(latestDialog(), R.id.timer_tv));
        assertEquals("2000", AppUtils.getPoint());

        // a wallet left during the wait takes nothing off
        AppUtils.putStringPref("point", "12000");
        ActivityController<PaisaUpado_Home> left = Robolectric.buildActivity(PaisaUpado_Home.class).setup();
        left.get().findViewById(R.id.option_six).performClick();
        form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.contact_tv)).setText("9876543210");
        form.findViewById(R.id.submit_button).performClick();
        // Destroying the wallet before the three seconds are up means the deduction never happens,
        // so the points stay at "12000".
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("12000", AppUtils.getPoint());
    }
}
