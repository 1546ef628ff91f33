/*
 * Gives static access to the user's preferences and small UI helpers, reaching a Context through
 * MainAppController. Every stored-value call goes to the file named by the static prefsName, which
 * starts as UserData and changes only in openPrefs. A caller that opens another file therefore
 * moves all later reads and writes with it. Numbers are stored as strings, and the getters return
 * their defaults without writing them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.videocall.randomvideo.CommonJagya.MainAppController;
import com.info.videocall.randomvideo.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

/**
 * The user's stored values (points, counters, profile) and the screens' shared helpers.
 */
public final class AppUtils {

    /**
     * Shared by every call in the process, and it stays as set until the next openPrefs call.
     */
    private static String prefsName = "UserData";

    private AppUtils() {
    }

    private static Context context() {
        return MainAppController.getContext();
    }

    /** Opens the named preference file for the calls that follow and returns it. */
    public static SharedPreferences openPrefs(String name) {
        // The change is global and lasts until the next openPrefs call.
        prefsName = name;
        return prefs();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void putStringPref(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** A stored counter or total; "0" until one is stored. */
    public static String getUserString(String key) {
        return prefs().getString(key, "0");
    }

    public static void putUserBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putLongPref(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLongPref(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void removePref(String key) {
        prefs().edit().remove(key).apply();
    }

    public static String getPoint() {
        return getUserString("point");
    }

    public static String getTempPoints() {
        return getUserString("tempPoint");
    }

    public static String getSpinsLeft() {
        // Uses its own default, so a new user starts with 10 spins instead of the "0" that
        // getUserString would give.
        return prefs().getString("spin", "10");
    }

    public static String getSpinCount() {
        return getUserString("spinCount");
    }

    public static String getScratch() {
        // Same pattern: 10 scratches before anything is stored; MainAppController's wait timer
        // tests this value for "0".
        return prefs().getString("scratch", "10");
    }

    public static String getScratchCount() {
        return getUserString("scratchCount");
    }

    /** Spins left until a spin also gives a scratch card. */
    public static String getScratchBySpin() {
        // A new user reads "5".
        return prefs().getString("scratchBySpin", "5");
    }

    public static String getCheckInDate() {
        return prefs().getString("checkInDate", "");
    }

    public static String getName() {
        return prefs().getString("name", "");
    }

    public static String getMobile() {
        return prefs().getString("mobile", "");
    }

    /** The user's referral code, made once and kept. */
    public static String getRefCode() {
        // A null result, rather than the "0" default, marks a code never made, so this method
        // never replaces a stored code.
        String code = prefs().getString("refCode", null);
        if (code == null) {
            // nextInt gives 0 to 999999 and %06d pads to six digits, so 4217 makes "RV004217".
            code = String.format("RV%06d", new Random().nextInt(1000000));
            putStringPref("refCode", code);
        }
        return code;
    }

    /** The profile photo that the edit-profile screen stored, or null. */
    public static Bitmap getPhoto() {
        String photo = prefs().getString("photo", null);
        if (photo == null) {
            return null;
        }
        // Reverses the Base64 PNG that User_Detail writes; decodeByteArray gives null for bytes it
        // cannot decode.
        byte[] bytes = Base64.decode(photo, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static void playSound(int rawId) {
        // create returns null when the resource cannot be played, and then nothing sounds; each
        // player releases itself on completion, so sounds can overlap.
        MediaPlayer player = MediaPlayer.create(context(), rawId);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }

    /** A short press-and-bounce on a tapped view. */
    public static void bounceView(View view) {
        // Grows from 90 to 100 percent about the view's centre over 200 ms.
        ScaleAnimation bounce = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bounce.setDuration(200);
        view.startAnimation(bounce);
    }

    /** A pulse that repeats, drawing the eye to a button that can be used now. */
    public static void startButtonAnimation(View view) {
        // Swells to 108 percent and back, reversing without end, so each full cycle lasts 1200 ms
        // until the view's animation is cleared or replaced.
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.08f, 1f, 1.08f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pulse);
    }

    public static void applyAnimation(View view) {
        startButtonAnimation(view);
    }

    /** Sets the screen's Toolbar (id toolbar) as its action bar, with the title and a back arrow. */
    public static void setupToolbar(Activity activity, String title, boolean showBack) {
        // The activity must be an AppCompatActivity with a Toolbar of id toolbar, or the cast or
        // getSupportActionBar fails. Taps on the back arrow reach
        // BaseActivity.onOptionsItemSelected.
        AppCompatActivity compat = (AppCompatActivity) activity;
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        compat.setSupportActionBar(toolbar);
        compat.getSupportActionBar().setTitle(title);
        compat.getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sends the user's mobile number and points to the points server as a form POST, in the
     * background when inBackground is true.
     */
    public static void updatePoints(Activity activity, String url, boolean inBackground) {
        // The form is built before any thread starts, so it carries the values at call time;
        // URLEncoder turns a space into "+", so "a b" is sent as "a+b".
        String form = "mobile=" + URLEncoder.encode(getMobile()) + "&points=" + URLEncoder.encode(getPoint());
        Runnable send = () -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
                // Reading the response code makes the request go out and waits for the answer,
                // which is then discarded.
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                // Any failure is only printed; the caller learns nothing of it.
                e.printStackTrace();
            }
        };
        if (inBackground) {
            new Thread(send).start();
        } else {
            // Runs on the caller's thread, which then must not be the main thread.
            send.run();
        }
    }
}
