package com.startapp.android.publish.adsCommon;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/** Stand-in for StartApp's interstitial (not rebuilt here): a loaded ad shows once, as a plain dialog. */
public class StartAppAd extends Ad {
    private boolean ready;

    public StartAppAd(Context context) {
        super(context);
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public void loadAd(AdEventListener listener) {
        answer(listener, () -> ready = true);
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd(AdDisplayListener listener) {
        if (!ready) {
            listener.adNotDisplayed(this);
            return false;
        }
        ready = false;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(dialog.getContext());
        view.setText("StartApp ad");
        dialog.setContentView(view);
        // adClicked is never called by this stub; a click on StartApp's ad reports it.
        dialog.setOnDismissListener(d -> listener.adHidden(this));
        dialog.show();
        listener.adDisplayed(this);
        return true;
    }
}
