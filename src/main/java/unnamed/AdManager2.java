/*
 * Keeps three full-screen ads ready and shows one on request, then reports back through an
 * AdCallback. preloadAds requests a StartApp ad, a Facebook interstitial and a StartApp back ad,
 * each only while its pending flag is clear. The show methods clear that flag, then display the ad
 * if it is ready, or fall back to a native-ad dialog, an alternate StartApp ad or an immediate
 * callback. All state is static, so the last context, result string and listener passed in are the
 * ones every ad callback uses. Unless the result is "Fail", a closed ad triggers preloadAds before
 * the listener.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.info.videocall.randomvideo.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class AdManager2 {

    /**
     * Set when a StartApp ad has been requested and not yet shown or given up on. preloadAds
     * requests a new one only while this is false, and showAdOrFallback acts only while it is
     * true.
     */
    public static boolean startAppAdPending = false;
    /**
     * True from the request until StartApp reports the ad received or failed; showAdIfDue skips
     * the StartApp path while it is set.
     */
    public static boolean startAppAdLoading = false;
    public static boolean interstitialAdPending = false;
    /**
     * Cleared when the interstitial loads, or on its error path once the native dialog or the
     * alternate StartApp ad finishes loading. An interstitial error alone leaves it set, so
     * showAdIfDue keeps skipping that path until then.
     */
    public static boolean interstitialAdLoading = false;
    private static boolean startAppBackPending = false;
    /**
     * True while the back ad request is in flight, and set false once StartApp reports it received
     * or failed; exitActivity tries the back ad only when it is false.
     */
    private static boolean startAppBackLoaded = false;
    private static Context context;
    /**
     * Result string of the latest call. When a shown ad closes, "Fail" skips both the reload and
     * the listener; any other value, such as "false", runs them.
     */
    private static String adResult = "";
    /**
     * Callback of the latest show call. Every ad close or fallback reports to this single field,
     * so a later show call replaces an earlier caller's callback.
     */
    private static AdCallback listener;
    private static InterstitialAd interstitialAd;
    private static StartAppAd startAppAd;
    private static StartAppAd startAppBackAd;
    private static StartAppAd startAppAltAd;
    static AdPrefs adIds;
    static ProgressDialog progressDialog;

    /**
     * A second call before anything is shown requests nothing new, because all three pending flags
     * are still set; only the SDK setup and the stored context change, and adResult keeps its
     * earlier value.
     */
    public static void preloadAds(Context contexT, String resulT) {
        context = contexT;
        adIds = new AdPrefs(context);
        FacebookSdk.setApplicationId(adIds.getBgAppId());
        FacebookSdk.sdkInitialize(contexT);
        // The context passed in must be an Activity; any other Context makes this cast throw.
        com.facebook.appevents.AppEventsLogger.activateApp(((Activity) context).getApplication());
        AdSettings.addTestDevice(AdManager.testDeviceId);
        if (!startAppAdPending) {
            adResult = resulT;
            startAppAdPending = true;
            startAppAdLoading = true;
            loadStartApp();
        }
        if (!interstitialAdPending) {
            try {
                // The previous interstitial is destroyed only if it had finished loading; the
                // field is then replaced by the new request below.
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.destroy();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            adResult = resulT;
            interstitialAdPending = true;
            interstitialAdLoading = true;
            loadInterstitial();
        }
        if (!startAppBackPending) {
            Log.e("Ads", "St Back Req");
            adResult = resulT;
            startAppBackPending = true;
            startAppBackLoaded = true;
            loadStartAppBack();
        }
    }

    /**
     * Replaces the shared interstitial with a fresh request on the key from AdPrefs; the listener
     * set here decides what happens after the ad is shown or fails.
     */
    private static void loadInterstitial() {
        interstitialAd = new InterstitialAd(context, adIds.getBgInterstitialKey());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The reload runs before the listener. The slot was emptied when the ad was shown,
                // so a new interstitial is already loading when the caller continues.
                if (adResult.equals("Fail")) {
                } else {
                    preloadAds(context, adResult);
                    listener.onComplete();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A load error does not clear interstitialAdLoading here; the dialog built next
                // clears it, or the alternate StartApp load it can start does.
                showErrorDialog();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAdLoading = false;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    private static void loadStartApp() {
        startAppAd = new StartAppAd(context);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                startAppAdLoading = false;
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                startAppAdLoading = false;
            }
        });
    }

    /**
     * Hidden and not-displayed end the same way, so the caller gets onComplete whether or not the
     * ad appeared, unless the result is "Fail".
     */
    private static void showStartApp() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {

                if (adResult.equals("Fail")) {
                } else {
                    preloadAds(context, adResult);
                    listener.onComplete();
                }

            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                if (adResult.equals("Fail")) {
                } else {
                    preloadAds(context, adResult);
                    listener.onComplete();
                }
            }
        });
    }

    /**
     * Reports completion without preloading, so on these fallback paths the emptied slot stays
     * empty until preloadAds is called again.
     */
    private static void finishWithListener(Context context) {
        listener.onComplete();
    }

    /**
     * Backup for a failed interstitial. Its load result clears interstitialAdLoading, the
     * interstitial's own flag, because it has no flag of its own.
     */
    private static void loadStartAppAlt() {
        startAppAltAd = new StartAppAd(context);
        startAppAltAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                interstitialAdLoading = false;
                Log.e("Start-Alt", "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start-Alt", "onFailedToReceiveAd");
                interstitialAdLoading = false;
            }
        });
    }

    private static void showStartAppAlt() {
        startAppAltAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                if (adResult.equals("Fail")) {
                } else {
                    preloadAds(context, adResult);
                    listener.onComplete();
                }

            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start-Alt", "adDisplayed");
            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start-Alt", "adClicked");
            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                if (adResult.equals("Fail")) {
                } else {
                    preloadAds(context, adResult);
                    listener.onComplete();
                }
            }
        });
    }

    /**
     * Does nothing unless a StartApp ad is pending. Either way the pending flag is cleared, so the
     * next preloadAds requests a new ad. The shared counter also rises by one, which moves
     * showAdIfDue to the other network.
     */
    public void showAdOrFallback(Context contexT, String resulT, AdCallback listeneR) {
        context = contexT;
        if (startAppAdPending) {
            try {
                listener = listeneR;
                if (startAppAd.isReady()) {
                    startAppAdPending = false;
                    adResult = resulT;
                    showStartApp();
                } else {
                    startAppAdPending = false;
                    adResult = resulT;
                    finishWithListener(context);
                }
                // Counted whether the ad was shown or skipped; an exception thrown earlier in the
                // try skips the count.
                AdManager.adLoadCount++;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Chooses in this order: the loaded interstitial after a three-second progress dialog; the
     * native exit dialog when AdManager.adMode is 1; the alternate StartApp ad if it is ready;
     * otherwise an immediate callback. Every branch clears the pending flag and raises the shared
     * counter.
     */
    public void showInterstitialOrFallback(Context contexT, String resulT, AdCallback listeneR) {
        context = contexT;
        if (interstitialAdPending) {
            listener = listeneR;
            if (interstitialAd.isAdLoaded()) {
                // Cleared before the delay, so a second call within it finds nothing pending.
                interstitialAdPending = false;
                showProgressDialog(context);
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, normally the main thread. resulT is stored only when the delay
                // ends.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                try {
                                    progressDialog.dismiss();
                                    adResult = resulT;
                                    interstitialAd.show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, 3000);

            } else {
                // Closing the exit dialog resets mode 1 to 0, so the next unloaded interstitial
                // goes to the alternate StartApp ad instead.
                if (AdManager.adMode == 1) {
                    interstitialAdPending = false;
                    adResult = resulT;
                    showExitDialog();
                } else {
                    if (startAppAltAd != null && startAppAltAd.isReady()) {
                        interstitialAdPending = false;
                        adResult = resulT;
                        showStartAppAlt();
                    } else {
                        interstitialAdPending = false;
                        adResult = resulT;
                        finishWithListener(context);
                    }
                }
            }
            AdManager.adLoadCount++;
        }
    }

    private static void showProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading Ads....");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Alternates networks on the shared counter. With adLoadCount at 4 the interstitial path runs;
     * if it acts the count becomes 5, so the next call takes the StartApp path. A network still
     * loading is skipped without counting. Because "false" is not "Fail", a closed ad triggers
     * preloadAds and then the empty callback.
     */
    public void showAdIfDue(Context context) {
        if (AdManager.adLoadCount % 2 == 0) {
            if (!interstitialAdLoading) {
                showInterstitialOrFallback(context, "false", new AdCallback() {
                    @Override
                    public void onComplete() {
                    }
                });
            }
        } else {
            if (!startAppAdLoading) {
                showAdOrFallback(context, "false", new AdCallback() {
                    @Override
                    public void onComplete() {
                    }
                });
            }
        }
    }

    /**
     * Finishes only for "true", "True" or "TRUE". A value such as "tRUE" starts the next activity
     * but keeps this one open, and a null finish throws after the activity has been started.
     */
    public void startActivityAndMaybeFinish(Activity activity, Class nextActivity, String finish) {
        activity.startActivity(new Intent(activity, nextActivity));
        if (finish.equals("true") || finish.equals("True") || finish.equals("TRUE"))
            activity.finish();
    }

    /**
     * Shows the back ad at most once per preload. If the ad is not ready or none is pending, the
     * listener runs at once, so the caller always gets onComplete unless an exception is caught.
     */
    private static void showStartAppBackOrFinish(Context contexT, String resulT, AdCallback listeneR) {
        context = contexT;
        if (startAppBackPending) {
            try {
                listener = listeneR;
                if (startAppBackAd.isReady()) {
                    adResult = resulT;
                    startAppBackPending = false;
                    showStartAppBackAd();
                } else {
                    adResult = resulT;
                    startAppBackPending = false;
                    listener.onComplete();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            listeneR.onComplete();
        }
    }

    /**
     * Finishes at once while the back ad is still loading; otherwise it finishes from the
     * callback, once the back ad closes or cannot be shown, and "false" is not "Fail", so that
     * callback runs.
     */
    public void exitActivity(Activity activity) {
        if (!startAppBackLoaded) {
            showStartAppBackOrFinish(activity, "false", new AdCallback() {
                @Override
                public void onComplete() {
                    activity.finish();
                }
            });
        } else {
            activity.finish();
        }
    }

    /**
     * Both outcomes clear the flag, so exitActivity tries the ad after either one; isReady then
     * decides whether it is actually shown.
     */
    private static void loadStartAppBack() {
        startAppBackAd = new StartAppAd(context);
        startAppBackAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                startAppBackLoaded = false;
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                startAppBackLoaded = false;
            }
        });
    }

    private static void showStartAppBackAd() {
        startAppBackAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {

                if (adResult.equals("Fail")) {
                } else {
                    preloadAds(context, adResult);
                    listener.onComplete();
                }

            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                if (adResult.equals("Fail")) {
                } else {
                    preloadAds(context, adResult);
                    listener.onComplete();
                }
            }
        });
    }

    /**
     * Reached on an interstitial load error. The dialog's native-ad callback either clears
     * interstitialAdLoading or, on error, starts the alternate StartApp load that
     * showInterstitialOrFallback can use.
     */
    private static void showErrorDialog() {
        try {
            final NativeAdDialog dialog = new NativeAdDialog(context, R.style.Theme_Dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setAnimateDismiss(true);
            dialog.setAdLoadCallback(new NativeAdDialog.AdLoadCallback() {
                @Override
                public void onAdLoaded() {
                    interstitialAdLoading = false;
                }

                @Override
                public void onAdError() {
                    loadStartAppAlt();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The close button and the back key end the same way. Each dismisses the dialog, sets
     * AdManager.adMode to 0 and destroys the dialog's shared native ad if it loaded, then reloads
     * and reports unless the result is "Fail".
     */
    private static void showExitDialog() {
        try {
            final NativeAdDialog dialog = new NativeAdDialog(context, R.style.Theme_Dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setAnimateDismiss(true);
            dialog.setAdLoadCallback(new NativeAdDialog.AdLoadCallback() {
                @Override
                public void onAdLoaded() {
                    interstitialAdLoading = false;
                }

                @Override
                public void onAdError() {
                    interstitialAdLoading = false;
                }
            });

            dialog.setCloseClickListener(new NativeAdDialog.OnCloseClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    AdManager.adMode = 0;
                    if (NativeAdDialog.nativeAd.isAdLoaded()) {
                        NativeAdDialog.nativeAd.destroy();
                    }
                    if (adResult.equals("Fail")) {
                    } else {
                        preloadAds(context, adResult);
                        listener.onComplete();
                    }
                }
            });

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent event) {

                    // Only the key-up of back acts, so one press runs this once; returning false
                    // leaves the event to the dialog's own handling.
                    if (i == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        dialog.dismiss();
                        AdManager.adMode = 0;
                        if (NativeAdDialog.nativeAd.isAdLoaded()) {
                            NativeAdDialog.nativeAd.destroy();
                        }
                        if (adResult.equals("Fail")) {
                        } else {
                            preloadAds(context, adResult);
                            listener.onComplete();
                        }
                    }
                    return false;
                }
            });
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
