package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for Audience Network's native ad icon view (not rebuilt here): a plain ImageView. */
public class AdIconView extends ImageView {
    /**
     * Nothing ever fills this view here, because registerViewForInteraction ignores it; the SDK
     * puts the ad's icon in it.
     */
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
