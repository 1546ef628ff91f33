/*
 * Keeps the one Application instance in a static field so AppUtils can reach a Context from
 * anywhere, and builds the four 30-second countdowns of the scratch and spin screens. The timers
 * are returned unstarted, and the caller starts them. They write straight into static views of
 * ScratchCardActivity and SpinWheelActivity, so those fields must be set before a timer starts;
 * each tick updates whatever views they hold at that moment.
 */
package com.info.videocall.randomvideo.CommonJagya;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import com.info.videocall.randomvideo.ActivityUIData.ScratchCardActivity;
import com.info.videocall.randomvideo.ActivityUIData.SpinWheelActivity;

import unnamed.AppUtils;

/**
 * The application: holds the context that AppUtils' calls use, and makes the timers that drive the
 * static views of the scratch card and spin wheel screens.
 */
public class MainAppController extends Application {

    /** The wait between cards, between spins, and before a bonus can be taken again. */
    private static final long WAIT_MILLIS = 30000;

    /**
     * Set in onCreate, which runs before any activity is created, so getContext is non-null for
     * all screen code.
     */
    private static MainAppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Rounds the remaining time up to whole seconds and pads it to two digits: 29001 ms gives
     * (29001+999)/1000 = 30, shown as "30"; 400 ms gives "01"; 0 gives "00".
     */
    private static String seconds(long millisLeft) {
        return String.format("%02d", (millisLeft + 999) / 1000);
    }

    /** The scratch bonus is closed until the timer ends. */
    public static CountDownTimer createScratchAdTimer() {
        return new CountDownTimer(WAIT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ScratchCardActivity.bonusLayout.setEnabled(false);
                ScratchCardActivity.rewardText.setText("Bonus in " + seconds(millisUntilFinished) + "s");
            }

            @Override
            public void onFinish() {
                ScratchCardActivity.bonusLayout.setEnabled(true);
                ScratchCardActivity.rewardText.setText("Bonus +50");
            }
        };
    }

    /** The next card shows when the timer ends; with no scratches left, the refill offer shows. */
    public static CountDownTimer createScratchWaitTimer() {
        // onTick hides the refill button every second so it cannot be used during the wait;
        // onFinish then chooses by the scratch count, which reads "10" before any value is stored.
        return new CountDownTimer(WAIT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ScratchCardActivity.refillButton.setVisibility(View.GONE);
                ScratchCardActivity.noScratchText.setText("Next card in " + seconds(millisUntilFinished) + " seconds.");
                ScratchCardActivity.statusText.setText("Time Left: " + seconds(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                ScratchCardActivity.statusText.setText("Time Left: 00");
                // The string is compared exactly, so only a stored "0" brings the refill offer;
                // any other value shows the card again.
                if (AppUtils.getScratch().equals("0")) {
                    ScratchCardActivity.noScratchText.setText("You have 0 scratch left, Please watch video to get more scratch.");
                    ScratchCardActivity.refillButton.setVisibility(View.VISIBLE);
                } else {
                    ScratchCardActivity.noScratchLayout.setVisibility(View.GONE);
                    ScratchCardActivity.scratchCard.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /** The spin bonus is closed until the timer ends. */
    public static CountDownTimer createSpinAdTimer() {
        return new CountDownTimer(WAIT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                SpinWheelActivity.bonusLayout.setEnabled(false);
                // The total is rewritten on each tick, so points earned during the wait appear
                // without any other hook.
                SpinWheelActivity.totalPointsText.setText("Points: " + AppUtils.getPoint());
            }

            @Override
            public void onFinish() {
                SpinWheelActivity.bonusLayout.setEnabled(true);
            }
        };
    }

    /** The wheel can spin again once the text reads "Time Left: 00". */
    public static CountDownTimer createSpinTimer() {
        return new CountDownTimer(WAIT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                SpinWheelActivity.timeLeftText.setText("Time Left: " + seconds(millisUntilFinished));
                SpinWheelActivity.totalPointsText.setText("Points: " + AppUtils.getPoint());
            }

            @Override
            public void onFinish() {
                // The text is set to "00" here because the last tick can come with a second or
                // more still left.
                SpinWheelActivity.timeLeftText.setText("Time Left: 00");
            }
        };
    }
}
