package com.facebook.appevents;

import android.app.Application;

/** Stand-in for Facebook's app events logger (not rebuilt here): app activation is not reported. */
public class AppEventsLogger {
    public static void activateApp(Application application) {
    }
}
