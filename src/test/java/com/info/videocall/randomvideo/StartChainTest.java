/*
 * Follows the app from launch to home. The splash starts FirebaseDownloadService and, two seconds
 * later, LoginHome. Registration refuses each bad field in turn and then stores the user with 500
 * points. The home screen shows the points and opens each of the other screens. A second LoginHome
 * built after the refusals must stay on the form. A third one built after success must go straight
 * to DefaultActivity.
 */
package com.info.videocall.randomvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.info.videocall.randomvideo.ActivityUIData.DailyCheckIn;
import com.info.videocall.randomvideo.ActivityUIData.DefaultActivity;
import com.info.videocall.randomvideo.ActivityUIData.ScratchCardActivity;
import com.info.videocall.randomvideo.ActivityUIData.SpinWheelActivity;
import com.info.videocall.randomvideo.JunoCodeForEarnMoney.Add_Utils.FirebaseDownloadService;
import com.info.videocall.randomvideo.JunoCodeForEarnMoney.LoginHome;
import com.info.videocall.randomvideo.JunoCodeForEarnMoney.Melvo_Vadhare_Coin;
import com.info.videocall.randomvideo.JunoCodeForEarnMoney.PaisaUpado_Home;
import com.info.videocall.randomvideo.JunoCodeForEarnMoney.ProfileActivity;
import com.info.videocall.randomvideo.TikTokVideoStatus.activity.main.NewActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.AppUtils;

/** The launcher, registration and the home. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * getNextStartedActivity removes the intent it returns, so calls made one after another on the
     * same activity check one click after another.
     */
    static void assertOpens(Activity from, int buttonId, Class<?> screen) {
        from.findViewById(buttonId).performClick();
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherFetchesAdSettingsThenOpensRegistration() {
        NewActivitySplash splash = Robolectric.buildActivity(NewActivitySplash.class).setup().get();
        // Right after setup, the splash must have started FirebaseDownloadService but no activity.
        assertEquals(FirebaseDownloadService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Two seconds of looper time let the splash's delayed start of LoginHome fire, and the
        // splash must finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginHome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void registrationChecksEachFieldThenStoresTheUser() {
        LoginHome login = Robolectric.buildActivity(LoginHome.class).setup().get();
        EditText name = login.findViewById(R.id.name_tv);
        EditText mobile = login.findViewById(R.id.mob_et);
        EditText password = login.findViewById(R.id.pass_et);
        // "Ash" has 3 letters, "987654321" has 9 digits and "secret1" has 7 characters, and each
        // is refused. Each click is made with the earlier fields already valid, so each one
        // expects a single new error.
        name.setText("Ash");
        login.findViewById(R.id.register_button).performClick();
        assertEquals("Enter Valid Username", name.getError());
        name.setText("Asha");
        mobile.setText("987654321");
        login.findViewById(R.id.register_button).performClick();
        assertEquals("Enter Valid Phone Number", mobile.getError());
        mobile.setText("9876543210");
        password.setText("secret1");
        login.findViewById(R.id.register_button).performClick();
        assertEquals("Enter Atlist 8 Character ", password.getError());
        // No screen may start while any field is refused.
        assertNull(shadowOf(login).getNextStartedActivity());
        // refused input registers no one: the next start stays on the form
        assertNull(shadowOf(Robolectric.buildActivity(LoginHome.class).setup().get()).getNextStartedActivity());

        // "secret12" has exactly 8 characters. With it, an email and a code filled in, the click
        // opens DefaultActivity, finishes the form, shows the 500-coin toast and stores the name,
        // mobile, email and "500" points.
        password.setText("secret12");
        ((EditText) login.findViewById(R.id.email_et)).setText("asha@example.com");
        ((EditText) login.findViewById(R.id.otp_tv)).setText("123456");
        assertOpens(login, R.id.register_button, DefaultActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("You get 500 coins", ShadowToast.getTextOfLatestToast());
        assertEquals("Asha", AppUtils.getName());
        assertEquals("9876543210", AppUtils.getMobile());
        assertEquals("asha@example.com", AppUtils.getUserString("email"));
        assertEquals("500", AppUtils.getPoint());

        // registered: the next start goes straight on
        LoginHome again = Robolectric.buildActivity(LoginHome.class).setup().get();
        assertEquals(DefaultActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsThePointsAndOpensEachScreen() {
        // Points are stored as the string "120" and shown with a " points" suffix. Each
        // assertOpens call below then consumes exactly one started intent.
        AppUtils.putStringPref("point", "120");
        DefaultActivity home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        assertEquals("120 points", ((TextView) home.findViewById(R.id.points_tv)).getText().toString());
        assertOpens(home, R.id.check_in_button, DailyCheckIn.class);
        assertOpens(home, R.id.scratch_button, ScratchCardActivity.class);
        assertOpens(home, R.id.spin_button, SpinWheelActivity.class);
        assertOpens(home, R.id.card_game_button, Melvo_Vadhare_Coin.class);
        assertOpens(home, R.id.wallet_button, PaisaUpado_Home.class);
        assertOpens(home, R.id.profile_button, ProfileActivity.class);
        assertOpens(home, R.id.videos_button, com.info.videocall.randomvideo.TikTokVideoStatus.activity.main.MainActivity.class);
    }
}
