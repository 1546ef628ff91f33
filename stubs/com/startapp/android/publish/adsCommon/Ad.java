package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * Stand-in for StartApp's ad base (not rebuilt here). A request is answered one second later on
 * the main looper: with an ad while StartAppSDK.fill is true, else with a failure.
 */
public abstract class Ad {
    protected final Context context;

    protected Ad(Context context) {
        this.context = context;
    }

    protected void answer(AdEventListener listener, Runnable onFill) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (StartAppSDK.fill) {
                onFill.run();
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        }, 1000);
    }
}
