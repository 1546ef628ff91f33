/*
 * A scratch-card reward screen: each scratch reveals a random prize of 1 to 20 points, adds it to
 * stored totals through AppUtils and lowers a stored count of scratches left. onCreate wires the
 * navigation tiles, the refill button and the bonus tile. It then sets a scratch listener that,
 * once more than 20% is uncovered, updates the stored values and shows a result dialog. The
 * dialog's OK button resets the card and draws the next prize. The same zero-or-not check runs in
 * onCreate and onResume to show either the card or the empty panel. Several views sit in public
 * static fields, so they hold whichever views the latest onCreate assigned.
 */
package com.info.videocall.randomvideo.ActivityUIData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.info.videocall.randomvideo.CommonJagya.MainAppController;
import com.info.videocall.randomvideo.CommonJagya.ScratchCard;
import com.info.videocall.randomvideo.JunoCodeForEarnMoney.Melvo_Vadhare_Coin;
import com.info.videocall.randomvideo.R;
import com.info.videocall.randomvideo.TikTokVideoStatus.activity.main.NewActivitySplash;

import java.util.Random;

import unnamed.AdManager;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.NativeAdManager;

public class ScratchCardActivity extends BaseActivity {
    private TextView pointsText;
    private TextView scratchLeftText;
    public static TextView rewardText;
    public static LinearLayout bonusLayout;
    public static ScratchCard scratchCard;
    public static LinearLayout noScratchLayout;
    public static TextView noScratchText;
    public static Button refillButton;
    LinearLayout spinWheelLayout;
    LinearLayout splashLayout;
    LinearLayout coinLayout;
    public static TextView statusText;

