/*
 * Card game that pays coins. Each tap on one of six face-down cards draws 5 to 50 coins into
 * totalCoins, flips the card and turns over the next of three stamps. The third reveal stores the
 * current time under "get_extra_time", adds the total to the stored "point" balance and shows a
 * result dialog. For 120 minutes after that time, onCreate sets hasExtraTime, which blocks card
 * taps and turns the dialog into a countdown. Three buttons open other reward screens through
 * AdManager.
 */
package com.info.videocall.randomvideo.JunoCodeForEarnMoney;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.info.videocall.randomvideo.ActivityUIData.ScratchCardActivity;
import com.info.videocall.randomvideo.ActivityUIData.SpinWheelActivity;
import com.info.videocall.randomvideo.R;
import com.info.videocall.randomvideo.TikTokVideoStatus.activity.main.NewActivitySplash;

import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.AdManager;
import unnamed.AppUtils;
import unnamed.NativeAdManager;

public class Melvo_Vadhare_Coin extends SadiActivity implements View.OnClickListener {

    /**
     * onClick matches these cards by view id to the result label with the same number.
     */
    ImageView cardOne;
    ImageView cardTwo;
    ImageView cardThree;
    ImageView cardFour;
    ImageView cardFive;
    ImageView cardSix;

    /**
     * Turned over in order, one per reveal, so they show how many of the three picks are used.
     */
    ImageView stampOne, stampTwo, stampThree;

    TextView  resultOne, resultTwo, resultThree, resultFour, resultFive, resultSix;
    LinearLayout scratchCardButton, spinWheelButton, splashButton;
    Dialog dialog;
    CountDownTimer countDownTimer;
    /**
     * Written as a side effect of isCooldownActive and read by showResultDialog to start the
     * countdown, so it means something only after that check returned true.
     */
    long remainingMillis;
    LinearLayout dialogCloseButton;
    ImageView dialogIcon;
    TextView dialogTimer;
    TextView dialogTitle, dialogWaitText;
    ImageView backButton;






    /**
     * Both bounds are inclusive in drawCoins.
     */
    final int minCoins = 5;
    final int maxCoins = 50;
    /**
     * Set only when the cool-down was active at creation and never cleared while this activity
     * lives.
     */
    Boolean hasExtraTime = false;
    /**
     * Running sum of this visit's draws; showResultDialog credits it once.
     */
    int totalCoins = 0;
    /**
     * Counts every tap on a card, including taps that the guard in onClick ignores.
     */
    int clickCount = 0;



