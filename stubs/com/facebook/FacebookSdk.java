package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK's start (not rebuilt here): it keeps the application id it is given. */
public class FacebookSdk {
    static String applicationId;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    /**
     * Does nothing in this stub, while the SDK's sdkInitialize starts the SDK for the application.
     */
    public static void sdkInitialize(Context context) {
    }
}
