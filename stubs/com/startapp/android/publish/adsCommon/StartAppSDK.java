package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for StartApp's SDK start (the ad network is not rebuilt here). fill says whether the
 * network answers requests with ads; a test may switch it.
 */
public class StartAppSDK {
    public static boolean fill = true;

    /**
     * Ignores appId and returnAds; StartApp's init starts the SDK for that app.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