    @Override
    public void onCreate(@Nullable Bundle bundle) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.d_activity_vadhare_earn);

        AdManager.showFailAd(this);
        AdManager.showBackAd(this);




        // Runs before any views are bound; that works because the dialog looks up its own views.
        // isCooldownActive must run first so that remainingMillis is set.
        if (isCooldownActive("get_extra_time")) {
            hasExtraTime = true;
            showResultDialog();

        }


        stampOne = findViewById(R.id.ImSt1);
        stampTwo = findViewById(R.id.ImSt2);
        stampThree = findViewById(R.id.ImSt3);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        cardOne = findViewById(R.id.c1);
        cardOne.setOnClickListener(this);
        cardTwo = findViewById(R.id.c2);
        cardTwo.setOnClickListener(this);
        cardThree = findViewById(R.id.c3);
        cardThree.setOnClickListener(this);
        cardFour = findViewById(R.id.c4);
        cardFour.setOnClickListener(this);
        cardFive = findViewById(R.id.c5);
        cardFive.setOnClickListener(this);
        cardSix = findViewById(R.id.c6);
        cardSix.setOnClickListener(this);


        resultOne = findViewById(R.id.result_one);
        resultTwo = findViewById(R.id.result_two);
        resultThree = findViewById(R.id.result_three);
        resultFour = findViewById(R.id.result_four);
        resultFive = findViewById(R.id.result_five);
        resultSix = findViewById(R.id.result_six);

        scratchCardButton = findViewById(R.id.ScratchCard);
        splashButton = findViewById(R.id.Splash);
        spinWheelButton = findViewById(R.id.SpinWheel);
        scratchCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.bounceView(scratchCardButton);
                AdManager.openActivityWithAd(Melvo_Vadhare_Coin.this, ScratchCardActivity.class, "false");
            }
        });

        splashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.bounceView(splashButton);
                AdManager.openActivityWithAd(Melvo_Vadhare_Coin.this, NewActivitySplash.class, "false");
            }
        });
        spinWheelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.bounceView(spinWheelButton);
                AdManager.openActivityWithAd(Melvo_Vadhare_Coin.this, SpinWheelActivity.class, "false");
            }
        });
    }

    // True while less than 120 minutes have passed since the time stored under the key
    private boolean isCooldownActive(String key) {
        // The 0L default means no game has been finished yet, so the method returns false.
        Long lastTime = AppUtils.getLongPref(key, 0L);
        if (lastTime > 0) {
            long elapsed = currentTimeMillis() - lastTime;
            // Example: a game ended 30 minutes ago gives 7,200,000 − 1,800,000 = 5,400,000 ms
            // left, so the cool-down is active. At exactly 120 minutes the result is 0 and still
            // counts as active.
            remainingMillis = TimeUnit.MINUTES.toMillis(120) - elapsed;
            return remainingMillis >= 0;
        }
        return false;
    }

    private long currentTimeMillis() {
        // Wall-clock milliseconds since the epoch, the same scale as the stored time.
        return new Date().getTime();
    }


    @Override
    public void onClick(View view) {
        // The counter goes up before the guard, so from the fourth tap on every tap is ignored.
        clickCount++;
        // During the cool-down the cards stay closed, also once its dialog is closed.
        if (clickCount < 4 && !hasExtraTime) {
            // Each case fills and shows the matching label before the flip starts, so the label is
            // ready when the card opens.
            switch (view.getId()) {
                case R.id.c1:
                    resultOne.setVisibility(View.VISIBLE);
                    resultOne.setText(String.valueOf(drawCoins()) + " coins");
                    flipCardAndReveal(cardOne);
                    return;
                case R.id.c2:
                    resultTwo.setVisibility(View.VISIBLE);
                    resultTwo.setText(String.valueOf(drawCoins()) + " coins");
                    flipCardAndReveal(cardTwo);
                    return;
                case R.id.c3:
                    resultThree.setVisibility(View.VISIBLE);
                    resultThree.setText(String.valueOf(drawCoins()) + " coins");
                    flipCardAndReveal(cardThree);
                    return;
                case R.id.c4:
                    resultFour.setVisibility(View.VISIBLE);
                    resultFour.setText(String.valueOf(drawCoins()) + " coins");
                    flipCardAndReveal(cardFour);
                    return;
                case R.id.c5:
                    resultFive.setVisibility(View.VISIBLE);
                    resultFive.setText(String.valueOf(drawCoins()) + " coins");
                    flipCardAndReveal(cardFive);
                    return;
                case R.id.c6:
                    resultSix.setVisibility(View.VISIBLE);
                    resultSix.setText(String.valueOf(drawCoins()) + " coins");
                    flipCardAndReveal(cardSix);
                    return;
                default:
                    return;
            }
        }

    }

    private int drawCoins() {
        // nextInt(46) returns 0 to 45 and adding 5 gives 5 to 50; for example a draw of 12 pays 17
        // coins.
        int coins = new Random().nextInt((maxCoins - minCoins) + 1) + minCoins;
        totalCoins += coins;
        return coins;
    }

    private void flipCardAndReveal(ImageView view) {
        // The first half shrinks the width to zero, the listener swaps in the open image, and the
        // second half widens it again, which reads as a card turning over.
        final ObjectAnimator firstHalf = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.0f);
        final ObjectAnimator secondHalf = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f);
        firstHalf.setInterpolator(new DecelerateInterpolator());
        secondHalf.setInterpolator(new AccelerateDecelerateInterpolator());
        firstHalf.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                view.setImageResource(R.drawable.open);
                secondHalf.start();
            }
        });
        firstHalf.start();


        // The guard in onClick keeps clickCount between 1 and 3 here, so the else branch is always
        // the third reveal.
        if (clickCount == 1) {
            flipStamp(stampOne);
        } else if (clickCount == 2) {
            flipStamp(stampTwo);
        } else {
            flipStamp(stampThree);
            // The time is stored before the dialog opens, so any onCreate within the next 120
            // minutes finds the cool-down.
            AppUtils.putLongPref("get_extra_time", currentTimeMillis());
            showResultDialog();
        }


    }

    private void showResultDialog() {
        // A full-screen dialog that Back cannot cancel; only its OK button dismisses it.
        dialog = new Dialog(Melvo_Vadhare_Coin.this, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.dialog_timer);
        AdManager.showFailAd(this);
        FrameLayout adFrameLayout = dialog.findViewById(R.id.nativeadsbig);
        ImageView closeButton = dialog.findViewById(R.id.close_ad_showid);
        NativeAdManager nativeAdManager = new NativeAdManager();
        nativeAdManager.showNativeAd(this, adFrameLayout, closeButton);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        dialogIcon = dialog.findViewById(R.id.dialog_icon);
        dialogTimer = dialog.findViewById(R.id.timer_tv);
        dialogTitle = dialog.findViewById(R.id.dialog_title);
        dialogWaitText = dialog.findViewById(R.id.etWait);
        dialogCloseButton = dialog.findViewById(R.id.ok_btn);
        // This is the first text shown; during a cool-down the countdown ticks overwrite it.
        dialogTimer.setText("You have earned " + String.valueOf(totalCoins) + " Coins");

        // The cool-down's dialog pays nothing and keeps the last game's total.
        if (!hasExtraTime) {
            // Example: a stored "200" plus 60 coins is saved as "260"; parseInt throws if the
            // stored value is not an integer.
            AppUtils.putStringPref("point", "" + (Integer.parseInt(AppUtils.getPoint()) + totalCoins));
            AppUtils.putStringPref("Extratemp", "" + String.valueOf(totalCoins));
        }
        if (hasExtraTime) {
            dialogTitle.setText("Sorry");
            dialogWaitText.setVisibility(View.VISIBLE);
            dialogWaitText.setText("Please try after");
            dialogIcon.setImageResource(R.drawable.calender);
            // Ticks once a second, starting from the time left that isCooldownActive stored.
            startCountdown(remainingMillis, 1000);
        }
        dialogCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    public void startCountdown(final long millisInFuture, final long countdownInterval) {
        countDownTimer = new CountDownTimer(millisInFuture, countdownInterval) {
            public void onTick(long millisUntilFinished) {
                // Example: 5,400,000 ms gives 5400 seconds, so 1 hour with 1800 left, then 30
                // minutes with 0 left, shown as "1:30:0"; the fields are not zero-padded.
                int seconds = (int) (millisUntilFinished / 1000);
                int hours = seconds / 3600;
                int remainder = seconds - (hours * 3600);
                int minutes = remainder / 60;
                remainder = remainder - (minutes * 60);
                dialogTimer.setText(hours + ":" + minutes + ":" + remainder);
            }

            public void onFinish() {
                // The dialog stays open until OK is tapped, and cards stay blocked because
                // hasExtraTime is not cleared.
                dialogTimer.setText("00:00:00");
                cancel();
            }
        };
        countDownTimer.start();
    }


    @Override
    public void onDestroy() {
        // Cancelling stops ticks from writing to the dialog's views after the screen is gone, and
        // dismissing closes the dialog's window together with the activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The same two-half flip as the cards, but it reveals the coin image.
     */
    private void flipStamp(ImageView view) {
        final ObjectAnimator firstHalf = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.0f);
        final ObjectAnimator secondHalf = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f);
        firstHalf.setInterpolator(new DecelerateInterpolator());
        secondHalf.setInterpolator(new AccelerateDecelerateInterpolator());
        firstHalf.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                view.setImageResource(R.drawable.coin);
                secondHalf.start();
            }
        });
        firstHalf.start();
    }
}
