/*
 * Starts the service and the ad setup, then opens LoginHome after a fixed 2000 ms delay whether or
 * not the service is done. Until the service stores its values, AdPrefs returns its defaults.
 */
package com.info.videocall.randomvideo.TikTokVideoStatus.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.info.videocall.randomvideo.JunoCodeForEarnMoney.Add_Utils.FirebaseDownloadService;
import com.info.videocall.randomvideo.JunoCodeForEarnMoney.LoginHome;
import com.info.videocall.randomvideo.R;

import unnamed.AdManager;
import unnamed.BaseActivity;

/**
 * The launcher: fetches the ad settings, sets up the ads, then goes on to registration.
 */
public class NewActivitySplash extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        startService(new Intent(this, FirebaseDownloadService.class));
        AdManager.initAds(this);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                startActivity(new Intent(NewActivitySplash.this, LoginHome.class));
                // finish removes the splash from the back stack, so going back from LoginHome does
                // not return here.
                finish();
            }
        }, 2000L);
    }
}
