package com.facebook.ads;

import android.content.Context;

/** Stand-in for Audience Network's interstitial (not rebuilt here); shown as a plain dialog. */
public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdSettings.answer(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        }, () -> listener.onError(this, AdError.NO_FILL));
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        AdSettings.showFullScreen(context, "Ad " + placementId, () -> listener.onInterstitialDismissed(this));
        // Neither onLoggingImpression nor onAdClicked is ever called here, though the SDK calls
        // them on an impression and on a tap.
        listener.onInterstitialDisplayed(this);
    }

    public void destroy() {
        loaded = false;
    }
}
