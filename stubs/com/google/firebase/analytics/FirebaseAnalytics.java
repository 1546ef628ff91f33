package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import unnamed.MeasurementProxy;

/**
 * Stand-in for Firebase Analytics (not served): the calls the app makes, handed on to
 * MeasurementProxy, which logs each event through its LogEventTask. Events logged by the app carry
 * the origin "app".
 */
public final class FirebaseAnalytics {
    private final MeasurementProxy proxy;

    private FirebaseAnalytics(MeasurementProxy proxy) {
        this.proxy = proxy;
    }

    /**
     * A new wrapper on every call, unlike Firebase, whose getInstance returns one shared instance.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics(MeasurementProxy.getInstance(context));
    }

    public void logEvent(String name, Bundle params) {
        proxy.logEvent("app", name, params, true, true, null);
    }
}
