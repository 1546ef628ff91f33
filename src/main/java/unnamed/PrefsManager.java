/*
 * Wraps the single private preference file "video_prefs" with an int put and get; every instance
 * shares that same file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The video part's own counters, kept in their preference file.
 */
public class PrefsManager {
    private final SharedPreferences prefs;

    public PrefsManager(Context context) {
        prefs = context.getSharedPreferences("video_prefs", Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        // apply() updates memory at once and writes to disk in the background, so a getInt right
        // after sees the new value.
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * defaultValue comes back when the key was never stored.
     */
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }
}
