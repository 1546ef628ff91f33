/*
 * Tests ProfileActivity, User_Detail and EarnHistoryActivity through preferences set with
 * AppUtils. The profile test checks the shown user fields and referral code, the clipboard copy,
 * the shared text, and three buttons that open other screens through assertOpens. The edit test
 * feeds a picked image in through a registered content URI. It then checks that the saved name,
 * the email and a photo 128 pixels high are stored. The history test seeds five totals and expects
 * each one on its own view.
 */
package com.info.videocall.randomvideo;

import static com.info.videocall.randomvideo.EarnScreensTest.text;
import static com.info.videocall.randomvideo.StartChainTest.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.info.videocall.randomvideo.ActivityUIData.EarnHistoryActivity;
import com.info.videocall.randomvideo.JunoCodeForEarnMoney.PaisaUpado_Home;
import com.info.videocall.randomvideo.JunoCodeForEarnMoney.ProfileActivity;
import com.info.videocall.randomvideo.JunoCodeForEarnMoney.User_Detail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import unnamed.AppUtils;

/** The profile, the edit-profile screen and the earn history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileScreensTest {

    @Test
    public void profileShowsTheUserSharesAndCopiesTheCode() {
        AppUtils.putStringPref("name", "Asha");
        AppUtils.putStringPref("mobile", "9876543210");
        AppUtils.putStringPref("point", "700");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The referral code is taken from AppUtils rather than fixed. The same value must appear
        // on screen, on the clipboard and at the end of the shared text.
        String code = AppUtils.getRefCode();
        // The points are expected on both coin_tv and point_tv, so "700" appears twice in the
        // joined string.
        assertEquals("Asha 9876543210 700 700 " + code, String.join(" ",
                text(profile.getWindow().getDecorView(), R.id.name_tv), text(profile.getWindow().getDecorView(), R.id.mobile_tv),
                text(profile.getWindow().getDecorView(), R.id.coin_tv), text(profile.getWindow().getDecorView(), R.id.point_tv),
                text(profile.getWindow().getDecorView(), R.id.referral_tv)));

        profile.findViewById(R.id.copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard!", ShadowToast.getTextOfLatestToast());

        profile.findViewById(R.id.btnShare).performClick();
        // The started activity wraps the share intent, which is read back from its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Referral Code : " + code));

        assertOpens(profile, R.id.wallet, PaisaUpado_Home.class);
        assertOpens(profile, R.id.reff_his, EarnHistoryActivity.class);
        assertOpens(profile, R.id.btnEditProfile, User_Detail.class);
    }

    @Test
    public void editProfileStoresTheDetailsAndThePhoto() {
        AppUtils.putStringPref("name", "Asha");
        User_Detail edit = Robolectric.buildActivity(User_Detail.class).setup().get();
        EditText name = edit.findViewById(R.id.edit_name);
        assertEquals("Asha", name.getText().toString());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 512 by 256 PNG is encoded in memory and registered under a content URI, so the picker
        // result below can be read through the content resolver.
        Bitmap.createBitmap(512, 256, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/photo/1");
        shadowOf(edit.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        edit.findViewById(R.id.user_photo).performClick();
        // The photo click must launch ACTION_GET_CONTENT. The result is then delivered back with
        // the registered URI as its data, as if that image had been picked.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        name.setText("Ravi");
        ((EditText) edit.findViewById(R.id.edit_email)).setText("ravi@example.com");
        edit.findViewById(R.id.save_button).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("Ravi", AppUtils.getName());
        assertEquals("ravi@example.com", AppUtils.getUserString("email"));
        // The source is 256 pixels high, and the stored photo must be 128 high; only the height is
        // checked.
        assertEquals(128, AppUtils.getPhoto().getHeight());
    }

    @Test
    public void earnHistoryShowsEachGamesTotal() {
        // Key i is seeded with 10 + i, so scratchcardTemp holds "10" and tempPoint holds "14".
        String[] keys = {"scratchcardTemp", "spintemp", "videotemp", "Extratemp", "tempPoint"};
        for (int i = 0; i < keys.length; i++) {
            AppUtils.putStringPref(keys[i], String.valueOf(10 + i));
        }
        EarnHistoryActivity history = Robolectric.buildActivity(EarnHistoryActivity.class).setup().get();
        // views follows the same order as keys, so the screen must show each seeded value
        // unchanged: "10" on scratch_total through "14" on total_points.
        int[] views = {R.id.scratch_total, R.id.spin_total, R.id.video_total, R.id.card_total, R.id.total_points};
        for (int i = 0; i < views.length; i++) {
            assertEquals(String.valueOf(10 + i), text(history.getWindow().getDecorView(), views[i]));
        }
    }
}
