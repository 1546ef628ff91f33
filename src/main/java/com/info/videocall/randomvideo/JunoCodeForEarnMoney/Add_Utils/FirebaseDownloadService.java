/*
 * A started service that, once created, reads the single database node newallkeys/0 from Firebase
 * Realtime Database and copies eleven of its string children into AdPrefs. onCreate starts the
 * read, and the result arrives later through one of the two listener callbacks. onCancelled shows
 * a toast and stops the service. onDataChange stores the values and stops the service only when
 * the node exists. Binding returns no interface, so the service only works when it is started.
 */
package com.info.videocall.randomvideo.JunoCodeForEarnMoney.Add_Utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import unnamed.AdPrefs;

public class FirebaseDownloadService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Created");
        // Each creation of the service issues exactly one read, and onCreate returns before any
        // data arrives.
        fetchRemoteConfig(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        // With a null IBinder, clients that bind get nothing to call, so the fetch only happens
        // through onCreate.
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
            // Created before the request so the anonymous listener can capture it and write into
            // it when the callback arrives.
            AdPrefs settings = new AdPrefs(context);
            FirebaseDatabase.getInstance()
                    .getReference()
                    .child("newallkeys")
                    .child("0")
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                              @Override
                              public void onCancelled(DatabaseError error) {
                                  // On this path a toast is shown and the service stops.
                                  Toast.makeText(context, "Internet Connection Error", Toast.LENGTH_SHORT).show();
                                  stopSelf();
                              }

                              @Override
                              public void onDataChange(DataSnapshot response) {
                                  try {
                                      try {
                                          // Settings are written only when response.exists() returns
                                          // true. Otherwise nothing is stored and the service is
                                          // not stopped here.
                                          if (response.exists()) {
                                              // Each value is cast to String. A child missing from
                                              // the node gives null. A child stored as a number or
                                              // boolean makes the cast throw, which skips the
                                              // remaining setters and the stopSelf below.
                                              settings.setActivityType((String) response.child("test_flag").getValue());
                                              settings.setAdmobEnable((String) response.child("admob_enable").getValue());
                                              settings.setInterstitialCounter((String) response.child("full_ads_counter").getValue());
                                              settings.setAlterNetInter((String) response.child("interstitial_ads_type").getValue());
                                              settings.setAmAppId((String) response.child("admob_appid").getValue());
                                              settings.setAmInterstitial((String) response.child("am_interstitial").getValue());
                                              settings.setAmNativeBigHome((String) response.child("am_native").getValue());
                                              settings.setBgInterstitialKey((String) response.child("bg_intertitial_key").getValue());
                                              settings.setBgNativeBanner((String) response.child("bg_native_banner").getValue());
                                              settings.setBgNativeKey((String) response.child("bg_native_key").getValue());
                                              settings.setBgAppId((String) response.child("bg_appid").getValue());

                                              // Reached only after all eleven setters have run
                                              // without throwing.
                                              stopSelf();

                                          }
                                      }catch (Exception e){
                                          // A failed cast or setter lands here and is only
                                          // printed, and the service keeps running.
                                          e.printStackTrace();
                                      }
                                  } catch (Exception e) {
                                      e.printStackTrace();
                                  }


                              }
                          }
                    );

        } catch (Exception e) {
            // Covers failures while building the request, such as creating AdPrefs. The callbacks
            // run later, outside this try.
            e.printStackTrace();
        }
    }
}
