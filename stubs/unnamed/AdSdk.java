package unnamed;

import android.content.Context;

/** Stand-in for the ad network SDK's start (not rebuilt here): it keeps the app id it is given. */
public class AdSdk {
    static String appId;

    public static void setAppId(String id) {
        appId = id;
    }

    public static void init(Context context) {
    }
}
