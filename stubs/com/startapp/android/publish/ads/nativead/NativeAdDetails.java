package com.startapp.android.publish.ads.nativead;

import android.graphics.Bitmap;

/** Stand-in for one StartApp native ad (not rebuilt here). */
public class NativeAdDetails {
    private final String title;
    private final String packageName;
    private final Bitmap image;

    NativeAdDetails(String title, String packageName, Bitmap image) {
        this.title = title;
        this.packageName = packageName;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Built from the title here; StartApp's description comes with the ad.
     */
    public String getDescription() {
        return "Get " + title + " from the store";
    }

    public String getPackacgeName() {
        return packageName;
    }

    public Bitmap getImageBitmap() {
        return image;
    }
}
