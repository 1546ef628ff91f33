package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for Audience Network's native banner template (not rebuilt here). */
public class NativeBannerAdView {
    public enum Type {
        /**
         * The Audience Network SDK also defines HEIGHT_50 and HEIGHT_100; this stub has only this
         * one.
         */
        HEIGHT_120(120);

        final int dp;

        Type(int dp) {
            this.dp = dp;
        }
    }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        return NativeAdView.render(context, ad, type.dp);
    }
}
