/*
 * Drives interstitial ads from process-wide static state: it preloads a Facebook interstitial and
 * a StartApp "back" interstitial, shows one when asked, then runs the caller's AdCallback. initAds
 * must run first, since it sets appContext and pref, initializes the Facebook SDK and starts any
 * load whose requested flag is clear. Show methods clear that flag; when a shown ad closes, its
 * handler calls initAds again with the saved adResultTag to reload and then runs the callback,
 * unless the tag is "Fail". While the Facebook ad isn't loaded, fallbacks are a native exit dialog
 * when adMode is 1, else a StartApp ad if one is ready, else the callback alone.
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
import com.facebook.appevents.AppEventsLogger;
import com.info.videocall.randomvideo.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppFbAdManager {
			

  /**
   * Shown for the three seconds before the Facebook interstitial appears and dismissed just before
   * it shows.
   */
  static ProgressDialog loadingDialog;
    /**
     * Overwritten by each initAds and show call; later loads, dialogs and reloads use the latest
     * value.
     */
    private static Context appContext;
    private static AdCallback adCallback;
    /**
     * Tag from the latest initAds or show call; "Fail" stops close handlers from reloading and
     * running adCallback.
     */
    private static String adResultTag="";
	/**
	 * Requested is true from the start of a load until a show attempt; pending is true until that
	 * load reports success or failure.
	 */
	private static boolean startAppBackRequested, startAppBackPending;
    private static StartAppAd  startAppAd, startAppBackAd;
    private static InterstitialAd facebookInterstitial;
    /**
     * fbAdPending is cleared by onAdLoaded, by the native dialogs' callbacks or by the StartApp
     * fallback load, not by the Facebook onError.
     */
    public static boolean fbAdRequested=false, fbAdPending=false;
	static AdPrefs pref;

    public static void initAds(Context context, String showTagResult){
	
      appContext=context;
        pref=new AdPrefs(appContext);
		FacebookSdk.setApplicationId(pref.getBgAppId());
        FacebookSdk.sdkInitialize(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        AppEventsLogger.activateApp(((Activity)appContext).getApplication());
        AdSettings.addTestDevice(AdManager.testDeviceId);
         // A new load starts only once the previous one has been consumed by a show attempt;
         // repeat calls still re-run the SDK setup and overwrite appContext and pref.
         if(!fbAdRequested)
        {
          
           Log.e("Ads","FB Req");
		   
            adResultTag=showTagResult;
            fbAdRequested=true;
			fbAdPending=true;
            loadFacebookInterstitial();
    	  
        }

		if(!startAppBackRequested)
		{
			Log.e("Ads","St Back Req");
			
				  adResultTag=showTagResult;
          	      startAppBackRequested=true;
				  startAppBackPending=true;
				  loadBackAd();
				  
		}
    
       
    }
  

	private static void loadFacebookInterstitial()
	{
		 // Each load builds a new interstitial from the key in AdPrefs, replacing the previous
		 // instance.
		 facebookInterstitial = new InterstitialAd(appContext, pref.getBgInterstitialKey());
        // Set listeners for the Interstitial Ad
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
				if(!adResultTag.equals("Fail"))
				{
				  // fbAdRequested is already false here, so initAds starts a fresh load before the
				  // caller's callback runs.
				  initAds(appContext,adResultTag);
				  adCallback.onComplete();
				}  
				
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("Error ",adError.getErrorCode() + " " + adError.getErrorMessage() );
				showFallbackDialog();
                
            }

            @Override
            public void onAdLoaded(Ad ad) {
			  // fbAdRequested stays true, so showAdOrCallback can still find and show this ad.
			  fbAdPending=false;
		
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        facebookInterstitial.loadAd();	
	}	

	
	private static void loadStartAppAd()
	{
	  startAppAd = new StartAppAd(appContext);
       startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad arg0) {
				// Both outcomes clear fbAdPending so showDefaultAd is not blocked; readiness is
				// checked later with isReady.
				fbAdPending=false;
				
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad arg0) {
				fbAdPending=false;
            }
        });
	}

      private static void showStartAppAd()
	  {
           // adHidden and adNotDisplayed both reload and run the callback, so the caller continues
           // whether or not the ad appeared.
           startAppAd.showAd(new AdDisplayListener() {

                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad arg0) {
					if(!adResultTag.equals("Fail"))
					{
					  initAds(appContext,adResultTag);
					  adCallback.onComplete();
					}  
                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad arg0) {

                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad arg0) {

                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad arg0) {

					if(!adResultTag.equals("Fail"))
					{
					  initAds(appContext,adResultTag);	
					  adCallback.onComplete();
					}
                }
            });    
	  }
	
		
		private static void invokeCallback(Context context)
		{
          adCallback.onComplete();
		}	
		
		
	public static void showAdOrCallback(final Context context, final String showTagResult, AdCallback callback)
        {
		
        appContext=context;
        // When no Facebook request is outstanding, nothing happens and the callback is never run.
        if(fbAdRequested)
        {
        
            try {

                adCallback=callback;
                if(facebookInterstitial.isAdLoaded())
                {
                   try{
                    // Cleared before the delay, so a second call within it finds nothing requested.
                    fbAdRequested=false;
                    showLoadingDialog(appContext);
                    // Handler() binds to the calling thread's Looper, so this must be called on a
                    // thread that has one, such as the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                loadingDialog.dismiss();
                               adResultTag=showTagResult;
                                facebookInterstitial.show();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    },3000);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else {
				
				
                    // adMode 1 takes the native exit dialog path instead of the StartApp ad.
                    if (AdManager.adMode == 1) {
					  
                        adResultTag = showTagResult;
						
                       fbAdRequested = false;
					   
		               showExitDialog();
			        } 
					else {
                        // startAppAd stays null until the fallback dialog's error loads it, hence
                        // the null check.
                        if (startAppAd != null && startAppAd.isReady()) {
							
                           fbAdRequested = false;
                           adResultTag = showTagResult;					   
						   showStartAppAd();
                        } 
						else {
						
							fbAdRequested = false;
                            adResultTag = showTagResult;
							// Nothing was ready, so the callback runs at once with no reload;
							// fbAdRequested is false, so the next initAds call starts a new load.
							invokeCallback(appContext);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
		}

		  private static void showLoadingDialog(Context context)
            {
                  loadingDialog = new ProgressDialog(context);
                  loadingDialog.setMessage("Loading Ads....");
                  loadingDialog.setCanceledOnTouchOutside(false);
                  loadingDialog.setCancelable(false);
                  loadingDialog.show();
            }        

			public static void openActivityWithAd(Activity activity,Class nextActivity,String finish)
			{
			  activity.startActivity(new Intent(activity,nextActivity));	
			  // Only "true", "True" and "TRUE" finish the current activity; any other string
			  // leaves it open.
			  if(finish.equals("true") || finish.equals("True") || finish.equals("TRUE"))
			  {
			     activity.finish();	
			  }
			}
		
		/// Backpress Ads
		
		private static void showBackAdOrCallback(final Context context, final String showTagResult, AdCallback callback)
        {
		
        appContext=context;
        // Unlike showAdOrCallback, the callback still runs when no back ad was requested, so
        // finishWithBackAd reaches activity.finish on that path.
        if(startAppBackRequested)
        {
        
            try {

                adCallback=callback;
                // If the ad isn't ready, the flag is cleared and the callback runs at once without
                // a reload.
                if(startAppBackAd.isReady())
                {
				   adResultTag=showTagResult;
				   startAppBackRequested=false;
                   showBackAd();
                }
                else {
				
				  adResultTag=showTagResult;
				  startAppBackRequested=false;
				  adCallback.onComplete();
				  
				}	
			}
			catch(Exception e)
			{
                e.printStackTrace();
			
			}
        }
        else {
            callback.onComplete();
        }
		
		}
		
		
	 public static void finishWithBackAd(Activity activity)
	 {
	   // While the back ad is still loading, the activity finishes without an ad.
	   if(!startAppBackPending)
	   {
	    // The "false" tag makes the close handlers reload both ads before the callback finishes
	    // the activity.
	    showBackAdOrCallback(activity,"false",new AdCallback(){
        @Override
        public void onComplete() {
            activity.finish();
        }
    });	
	   }
       else {
	   activity.finish();
	   }
	}
		public static void showDefaultAd(Context context)	   
		{
		    // Ignored while the Facebook load is in flight, and the callback is empty, so nothing
		    // runs after the ad closes.
		    if(!fbAdPending)
			{
             showAdOrCallback(context, "false", new AdCallback() {
            @Override
            public void onComplete() {

            }
            });
			}	
        }
		private static void loadBackAd()
        {
		    
	   	  startAppBackAd = new StartAppAd(appContext);
          startAppBackAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad arg0) {
				// Cleared on success and failure alike, so finishWithBackAd stops bypassing the ad
				// once loading ends.
				startAppBackPending=false;
				
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad arg0) {
				startAppBackPending=false;
            }
        });	
			
		
		
		}	
		private static void showBackAd() 
		{
		  // Uses the same close handling as showStartAppAd: both adHidden and adNotDisplayed
		  // reload and run the callback unless the tag is "Fail".
		  startAppBackAd.showAd(new AdDisplayListener() {

                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad arg0) {
					if(!adResultTag.equals("Fail"))
					{
					  initAds(appContext,adResultTag);
					  adCallback.onComplete();
					}		  
                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad arg0) {

                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad arg0) {

                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad arg0) {

					if(!adResultTag.equals("Fail"))
					{
						initAds(appContext,adResultTag);	

					  adCallback.onComplete();
					}	
				}
		});	
	}
	
		private static void showFallbackDialog()
		{
		  try{
                 final NativeAdDialog dialog=new NativeAdDialog(appContext, R.style.ExitDialogTheme);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setAnimateDismiss(true);
             // Only registers load callbacks on the dialog; a native load error falls back to
             // loading a StartApp interstitial.
             dialog.setAdLoadCallback(new NativeAdDialog.AdLoadCallback() {
                 @Override
                 public void onAdLoaded() {
					 fbAdPending=false;
				 
				 
				 	 
                 }

                 @Override
                 public void onAdError() {
                     loadStartAppAd();
                 	 
                 }
             });
					}
         catch (Exception e)
         {
             e.printStackTrace();
         }
     }
	
	
	   private static void showExitDialog()
       {
	    
         try{
                 final NativeAdDialog dialog=new NativeAdDialog(appContext, R.style.ExitDialogTheme);
                 dialog.setCanceledOnTouchOutside(false);
                    dialog.setAnimateDismiss(true);

                 dialog.setAdLoadCallback(new NativeAdDialog.AdLoadCallback() {
                 @Override
                 public void onAdLoaded() {
					 fbAdPending=false;
                 }

                 @Override
                 public void onAdError() {
                     fbAdPending=false;
					 
                 }
             });

                    dialog.setCloseClickListener(new NativeAdDialog.OnCloseClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    // Resetting adMode sends the next show without a loaded Facebook ad down the
                    // StartApp path instead of this dialog.
                    AdManager.adMode = 0;
                    // The native ad is read from NativeAdDialog's static field and destroyed only
                    // if it finished loading.
                    if (NativeAdDialog.nativeAd.isAdLoaded()) {
                        NativeAdDialog.nativeAd.destroy();
                    }
                    if(!adResultTag.equals("Fail"))
					{
                       initAds(appContext,adResultTag);
					   adCallback.onComplete();
					}  
                }
             });

                 dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                 @Override
                 public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
                     // Acting only on ACTION_UP keeps one back press from running the close steps
                     // twice.
                     if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                         dialog.dismiss();
                        AdManager.adMode = 0;
                        if (NativeAdDialog.nativeAd.isAdLoaded()) {
                           NativeAdDialog.nativeAd.destroy();
                           }
                        if(!adResultTag.equals("Fail"))
					    {

                       initAds(appContext,adResultTag);
					   adCallback.onComplete();
					    }

                 }
                 // Returns false in every case, so the key event is never marked consumed.
                 return false;
             }
             });
                    dialog.show();
         }
         catch (Exception e)
         {
             e.printStackTrace();
         }
     }
	
}
