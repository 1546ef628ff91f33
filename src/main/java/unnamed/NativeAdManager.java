package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.info.videocall.randomvideo.R;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class NativeAdManager {
    /**
     * Progress of preloadNativeAd: -1 before any call, 0 while requesting, 1 once the Facebook ad
     * loaded, 3 once StartApp ads arrived after a Facebook error, 4 once both failed.
     */
    private static int nativeAdState = -1;
    /**
     * Set only by preloadNativeAd's fallback path; showNativeAd reads its list in state 3.
     */
    static StartAppNativeAd startAppNativeAd;
    /**
     * The preloaded Facebook ad. It is replaced on every preloadNativeAd call and destroyed by
     * showNativeAd in state 4.
     */
    public static NativeAd nativeAd;

    /**
     * Loads straight into the container with no preload and no state; nothing is shown if both
     * networks fail.
     */
    public void loadNativeAd(final Context context, final ViewGroup container) {
        try {
            AdPrefs adPrefs=new AdPrefs(context);
            // A local ad, separate from the static preloaded one, so this call never disturbs what
            // preloadNativeAd stored or its state.
            final NativeAd nativeAd = new NativeAd(context, adPrefs.getBgNativeKey());
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        // Only reached after Facebook reports an error; StartApp is never asked
                        // when Facebook succeeds.
                        final StartAppNativeAd startAppNativeAd=new StartAppNativeAd(context);
                        // Two ads are requested, but only the first is bound below.
                        startAppNativeAd.loadAd(new NativeAdPreferences()
                                        .setAdsNumber(2)
                                        .setAutoBitmapDownload(true)
                                        .setPrimaryImageSize(2),
                                new AdEventListener() {
                                    @Override
                                    public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                                        ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list
                                        NativeAdDetails adDetails = null;
                                        // A size of 0 leaves adDetails null, which is handled
                                        // below, after the layout has been added.
                                        if (ads.size() > 0) {
                                            // get the first ad
                                            adDetails = ads.get(0);
                                        }

                                        // The layout is appended before the empty-list check, so
                                        // an empty answer still adds an unfilled layout. Existing
                                        // children are not removed on this path, so each fallback
                                        // adds another layout.
                                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.native_ad_app, container, false);
                                        container.addView(linearLayout);
                                        // no ads to show
                                        if (adDetails == null) {
                                            return;
                                        }


                                        ImageView imgIcon = linearLayout.findViewById(R.id.img_icon);
                                        TextView txtName = linearLayout.findViewById(R.id.txt_title);
                                        TextView txtDescription = linearLayout.findViewById(R.id.txt_descr);
                                                                                final LinearLayout lytNative=linearLayout.findViewById(R.id.nativeAppAdTouch) ;


                                        imgIcon.setEnabled(true);
                                        txtName.setEnabled(true);
                                        // bind the data from the ad to your views
                                        imgIcon.setImageBitmap(adDetails.getImageBitmap());
                                        txtName.setText(adDetails.getTitle());
                                        txtDescription.setText(adDetails.getDescription());

                                        // Copied into a final local so the click listener, which
                                        // runs later, can reach it.
                                        final NativeAdDetails clickedAd=adDetails;
                                        lytNative.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("market://details?id="+clickedAd.getPackacgeName()));
                                                try{context.startActivity(i);}catch (Exception ex){ex.printStackTrace();}
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                                    }
                                }
                        );
                    }catch (Exception ex){ex.printStackTrace();}
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Facebook's 300-high template replaces all of the container's children.
                    // Exceptions are caught here because this callback runs after the outer try
                    // has already returned.
                    try{View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                        Log.e("Native Ad", "Loaded");
                        container.removeAllViews();
                        container.addView(adView);}catch (Exception ex){ex.printStackTrace();}

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });
            // The request runs asynchronously, so this method returns before either network
            // answers; the container is filled later from the listener callbacks.
            nativeAd.loadAd();
        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Same flow as loadNativeAd, plus an ImageView that is hidden while an ad fills the container
     * and shown when there is none.
     */
    public void loadNativeAdWithFallback(final Context context, final ViewGroup container, final ImageView fallback) {
        try {
            AdPrefs adPrefs=new AdPrefs(context);
            final NativeAd nativeAd = new NativeAd(context, adPrefs.getBgNativeKey());
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        final StartAppNativeAd startAppNativeAd=new StartAppNativeAd(context);
                        startAppNativeAd.loadAd(new NativeAdPreferences()
                                        .setAdsNumber(2)
                                        .setAutoBitmapDownload(true)
                                        .setPrimaryImageSize(2),
                                new AdEventListener() {
                                    @Override
                                    public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                                        // Hidden as soon as StartApp answers, then shown again
                                        // below if its list is empty; even then the unfilled
                                        // layout is still appended to the container.
                                        fallback.setVisibility(View.GONE);

                                        ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list
                                        NativeAdDetails adDetails = null;
                                        if (ads.size() > 0) {
                                            // get the first ad
                                            adDetails = ads.get(0);
                                        }

                                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.native_ad_app, container, false);
                                        container.addView(linearLayout);
                                        // no ads to show
                                        if (adDetails == null) {
                                            fallback.setVisibility(View.VISIBLE);
                                            return;
                                        }


                                        ImageView imgIcon = linearLayout.findViewById(R.id.img_icon);
                                        TextView txtName = linearLayout.findViewById(R.id.txt_title);
                                        TextView txtDescription = linearLayout.findViewById(R.id.txt_descr);
                                                                                final LinearLayout lytNative=linearLayout.findViewById(R.id.nativeAppAdTouch) ;


                                        imgIcon.setEnabled(true);
                                        txtName.setEnabled(true);
                                        // bind the data from the ad to your views
                                        imgIcon.setImageBitmap(adDetails.getImageBitmap());
                                        txtName.setText(adDetails.getTitle());
                                        txtDescription.setText(adDetails.getDescription());

                                        final NativeAdDetails clickedAd=adDetails;
                                        lytNative.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("market://details?id="+clickedAd.getPackacgeName()));
                                                try{context.startActivity(i);}catch (Exception ex){ex.printStackTrace();}
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                                        // Both Facebook and StartApp have failed: the image is shown
                                        // (as it is when StartApp delivers an empty list).
                                        fallback.setVisibility(View.VISIBLE);
                                    }
                                }
                        );
                    }catch (Exception ex){ex.printStackTrace();}
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try{View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                        Log.e("Native Ad", "Loaded");
                        // A Facebook success also hides the fallback before replacing the
                        // container's children.
                        fallback.setVisibility(View.GONE);
                        container.removeAllViews();
                        container.addView(adView);}catch (Exception ex){ex.printStackTrace();}

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });
            nativeAd.loadAd();
        }catch (Exception  ex){ex.printStackTrace();}
    }
    /**
     * Banner form of loadNativeAd. It uses the banner key from AdPrefs, Facebook's 120-high banner
     * template and a banner layout for the StartApp fallback, and nothing is shown if both
     * networks fail.
     */
    public void loadNativeBannerAd(final Context context, final ViewGroup adContainer){
        try {
            AdPrefs adPrefs=new AdPrefs(context);
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, adPrefs.getBgNativeBanner());
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        final StartAppNativeAd startAppNativeAd=new StartAppNativeAd(context);
                        startAppNativeAd.loadAd(new NativeAdPreferences()
                                        .setAdsNumber(2)
                                        .setAutoBitmapDownload(true)
                                        .setPrimaryImageSize(2),
                                new AdEventListener() {
                                    @Override
                                    public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad2) {

                                        ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list
                                        NativeAdDetails adDetails = null;
                                        if (ads.size() > 0) {
                                            // get the first ad
                                            adDetails = ads.get(0);
                                        }

                                        // Inflated from the banner layout but looked up by the
                                        // same ids as the full layout, so the binding below is
                                        // identical.
                                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.native_ad_app_banner, adContainer, false);
                                        adContainer.addView(linearLayout);
                                        // no ads to show
                                        if (adDetails == null) {
                                            return;
                                        }


                                        ImageView imgIcon = linearLayout.findViewById(R.id.img_icon);
                                        TextView txtName = linearLayout.findViewById(R.id.txt_title);
                                        TextView txtDescription = linearLayout.findViewById(R.id.txt_descr);
                                                                                final LinearLayout lytNative=linearLayout.findViewById(R.id.nativeAppAdTouch) ;


                                        imgIcon.setEnabled(true);
                                        txtName.setEnabled(true);
                                        // bind the data from the ad to your views
                                        imgIcon.setImageBitmap(adDetails.getImageBitmap());
                                        txtName.setText(adDetails.getTitle());
                                        txtDescription.setText(adDetails.getDescription());

                                        final NativeAdDetails clickedAd=adDetails;
                                        lytNative.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("market://details?id="+clickedAd.getPackacgeName()));
                                                try{context.startActivity(i);}catch (Exception ex){ex.printStackTrace();}
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad2) {

                                    }
                                }
                        );
                    }catch (Exception ex){ex.printStackTrace();}
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try{

                        View adView = NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
                        Log.e("Native Ad", "Loaded");
                        adContainer.removeAllViews();
                        adContainer.addView(adView);}catch (Exception ex){ex.printStackTrace();}

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });
            nativeBannerAd.loadAd();
        }catch (Exception ex){ex.printStackTrace();}
    }
    /**
     * Only requests and records state; nothing is drawn until showNativeAd. Calling it again
     * resets the state to 0 and replaces the static Facebook ad, so a show in between gets the
     * fallback image. Example: Facebook errors and StartApp answers, giving state 3, so the next
     * showNativeAd binds StartApp's first ad.
     */
    public void preloadNativeAd(final Context context){
        try {
            // Set before the request so that a show during loading sees 0 rather than an older
            // outcome.
            nativeAdState=0;
            AdPrefs adPrefs=new AdPrefs(context);
            nativeAd = new NativeAd(context, adPrefs.getBgNativeKey());
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        // Stored in the static field, unlike the load methods' local copies, so
                        // showNativeAd can read its list later.
                        startAppNativeAd=new StartAppNativeAd(context);
                        startAppNativeAd.loadAd(new NativeAdPreferences()
                                        .setAdsNumber(2)
                                        .setAutoBitmapDownload(true)
                                        .setPrimaryImageSize(2),
                                new AdEventListener() {
                                    @Override
                                    public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                                       nativeAdState=3;
                                    }

                                    @Override
                                    public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                                        nativeAdState=4;
                                    }
                                }
                        );
                    }catch (Exception ex){ex.printStackTrace();}
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    nativeAdState=1;
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });
            nativeAd.loadAd();
        }catch (Exception ex){ex.printStackTrace();}
    }
    /**
     * Draws whatever preloadNativeAd left, without making any request. The fallback is hidden only
     * when state 1 or 3 has an ad to draw; a state-3 empty list shows it again.
     */
    public void showNativeAd(final Context context, final ViewGroup adContainer, final ImageView fallback){
        try {
            if(nativeAdState==1){
                // The caller may have hidden the container; every branch below makes it visible.
                adContainer.setVisibility(View.VISIBLE);
                fallback.setVisibility(View.GONE);
                // Renders the same preloaded ad each time this is called while the state stays 1.
                try{View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                    Log.e("Native Ad", "Loaded");
                    adContainer.removeAllViews();
                    adContainer.addView(adView);}catch (Exception ex){ex.printStackTrace();}

            }
            else if(nativeAdState==3){
                adContainer.setVisibility(View.VISIBLE);
                fallback.setVisibility(View.GONE);

                try{
                // Reads the list fetched at preload time, so an empty list here means StartApp
                // answered with no ads.
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list
                NativeAdDetails adDetails = null;
                if (ads.size() > 0) {
                    // get the first ad
                    adDetails = ads.get(0);
                }

                // Replaces whatever adContainer held, as the Facebook branch does.
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.native_ad_app, adContainer, false);
                adContainer.removeAllViews();
                adContainer.addView(linearLayout);
                // no ads to show
                if (adDetails == null) {
                    fallback.setVisibility(View.VISIBLE);
                    return;
                }


                ImageView imgIcon = linearLayout.findViewById(R.id.img_icon);
                TextView txtName = linearLayout.findViewById(R.id.txt_title);
                TextView txtDescription = linearLayout.findViewById(R.id.txt_descr);
                                final LinearLayout lytNative=linearLayout.findViewById(R.id.nativeAppAdTouch) ;


                imgIcon.setEnabled(true);
                txtName.setEnabled(true);
                // bind the data from the ad to your views
                imgIcon.setImageBitmap(adDetails.getImageBitmap());
                txtName.setText(adDetails.getTitle());
                txtDescription.setText(adDetails.getDescription());

                final NativeAdDetails clickedAd=adDetails;
                // Same store-page click handling as the load methods, bound to the ad captured
                // above.
                lytNative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id="+clickedAd.getPackacgeName()));
                        try{context.startActivity(i);}catch (Exception ex){ex.printStackTrace();}
                    }
                });

                    }catch (Exception ex){ex.printStackTrace();}
            }else {
                // Any state other than 1 or 3 lands here, including 0 while the request is still
                // loading and -1 before any preload. The shared ad is destroyed only once both
                // networks failed (4), and the fallback image shown; the container is still made
                // visible.
                adContainer.setVisibility(View.VISIBLE);
                if(nativeAdState==4) nativeAd.destroy();
                fallback.setVisibility(View.VISIBLE);
            }
        }catch (Exception ex){ex.printStackTrace();}

    }
}
