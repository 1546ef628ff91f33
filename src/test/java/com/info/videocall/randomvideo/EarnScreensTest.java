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

import com.info.videocall.randomvideo.JunoCodeForEarnMoney.PaisaUpado_Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.AppUtils;

/** Jobs 7 and 8: the card game and the wallet. */
@RunWith(RobolectricTestRunner.class)
public class EarnScreensTest {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View latestDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void cashOutNeedsThePointsAndAContact() {
        AppUtils.putStringPref("point", "9999");
        PaisaUpado_Home wallet = Robolectric.buildActivity(PaisaUpado_Home.class).setup().get();
        wallet.findViewById(R.id.option_six).performClick();
        assertEquals("Sorry", text(latestDialog(), R.id.dialog_title));
        assertEquals("You have not enough coins", text(latestDialog(), R.id.timer_tv));
        latestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(wallet.isFinishing());

        AppUtils.putStringPref("point", "12000");
        wallet = Robolectric.buildActivity(PaisaUpado_Home.class).setup().get();
        wallet.findViewById(R.id.option_six).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("100 ₹", text(latestDialog(), R.id.amount_tet));
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("Please enter the contact number", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        ((EditText) form.findViewById(R.id.contact_tv)).setText("9876543210");
        form.findViewById(R.id.submit_button).performClick();
        assertFalse(form.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Congretulations", text(latestDialog(), R.id.dialog_title));
        assertEquals("You are going to receive 100₹ in 2 business days", text(latestDialog(), R.id.timer_tv));
        assertEquals("2000", AppUtils.getPoint());
    }
}
