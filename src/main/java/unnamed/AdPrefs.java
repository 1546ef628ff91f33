/*
 * Wraps the ad_prefs preference file with one getter or setter per key, all as strings. Getters
 * supply a default when a key is absent. Setters write with apply, so a new value reads back at
 * once while the disk write happens later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings, kept in shared preferences under the database's key names. FirebaseDownloadService
 * fills them; until then the defaults take StartAppFbAdManager, with an ad every third call.
 */
public class AdPrefs {
    /**
     * Every AdPrefs made from the same context reads and writes the same file.
     */
    private final SharedPreferences prefs;

    public AdPrefs(Context context) {
        prefs = context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getAlterNetInter() {
        // Returns "No" until the service stores a type.
        return prefs.getString("interstitial_ads_type", "No");
    }

    public String getInterstitialCounter() {
        // A count kept as a string, so callers must parse it; it reads "3" until a setter stores
        // another value.
        return prefs.getString("full_ads_counter", "3");
    }

    public String getBgAppId() {
        // Empty until the service stores a value.
        return prefs.getString("bg_appid", "");
    }

    public String getBgInterstitialKey() {
        // This key's spelling must match setBgInterstitialKey's exactly, or the stored value is
        // never read.
        return prefs.getString("bg_intertitial_key", "");
    }

    public String getBgNativeKey() {
        return prefs.getString("bg_native_key", "");
    }

    public String getBgNativeBanner() {
        return prefs.getString("bg_native_banner", "");
    }

    public void setActivityType(String value) {
        put("test_flag", value);
    }

    public void setAdmobEnable(String value) {
        put("admob_enable", value);
    }

    public void setInterstitialCounter(String value) {
        put("full_ads_counter", value);
    }

    public void setAlterNetInter(String value) {
        put("interstitial_ads_type", value);
    }

    public void setAmAppId(String value) {
        put("admob_appid", value);
    }

    public void setAmInterstitial(String value) {
        put("am_interstitial", value);
    }

    public void setAmNativeBigHome(String value) {
        put("am_native", value);
    }

    public void setBgInterstitialKey(String value) {
        put("bg_intertitial_key", value);
    }

    public void setBgNativeBanner(String value) {
        put("bg_native_banner", value);
    }

    public void setBgNativeKey(String value) {
        put("bg_native_key", value);
    }

    public void setBgAppId(String value) {
        put("bg_appid", value);
    }
}
