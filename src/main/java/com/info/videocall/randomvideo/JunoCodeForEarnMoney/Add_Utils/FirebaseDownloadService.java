package com.info.videocall.randomvideo.JunoCodeForEarnMoney.Add_Utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import unnamed.AdPrefs;
import unnamed.ceo;
import unnamed.cep;
import unnamed.cet;
import unnamed.cey;

/**
 * Started service that copies ad settings into AdPrefs once, when it is created. Nothing binds to
 * it.
 */
public class FirebaseDownloadService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Created");
        fetchRemoteConfig(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");
        super.onDestroy();
        stopSelf();
    }


    // Reads the ad settings from the database, stores them locally and stops the service.
    public void fetchRemoteConfig(Context context) {
        try {
            AdPrefs settings = new AdPrefs(context);
            cet.a()
                    .b()
                    .a("newallkeys")
                    .a("0")
                    .a(new cey() {
                              @Override
                              public void a(cep error) {
                                  // On this path a toast is shown and the service stops.
                                  Toast.makeText(context, "Internet Connection Error", Toast.LENGTH_SHORT).show();
                                  stopSelf();
                              }

                              @Override
                              public void a(ceo response) {
                                  try {
                                      try {
                                          // Settings are written only when response.a() returns
                                          // true. Otherwise nothing is stored and the service is
                                          // not stopped here.
                                          if (response.a()) {
                                              // Each value is cast to String. A non-string value
                                              // throws, and the catch then skips the remaining
                                              // setters and stopSelf. Fields already set keep
                                              // their new values.
                                              settings.setActivityType((String) response.a("test_flag").b());
                                              settings.setAdmobEnable((String) response.a("admob_enable").b());
                                              settings.setInterstitialCounter((String) response.a("full_ads_counter").b());
                                              settings.setAlterNetInter((String) response.a("interstitial_ads_type").b());
                                              settings.setAmAppId((String) response.a("admob_appid").b());
                                              settings.setAmInterstitial((String) response.a("am_interstitial").b());
                                              settings.setAmNativeBigHome((String) response.a("am_native").b());
                                              settings.setBgInterstitialKey((String) response.a("bg_intertitial_key").b());
                                              settings.setBgNativeBanner((String) response.a("bg_native_banner").b());
                                              settings.setBgNativeKey((String) response.a("bg_native_key").b());
                                              settings.setBgAppId((String) response.a("bg_appid").b());

                                              // Reached only after every setter above has
                                              // succeeded.
                                              stopSelf();

                                          }
                                      }catch (Exception e){
                                          e.printStackTrace();
                                      }
                                  } catch (Exception e) {
                                      e.printStackTrace();
                                  }


                              }
                          }
                    );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
