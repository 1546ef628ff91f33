package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Stand-in for Audience Network's native ad template (not rebuilt here): the ad's text at the type's height. */
public class NativeAdView {
    public enum Type {
        HEIGHT_300(300);

        final int dp;

        Type(int dp) {
            this.dp = dp;
        }
    }

    public static View render(Context context, NativeAd ad, Type type) {
        return render(context, ad, type.dp);
    }

    static View render(Context context, NativeAd ad, int dp) {
        TextView view = new TextView(context);
        // The SDK's template lays out an icon, media and a call-to-action button; here the whole
        // ad is one text view.
        view.setText(ad.getAdvertiserName() + "\n" + ad.getAdBodyText() + "\n" + ad.getAdCallToAction());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (dp * context.getResources().getDisplayMetrics().density)));
        return view;
    }
}
