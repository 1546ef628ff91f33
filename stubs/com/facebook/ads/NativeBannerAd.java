package com.facebook.ads;

import android.content.Context;

/** Stand-in for Audience Network's native banner ad (not rebuilt here): a native ad shown smaller. */
public class NativeBannerAd extends NativeAd {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
