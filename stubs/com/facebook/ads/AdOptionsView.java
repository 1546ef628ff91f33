package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for Audience Network's ad choices view (not rebuilt here): the word "AdChoices". */
public class AdOptionsView extends TextView {
    /**
     * The ad and layout are ignored here; the SDK's view shows the AdChoices icon, which opens the
     * ad's info when tapped.
     */
    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout layout) {
        super(context);
        setText("AdChoices");
    }
}
