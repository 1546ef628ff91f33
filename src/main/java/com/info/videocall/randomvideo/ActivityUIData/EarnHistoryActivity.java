/*
 * Shows the per-game totals that the game screens have stored under fixed keys, each in its own
 * read-only text view.
 */
package com.info.videocall.randomvideo.ActivityUIData;

import android.os.Bundle;
import android.widget.TextView;

import com.info.videocall.randomvideo.R;

import unnamed.AppUtils;
import unnamed.BaseActivity;

/**
 * The points each game has paid, as the games store them.
 */
public class EarnHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_earn_history);
        AppUtils.setupToolbar(this, "Earn History", true);
        show(R.id.scratch_total, "scratchcardTemp");
        show(R.id.spin_total, "spintemp");
        show(R.id.video_total, "videotemp");
        show(R.id.card_total, "Extratemp");
        show(R.id.total_points, "tempPoint");
    }

    /**
     * Reads through getUserString, so a key never written shows "0"; the key names must match
     * exactly the ones the games write.
     */
    private void show(int viewId, String key) {
        ((TextView) findViewById(viewId)).setText(AppUtils.getUserString(key));
    }
}
