package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for Audience Network's native ad media view (not rebuilt here): a plain FrameLayout. */
public class MediaView extends FrameLayout {
    /**
     * Nothing is drawn in this view here; the SDK puts the ad's image or video in it.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