    /**
     * Prize for the current card, drawn before the user scratches so the amount already shows in
     * pointsText; it is replaced after every OK tap.
     */
    private String randomPoints;
    private Activity activity;
    /**
     * Only the exact string "true" counts; it changes the dialog button text to "Next" and sends
     * OK taps on to DefaultActivity.
     */
    private String firstTimeLogin = "false";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card);
        activity = this;

        AdManager.showFailAd(ScratchCardActivity.this);

        AdManager.showBackAd(ScratchCardActivity.this);

        AppUtils.openPrefs("UserData");
        AppUtils.setupToolbar(activity, getResources().getString(R.string.free_spin_card), true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Stays "false" when there are no extras or they lack this key.
            firstTimeLogin = bundle.getString("firstTimeLogin", "false");
        }
        scratchCard = findViewById(R.id.scratchCard);
        pointsText = findViewById(R.id.card_points);

        scratchLeftText = findViewById(R.id.scratch_left);
        rewardText = findViewById(R.id.reward_text);
        bonusLayout = findViewById(R.id.bonus_layout);
        statusText = findViewById(R.id.status);
        noScratchLayout = findViewById(R.id.no_scratch_layout);
        noScratchText = findViewById(R.id.no_scratch_text);
        refillButton = findViewById(R.id.refill_scratch_button);
        spinWheelLayout = findViewById(R.id.spinWheelLayout);
        splashLayout = findViewById(R.id.splashLayout);
        coinLayout = findViewById(R.id.coinLayout);
        spinWheelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.bounceView(spinWheelLayout);
                AppUtils.playSound(R.raw.tap);

                AdManager.openActivityWithAd(ScratchCardActivity.this,SpinWheelActivity.class,"false");
            }
        });
        splashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.playSound(R.raw.tap);

                AppUtils.bounceView(splashLayout);

                AdManager.openActivityWithAd(ScratchCardActivity.this,NewActivitySplash.class,"false");


            }
        });
        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.playSound(R.raw.tap);

                AppUtils.bounceView(coinLayout);

                AdManager.openActivityWithAd(ScratchCardActivity.this, Melvo_Vadhare_Coin.class,"false");


            }
        });

        // Only an exact "0" shows the empty panel, the refill button and a red badge with yellow
        // text; any other value shows the card with a green badge and white text.
        if (AppUtils.getScratch().equals("0")) {
            noScratchLayout.setVisibility(View.VISIBLE);
            noScratchText.setText("You have 0 scratch left, Please watch video to get more scratch.");
            refillButton.setVisibility(View.VISIBLE);
            scratchCard.setVisibility(View.GONE);
            scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            scratchLeftText.setTextColor(getResources().getColor(R.color.yellow));
        } else {
            noScratchLayout.setVisibility(View.GONE);
            scratchCard.setVisibility(View.VISIBLE);
            scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
            scratchLeftText.setTextColor(getResources().getColor(R.color.white));
        }

        refillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refill overwrites the stored count with "10" whatever was left, so 3 left
                // becomes 10, then hides the empty panel and shows the card again.
                AppUtils.putStringPref("scratch", "10");
                scratchLeftText.setText("Scratch Left: " + AppUtils.getScratch());
                scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
                scratchLeftText.setTextColor(getResources().getColor(R.color.white));
                noScratchLayout.setVisibility(View.GONE);
                scratchCard.setVisibility(View.VISIBLE);
            }
        });

        bonusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.playSound(R.raw.tap);

                AdManager.showBackAd(ScratchCardActivity.this);
                AppUtils.bounceView(bonusLayout);
                // The bonus adds a fixed 50 to the stored "point" value, e.g. "120" becomes "170";
                // the stored value must be an integer string, since parseInt throws otherwise and
                // nothing here catches it.
                MainAppController.createScratchAdTimer().start();
                int tempPoint = Integer.parseInt(AppUtils.getPoint());
                tempPoint = tempPoint + 50;
                AppUtils.putStringPref("point", String.valueOf(tempPoint));
            }
        });

        scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.scratchcard));

        // generate random points for scratch every time

        randomPoints = generateRandomPoints();
        scratchLeftText.setText("Scratch Left: " + AppUtils.getScratch());

        /*
         * Triggers when user is scratching the scratch area
         * */
        scratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {
                // reveal the result once more than 20% is scratched
                if (visiblePercent > 0.2) {
                    try {
                        ScratchCardActivity.scratchCard.setVisibility(View.GONE);
                        noScratchLayout.setVisibility(View.VISIBLE);

                        // add points to the stored totals
                        int tempPoint = Integer.parseInt(AppUtils.getTempPoints()) + Integer.parseInt(randomPoints);
                        int dailyScratch = Integer.parseInt(AppUtils.getScratchCount()) + 1;
                        int remainingScratch = Integer.parseInt(AppUtils.getScratch()) - 1;
                        int point = Integer.parseInt(AppUtils.getPoint());

                        point = point + Integer.parseInt(randomPoints);
                        AppUtils.putStringPref("point", String.valueOf(point));

                        AppUtils.putStringPref("tempPoint", String.valueOf(tempPoint));
                        AppUtils.putStringPref("scratchCount", String.valueOf(dailyScratch));
                        AppUtils.putStringPref("scratch", String.valueOf(remainingScratch));
                        // scratchcardTemp is parsed only after the four writes above, so a
                        // non-numeric value there keeps those writes but jumps to the empty catch
                        // and no dialog appears.
                        AppUtils.putStringPref("scratchcardTemp", String.valueOf(Integer.parseInt(AppUtils.getUserString("scratchcardTemp")) + Integer.parseInt(randomPoints)));
                        scratchLeftText.setText("Scratch Left: " + AppUtils.getScratch());

                        AppUtils.setupToolbar(activity, getResources().getString(R.string.free_spin_card), true);

                        // When the count reaches "0" only the badge colours change here; the
                        // empty-panel text and the refill button are set by the checks in onCreate
                        // and onResume.
                        if (AppUtils.getScratch().equals("0")) {
                            scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                            scratchLeftText.setTextColor(getResources().getColor(R.color.yellow));
                        }
                        AppUtils.playSound(R.raw.fallshort);

                        final Dialog dialog = new Dialog(activity, R.style.Theme_Transparent);
                        dialog.setContentView(R.layout.scratch_card_result_dialog);

                        AdManager.showFailAd(ScratchCardActivity.this);


                        FrameLayout nativeAdLayout = dialog.findViewById(R.id.native_ad_layout);
                        ImageView ad_thumbnail = dialog.findViewById(R.id.ad_thumbnail);

                        NativeAdManager adManager = new NativeAdManager();
                        adManager.showNativeAd(ScratchCardActivity.this, nativeAdLayout, ad_thumbnail);

                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // The dialog cannot be cancelled with back or an outside tap, so the OK
                        // button below is the only way to close it.
                        dialog.setCancelable(false);
                        dialog.show();
                        TextView pointsText = dialog.findViewById(R.id.result);
                        Button okButton = dialog.findViewById(R.id.button_ok);

                        if (firstTimeLogin.equals("true")) {
                            okButton.setText("Next");
                        }

                        pointsText.setText("You won " + randomPoints + " points!");

                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    AppUtils.bounceView(okButton);
                                    dialog.dismiss();
                                    // Order matters: the dialog closes, the card is reset and a
                                    // new prize is drawn and shown before any navigation; a
                                    // first-time user is then sent to DefaultActivity with
                                    // FLAG_ACTIVITY_CLEAR_TOP.
                                    scratchCard.reset();
                                    randomPoints = generateRandomPoints();
                                    if (firstTimeLogin.equals("true")) {
                                        Intent explorerIntent = new Intent(activity, DefaultActivity.class);
                                        explorerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(explorerIntent);
                                        overridePendingTransition(R.anim.enter_from_left_anim, R.anim.do_nothing);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                        // Started right after the dialog is shown, while the listener's try block
                        // is still running.
                        MainAppController.createScratchWaitTimer().start();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the onCreate check so the panel and badge match the stored count after returning
        // from another screen, such as one reached through the tiles.
        if (AppUtils.getScratch().equals("0")) {
            noScratchLayout.setVisibility(View.VISIBLE);
            noScratchText.setText("You have 0 scratch left, Please watch video to get more scratch.");
            refillButton.setVisibility(View.VISIBLE);
            scratchCard.setVisibility(View.GONE);
            scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            scratchLeftText.setTextColor(getResources().getColor(R.color.yellow));
        } else {
            noScratchLayout.setVisibility(View.GONE);
            scratchCard.setVisibility(View.VISIBLE);
            scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
            scratchLeftText.setTextColor(getResources().getColor(R.color.white));
        }

    }

    /*
     * Generates random amount to display random points
     * */
    private String generateRandomPoints() {

        Random random = new Random();

        // nextInt(20) returns 0 to 19 and the +1 shifts it to 1 to 20, e.g. a draw of 0 gives "1"
        // and pointsText shows "1 Pt".
        String temp = String.valueOf(random.nextInt(20) + 1);
        pointsText.setText(temp + " Pt");

        return temp;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; leaving the screen is left entirely to
        // AdManager.showAdBeforeExit.
        AdManager.showAdBeforeExit(ScratchCardActivity.this);

    }
}
