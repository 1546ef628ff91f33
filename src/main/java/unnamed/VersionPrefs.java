/*
 * Reads and writes a version date string in the private app_pref preferences. The handle is
 * static, so it is opened once from the first context passed in.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class VersionPrefs {

    private static SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public VersionPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        }
    }

    public String getVersionDate() {
        // Returns an empty string until a date has been saved.
        return prefs.getString("version_date", "");
    }

    public void setVersionDate(String version) {
        editor = prefs.edit();
        editor.putString("version_date", version);
        // commit writes to disk synchronously before it returns.
        editor.commit();
    }

}
