/*
 * Routes each app-level ad request to one of two managers, chosen on every call by whether the
 * stored AdPrefs alternate-interstitial value equals "Yes": AdManager2 when it does,
 * StartAppFbAdManager otherwise. initAds sets up the StartApp SDK with appId and turns off its
 * splash and automatic interstitials; the other methods only forward to the chosen manager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class AdManager {
   public static String appId="YOUR_STARTAPP_APP_ID";
      public static String testDeviceId="";
      /**
       * StartAppFbAdManager reads adMode (1 selects its native exit dialog) and resets it to 0
       * when that dialog closes; showCounter counts showAdEveryNth calls across the whole process.
       */
      public static int adMode=0, showCounter=0, adLoadCount=0;
	  public static void initAds(Context context)
	  {
	    StartAppSDK.init(context, appId, true);
		StartAppAd.disableSplash();
		StartAppAd.disableAutoInterstitial();
	  }
	  /**
	   * Only preloads, passing the tag "Fail", which StartAppFbAdManager's close handlers check to
	   * skip their reload and callback.
	   */
	  public static void showFailAd(Context context)
	  {
        AdPrefs pref=new AdPrefs(context);
		if(pref.getAlterNetInter().equals("Yes"))
		{
		  AdManager2.preloadAds(context, "Fail");
		}else{
		  StartAppFbAdManager.initAds(context, "Fail");
		}  
	  }
	  public static void showBackAd(Context context)
	  {
        AdPrefs pref=new AdPrefs(context);
		if(pref.getAlterNetInter().equals("Yes"))
		{
		  new AdManager2().showAdIfDue(context);
		}else{
		  StartAppFbAdManager.showDefaultAd(context);
		}  
	  }

  public static void showAdEveryNth(Context context){
        AdPrefs pref=new AdPrefs(context);
       showCounter++;
        // The stored counter must parse as a positive int; with "3", the 3rd, 6th and 9th calls
        // show an ad.
        if(showCounter % Integer.parseInt(pref.getInterstitialCounter())==0){
            if(pref.getAlterNetInter().equals("Yes")){
                new AdManager2().showAdIfDue(context);
            }
            else{
                StartAppFbAdManager.showDefaultAd(context);
            }
        }
    }

      public static void openActivityWithAd(Activity activity, Class nextActivity, String finishTrue)
	  {
	    AdPrefs pref=new AdPrefs(activity);
		if(pref.getAlterNetInter().equals("Yes"))
		{
		  new AdManager2().startActivityAndMaybeFinish(activity,nextActivity,finishTrue);
		}else{
		  StartAppFbAdManager.openActivityWithAd(activity,nextActivity,finishTrue);
		}  
	  }
	  public static void showAdBeforeExit(Activity activity)
	  {
	    AdPrefs pref=new AdPrefs(activity);
		if(pref.getAlterNetInter().equals("Yes"))
		{
		  new AdManager2().exitActivity(activity);
		}else{
		  StartAppFbAdManager.finishWithBackAd(activity);
		}  
	  }
	  
}
