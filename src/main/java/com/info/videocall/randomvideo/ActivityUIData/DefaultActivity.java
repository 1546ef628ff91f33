/*
 * Builds the home screen: each button is wired once in onCreate to open its screen, and the points
 * line is refilled on every resume so totals earned on the game screens show on return.
 */
package com.info.videocall.randomvideo.ActivityUIData;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.info.videocall.randomvideo.JunoCodeForEarnMoney.Melvo_Vadhare_Coin;
import com.info.videocall.randomvideo.JunoCodeForEarnMoney.PaisaUpado_Home;
import com.info.videocall.randomvideo.JunoCodeForEarnMoney.ProfileActivity;
import com.info.videocall.randomvideo.R;
import com.info.videocall.randomvideo.TikTokVideoStatus.activity.main.MainActivity;

import unnamed.AdManager;
import unnamed.AppUtils;
import unnamed.BaseActivity;

/**
 * The home: shows the points and opens the earning screens, the videos, the wallet and the profile.
 */
public class DefaultActivity extends BaseActivity {
    TextView pointsText;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_default);
        AppUtils.setupToolbar(this, getString(R.string.app_name), false);
        pointsText = findViewById(R.id.points_tv);
        open(R.id.check_in_button, DailyCheckIn.class);
        open(R.id.scratch_button, ScratchCardActivity.class);
        open(R.id.spin_button, SpinWheelActivity.class);
        open(R.id.card_game_button, Melvo_Vadhare_Coin.class);
        open(R.id.videos_button, MainActivity.class);
        open(R.id.wallet_button, PaisaUpado_Home.class);
        open(R.id.profile_button, ProfileActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first show and on every return, so a total changed on another screen
        // appears without recreating this one; getPoint gives "0" before any points are stored.
        pointsText.setText(AppUtils.getPoint() + " points");
    }

    /**
     * This is the shared wiring for the seven buttons: a tap plays the bounce, then hands the
     * start of the screen to AdManager.openActivityWithAd with this activity as context.
     */
    private void open(int buttonId, Class screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUtils.bounceView(view);
                AdManager.openActivityWithAd(DefaultActivity.this, screen, "false");
            }
        });
    }
}
