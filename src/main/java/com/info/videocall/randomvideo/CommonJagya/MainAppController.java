package com.info.videocall.randomvideo.CommonJagya;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the context that AppUtils' calls use.
 */
public class MainAppController extends Application {

    private static MainAppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
