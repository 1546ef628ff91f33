package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Stand-in for Audience Network's settings (the ad network is not rebuilt here). The network
 * answers each request one second later on the main looper: with an ad while fill is true, else
 * with a no-fill error. A test may switch fill.
 */
public class AdSettings {
    public static boolean fill = true;

    public static void addTestDevice(String deviceIdHash) {
        // test devices only matter to the real network
    }

    static void answer(Runnable filled, Runnable notFilled) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> (fill ? filled : notFilled).run(), 1000);
    }

    /** A full-screen ad: a plain dialog with the ad's text; closing it runs onClose. */
    static void showFullScreen(Context context, String text, Runnable onClose) {
        // The SDK shows its interstitial in an activity of its own, not in a dialog over the
        // caller's screen.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(dialog.getContext());
        view.setText(text);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }
}
