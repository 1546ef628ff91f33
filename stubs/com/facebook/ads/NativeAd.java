package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** Stand-in for Audience Network's native ad (not rebuilt here): its text comes from its placement. */
public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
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

    public void destroy() {
        loaded = false;
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return "Advertiser " + placementId;
    }

    public String getAdBodyText() {
        return "An ad for placement " + placementId;
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public void registerViewForInteraction(View adView, MediaView media, AdIconView icon, List<View> clickable) {
        // Only click listeners are set here, and the media and icon views stay empty.
        // onMediaDownloaded and onLoggingImpression never fire, though the SDK calls both.
        for (View view : clickable) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
    }
}
