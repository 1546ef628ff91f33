package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/**
 * Stand-in for StartApp's native ads (not rebuilt here): a filled request holds the number of ads
 * asked for, each with a plain square image when bitmaps are downloaded.
 */
public class StartAppNativeAd extends Ad {
    private final ArrayList<NativeAdDetails> ads = new ArrayList<>();

    public StartAppNativeAd(Context context) {
        super(context);
    }

    public void loadAd(NativeAdPreferences prefs, AdEventListener listener) {
        answer(listener, () -> {
            ads.clear();
            for (int i = 1; i <= prefs.adsNumber; i++) {
                // The side is 72 px times size plus one, so size 1 gives 144; StartApp uses fixed
                // sizes, 100 by 100 for size 1.
                int side = 72 * (prefs.primaryImageSize + 1);
                Bitmap image = prefs.autoBitmapDownload ? Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888) : null;
                if (image != null) {
                    image.eraseColor(Color.rgb(30, 120, 200));
                }
                ads.add(new NativeAdDetails("StartApp app " + i, "com.example.app" + i, image));
            }
        });
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return ads;
    }
}
