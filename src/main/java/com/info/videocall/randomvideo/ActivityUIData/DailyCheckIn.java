/*
 * Runs a seven-day check-in streak screen whose progress lives in preferences: the keys "day1" to
 * "day7" mark completed days, and "checkInDate" holds the last check-in date as text. onCreate
 * formats today's and yesterday's dates and compares them with the stored date. It clears the
 * streak through resetCheckIn when a full week is done or a day was missed, then enables and
 * animates only the first day whose key is absent. A click in onClick adds that day's reward to
 * "point" and "tempPoint", records the day and date, restyles the button and opens
 * showRewardDialog. refreshDayViews repaints every day from the stored keys, so it must run after
 * any reset.
 */
package com.info.videocall.randomvideo.ActivityUIData;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.info.videocall.randomvideo.R;
import com.info.videocall.randomvideo.TikTokVideoStatus.activity.main.NewActivitySplash;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.BaseActivity;
import unnamed.AdManager;
import unnamed.NativeAdManager;
import unnamed.AppUtils;

/**
 * Check-in screen that also acts as the click listener for the seven day buttons; the three extra
 * layouts get their own anonymous listeners.
 */
public class DailyCheckIn extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity so that anonymous listeners and dialog code can use it as a Context
     * without qualifying this.
     */
    private Activity activity;
    /**
     * Day buttons are TextViews here, so enabling, tinting and text color work on them directly;
     * the reward and icon views below are swapped per day between the pending and completed look.
     */
    private TextView day1Button, day2Button, day3Button, day4Button, day5Button, day6Button, day7Button;
    private TextView day1Reward, day2Reward, day3Reward, day4Reward, day5Reward, day6Reward, day7Reward;
    private ImageView day1Icon, day2Icon, day3Icon, day4Icon, day5Icon, day6Icon, day7Icon;
    /**
     * Set once in onCreate and written as "checkInDate" on each click, so the stored value and
     * later comparisons use the same text format.
     */
    private String todayDate;
    /**
     * Read only inside onCreate, to tell a continuing streak from a broken one.
     */
    private String yesterdayDate;
    LinearLayout scratchLayout;
    LinearLayout spinLayout;
    LinearLayout splashLayout;
    /**
     * Used by onClick to log one event per day-button click.
     */
    FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);

        activity = this;
        analytics = FirebaseAnalytics.getInstance(this);
        AdManager.showFailAd(this);

        loadAds();
        AppUtils.openPrefs("UserData");
        AppUtils.setupToolbar(activity, getResources().getString(R.string.daily_check_in), true);

        // adPlusLayout is looked up but not used further here; the frame and icon are what get
        // passed to the native ad call.
        RelativeLayout adPlusLayout = activity.findViewById(R.id.adPlusLayout);
        ImageView adPlusIcon = activity.findViewById(R.id.adPlusIcon);
        FrameLayout adPlusFrame = activity.findViewById(R.id.adPlusFrame);
        NativeAdManager nativeAdManager = new NativeAdManager();
        nativeAdManager.showNativeAd(this, adPlusFrame, adPlusIcon);

        // Setup day buttons and rewards
        day1Button = findViewById(R.id.day1);
        day2Button = findViewById(R.id.day2);
        day3Button = findViewById(R.id.day3);
        day4Button = findViewById(R.id.day4);
        day5Button = findViewById(R.id.day5);
        day6Button = findViewById(R.id.day6);
        day7Button = findViewById(R.id.day7);

        day1Reward = findViewById(R.id.day1_reward);
        day2Reward = findViewById(R.id.day2_reward);
        day3Reward = findViewById(R.id.day3_reward);
        day4Reward = findViewById(R.id.day4_reward);
        day5Reward = findViewById(R.id.day5_reward);
        day6Reward = findViewById(R.id.day6_reward);
        day7Reward = findViewById(R.id.day7_reward);

        day1Icon = findViewById(R.id.day1_icon);
        day2Icon = findViewById(R.id.day2_icon);
        day3Icon = findViewById(R.id.day3_icon);
        day4Icon = findViewById(R.id.day4_icon);
        day5Icon = findViewById(R.id.day5_icon);
        day6Icon = findViewById(R.id.day6_icon);
        day7Icon = findViewById(R.id.day7_icon);

        // All seven buttons share this activity's onClick, which dispatches on the view id, so a
        // new day button must also get a case there.
        day1Button.setOnClickListener(this);
        day2Button.setOnClickListener(this);
        day3Button.setOnClickListener(this);
        day4Button.setOnClickListener(this);
        day5Button.setOnClickListener(this);
        day6Button.setOnClickListener(this);
        day7Button.setOnClickListener(this);

        // Get Current Date
        Date currentTime = Calendar.getInstance().getTime();
        // Stored and current dates are compared as whole strings with equals, so this pattern must
        // stay the same as the one used when "checkInDate" was written. A different pattern would
        // never match, and every visit would reset the streak.
        String dateFormat = "dd-MMM-yyyy";
        SimpleDateFormat dateFormatLocal = new SimpleDateFormat(dateFormat);
        todayDate = dateFormatLocal.format(currentTime);

        // Get Yesterday's Date
        Calendar yesterdayCalendar = Calendar.getInstance();
        // Calendar.add on DATE with -1 rolls back across month and year boundaries, so the first
        // day of a month correctly yields the last day of the previous month.
        yesterdayCalendar.add(Calendar.DATE, -1);
        yesterdayDate = dateFormatLocal.format(yesterdayCalendar.getTime());

        // If already checked in today
        if (AppUtils.getCheckInDate().equals(todayDate)) {
            // Disable all buttons if already checked in today
            day1Button.setEnabled(false);
            // Already checked in today, so every day stays disabled and no reset is considered.
            // Visuals still come from refreshDayViews at the end of onCreate.
            day2Button.setEnabled(false);
            day3Button.setEnabled(false);
            day4Button.setEnabled(false);
            day5Button.setEnabled(false);
            day6Button.setEnabled(false);
            day7Button.setEnabled(false);

        } else {
            // Reset the streak after a completed week or a missed day
            if (AppUtils.openPrefs("UserData").contains("day7")) {
                // A stored "day7" key means the week was completed on an earlier date, because
                // today's date failed the check above. The streak starts over and day 1 becomes
                // the enabled button below.
                resetCheckIn();

            } else {
                // If day7 is not set, check if the last checked-in date is not yesterday
                if (!AppUtils.getCheckInDate().equals(yesterdayDate)) {
                    // Any stored date other than yesterday's string means at least one day was
                    // skipped. For example, a last check-in two days ago clears all day keys, and
                    // the user restarts at day 1 with 10 points. "checkInDate" itself is left
                    // unchanged here.
                    resetCheckIn();
                }
            }

            // Enable buttons based on check-in status
            if (!AppUtils.openPrefs("UserData").contains("day1")) {
                // The chain enables the first day in order whose key is missing, so exactly one
                // button is active and animated. The case of all seven keys present can't reach
                // here, since a stored "day7" was already cleared by the reset above.
                day1Button.setEnabled(true);
                AppUtils.startButtonAnimation(day1Button);
                day2Button.setEnabled(false);
                day3Button.setEnabled(false);
                day4Button.setEnabled(false);
                day5Button.setEnabled(false);
                day6Button.setEnabled(false);
                day7Button.setEnabled(false);
            } else if (!AppUtils.openPrefs("UserData").contains("day2")) {
                day1Button.setEnabled(false);
                day2Button.setEnabled(true);
                AppUtils.startButtonAnimation(day2Button);
                day3Button.setEnabled(false);
                day4Button.setEnabled(false);
                day5Button.setEnabled(false);
                day6Button.setEnabled(false);
                day7Button.setEnabled(false);
            } else if (!AppUtils.openPrefs("UserData").contains("day3")) {
                day1Button.setEnabled(false);
                day2Button.setEnabled(false);
                day3Button.setEnabled(true);
                AppUtils.startButtonAnimation(day3Button);
                day4Button.setEnabled(false);
                day5Button.setEnabled(false);
                day6Button.setEnabled(false);
                day7Button.setEnabled(false);
            } else if (!AppUtils.openPrefs("UserData").contains("day4")) {
                day1Button.setEnabled(false);
                day2Button.setEnabled(false);
                day3Button.setEnabled(false);
                day4Button.setEnabled(true);
                AppUtils.startButtonAnimation(day4Button);
                day5Button.setEnabled(false);
                day6Button.setEnabled(false);
                day7Button.setEnabled(false);
            } else if (!AppUtils.openPrefs("UserData").contains("day5")) {
                day1Button.setEnabled(false);
                day2Button.setEnabled(false);
                day3Button.setEnabled(false);
                day4Button.setEnabled(false);
                day5Button.setEnabled(true);
                AppUtils.startButtonAnimation(day5Button);
                day6Button.setEnabled(false);
                day7Button.setEnabled(false);
            } else if (!AppUtils.openPrefs("UserData").contains("day6")) {
                day1Button.setEnabled(false);
                day2Button.setEnabled(false);
                day3Button.setEnabled(false);
                day4Button.setEnabled(false);
                day5Button.setEnabled(false);
                day6Button.setEnabled(true);
                AppUtils.startButtonAnimation(day6Button);
                day7Button.setEnabled(false);
            } else if (!AppUtils.openPrefs("UserData").contains("day7")) {
                day1Button.setEnabled(false);
                day2Button.setEnabled(false);
                day3Button.setEnabled(false);
                day4Button.setEnabled(false);
                day5Button.setEnabled(false);
                day6Button.setEnabled(false);
                day7Button.setEnabled(true);
                AppUtils.startButtonAnimation(day7Button);

            }
        }
        // These three layouts are wired after the streak logic. The refreshDayViews call at the
        // end of onCreate then paints the days from the keys as they stand after any reset.
        scratchLayout = findViewById(R.id.scratchGiftLayout);
        spinLayout = findViewById(R.id.spinWheelLayout);
        splashLayout = findViewById(R.id.appOpenLayout);

        scratchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.bounceView(scratchLayout);
                // Each shortcut bounces its layout, then hands navigation to AdManager with the
                // target activity class and the string "false".
                AdManager.openActivityWithAd(activity,ScratchCardActivity.class,"false");
            }
        });
        splashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.bounceView(splashLayout);

                AdManager.openActivityWithAd(activity,NewActivitySplash.class,"false");
            }
        });

        spinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.bounceView(spinLayout);

                AdManager.openActivityWithAd(activity,SpinWheelActivity.class,"false");
            }
        });
        // Update UI for all days
        refreshDayViews();
    }

    /**
     * Each day case follows the same steps. It parses the stored totals, adds the day's reward to
     * both "point" and "tempPoint", and writes the day key and today's date. It then switches the
     * button to the completed look and shows the dialog with the same amount. Rewards rise by 5
     * from 10 on day 1 to 40 on day 7, which makes 175 points for a full week.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.day1:
                // Integer.parseInt("10") is the constant 10. The stored total must be a decimal
                // integer string, or parseInt throws NumberFormatException before anything is
                // written. For example, a stored "120" becomes 130.
                int point1_int = Integer.parseInt(AppUtils.getPoint()) + Integer.parseInt("10");
                int temppoint1_int = Integer.parseInt(AppUtils.getTempPoints()) + Integer.parseInt("10");
                AppUtils.putUserBoolean("day1", true);
                // Writing today's date makes any later onCreate today take the all-disabled
                // branch. Tomorrow it matches yesterdayDate, so the streak continues with the next
                // missing day.
                AppUtils.putStringPref("checkInDate", todayDate);
                AppUtils.putStringPref("point", String.valueOf(point1_int));
                AppUtils.putStringPref("tempPoint", String.valueOf(temppoint1_int));
                // clearAnimation stops any view animation running on the button, such as the one
                // started in onCreate, before it is disabled.
                day1Button.clearAnimation();
                day1Button.setEnabled(false);
                // Applies the same tint, text color and reward/icon swap as the completed branch
                // of refreshDayViews, so the live view matches what a later refresh would draw.
                day1Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.primary_color_light), PorterDuff.Mode.SRC_ATOP);
                day1Button.setTextColor(activity.getResources().getColor(R.color.white));
                day1Reward.setVisibility(View.GONE);
                day1Icon.setVisibility(View.VISIBLE);
                // The amount shown is passed as text and isn't derived from the parsed sum, so a
                // change to a reward must update both numbers in the case.
                showRewardDialog("10");
                break;

            case R.id.day2:
                int point2_int = Integer.parseInt(AppUtils.getPoint()) + Integer.parseInt("15");
                int temppoint2_int = Integer.parseInt(AppUtils.getTempPoints()) + Integer.parseInt("15");
                AppUtils.putUserBoolean("day2", true);
                AppUtils.putStringPref("checkInDate", todayDate);
                AppUtils.putStringPref("point", String.valueOf(point2_int));
                AppUtils.putStringPref("tempPoint", String.valueOf(temppoint2_int));
                day2Button.clearAnimation();
                day2Button.setEnabled(false);
                day2Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.primary_color_light), PorterDuff.Mode.SRC_ATOP);
                day2Button.setTextColor(activity.getResources().getColor(R.color.white));
                day2Reward.setVisibility(View.GONE);
                day2Icon.setVisibility(View.VISIBLE);
                showRewardDialog("15");
                break;

            case R.id.day3:
                // Day 3 adds 20. With a stored "point" of 30 after days 1 and 2 from zero, the new
                // value written is 50.
                int point3_int = Integer.parseInt(AppUtils.getPoint()) + Integer.parseInt("20");
                int temppoint3_int = Integer.parseInt(AppUtils.getTempPoints()) + Integer.parseInt("20");
                AppUtils.putUserBoolean("day3", true);
                AppUtils.putStringPref("checkInDate", todayDate);
                AppUtils.putStringPref("point", String.valueOf(point3_int));
                AppUtils.putStringPref("tempPoint", String.valueOf(temppoint3_int));
                day3Button.clearAnimation();
                day3Button.setEnabled(false);
                day3Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.primary_color_light), PorterDuff.Mode.SRC_ATOP);
                day3Button.setTextColor(activity.getResources().getColor(R.color.white));
                day3Reward.setVisibility(View.GONE);
                day3Icon.setVisibility(View.VISIBLE);
                showRewardDialog("20");
                break;

            case R.id.day4:
                int point4_int = Integer.parseInt(AppUtils.getPoint()) + Integer.parseInt("25");
                int temppoint4_int = Integer.parseInt(AppUtils.getTempPoints()) + Integer.parseInt("25");
                AppUtils.putUserBoolean("day4", true);
                AppUtils.putStringPref("checkInDate", todayDate);
                AppUtils.putStringPref("point", String.valueOf(point4_int));
                AppUtils.putStringPref("tempPoint", String.valueOf(temppoint4_int));
                day4Button.clearAnimation();
                day4Button.setEnabled(false);
                day4Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.primary_color_light), PorterDuff.Mode.SRC_ATOP);
                day4Button.setTextColor(activity.getResources().getColor(R.color.white));
                day4Reward.setVisibility(View.GONE);
                day4Icon.setVisibility(View.VISIBLE);
                showRewardDialog("25");
                break;

            case R.id.day5:
                int point5_int = Integer.parseInt(AppUtils.getPoint()) + Integer.parseInt("30");
                int temppoint5_int = Integer.parseInt(AppUtils.getTempPoints()) + Integer.parseInt("30");
                AppUtils.putUserBoolean("day5", true);
                AppUtils.putStringPref("checkInDate", todayDate);
                AppUtils.putStringPref("point", String.valueOf(point5_int));
                AppUtils.putStringPref("tempPoint", String.valueOf(temppoint5_int));
                day5Button.clearAnimation();
                day5Button.setEnabled(false);
                day5Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.primary_color_light), PorterDuff.Mode.SRC_ATOP);
                day5Button.setTextColor(activity.getResources().getColor(R.color.white));
                day5Reward.setVisibility(View.GONE);
                day5Icon.setVisibility(View.VISIBLE);
                showRewardDialog("30");
                break;

            case R.id.day6:
                int point6_int = Integer.parseInt(AppUtils.getPoint()) + Integer.parseInt("35");
                int temppoint6_int = Integer.parseInt(AppUtils.getTempPoints()) + Integer.parseInt("35");
                AppUtils.putUserBoolean("day6", true);
                AppUtils.putStringPref("checkInDate", todayDate);
                AppUtils.putStringPref("point", String.valueOf(point6_int));
                AppUtils.putStringPref("tempPoint", String.valueOf(temppoint6_int));
                day6Button.clearAnimation();
                day6Button.setEnabled(false);
                day6Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.primary_color_light), PorterDuff.Mode.SRC_ATOP);
                day6Button.setTextColor(activity.getResources().getColor(R.color.white));
                day6Reward.setVisibility(View.GONE);
                day6Icon.setVisibility(View.VISIBLE);
                showRewardDialog("35");
                break;

            case R.id.day7:
                int point7_int = Integer.parseInt(AppUtils.getPoint()) + Integer.parseInt("40");
                int temppoint7_int = Integer.parseInt(AppUtils.getTempPoints()) + Integer.parseInt("40");
                // Storing "day7" completes the week. The next onCreate on a later date sees this
                // key and calls resetCheckIn before enabling day 1 again.
                AppUtils.putUserBoolean("day7", true);
                AppUtils.putStringPref("checkInDate", todayDate);
                AppUtils.putStringPref("point", String.valueOf(point7_int));
                AppUtils.putStringPref("tempPoint", String.valueOf(temppoint7_int));
                day7Button.clearAnimation();
                day7Button.setEnabled(false);
                day7Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.primary_color_light), PorterDuff.Mode.SRC_ATOP);
                day7Button.setTextColor(activity.getResources().getColor(R.color.white));
                day7Reward.setVisibility(View.GONE);
                day7Icon.setVisibility(View.VISIBLE);
                // The day 7 dialog reports 40, the largest single reward in the table.
                showRewardDialog("40");
                break;

            default:
                break;
        }
        // Runs after every click that reaches this listener, including the default case, and calls
        // setupToolbar again after the point values have been written.
        AppUtils.setupToolbar(activity, getResources().getString(R.string.daily_check_in), true);
        Bundle dailySpinParams = new Bundle();
        // The event name "DC" and its "ButtonClick" parameter are the same for every day, so
        // analytics can't tell which day was claimed.
        dailySpinParams.putString("ButtonClick", "daily_check");
        analytics.logEvent("DC", dailySpinParams);



    }
    /**
     * Removes each day key that is present and leaves "checkInDate" and the point totals
     * untouched. Afterwards none of "day1" to "day7" exists, which is what the enabling chain in
     * onCreate relies on to pick day 1.
     */
    public void resetCheckIn() {
        if (AppUtils.openPrefs("UserData").contains("day1")) {
            AppUtils.removePref("day1");
        }
        if (AppUtils.openPrefs("UserData").contains("day2")) {
            AppUtils.removePref("day2");
        }
        if (AppUtils.openPrefs("UserData").contains("day3")) {
            AppUtils.removePref("day3");
        }
        if (AppUtils.openPrefs("UserData").contains("day4")) {
            AppUtils.removePref("day4");
        }
        if (AppUtils.openPrefs("UserData").contains("day5")) {
            AppUtils.removePref("day5");
        }
        if (AppUtils.openPrefs("UserData").contains("day6")) {
            AppUtils.removePref("day6");
        }
        if (AppUtils.openPrefs("UserData").contains("day7")) {
            AppUtils.removePref("day7");
        }
    }
    /**
     * Repaints all seven days from key presence alone and never changes enabled state; onCreate
     * and onClick decide which button is clickable.
     */
    public void refreshDayViews() {
        // Ensure that all visual elements reflect the stored check-in state.

        // Day 1
        if (AppUtils.openPrefs("UserData").contains("day1")) {
            // If the day is completed, set the button and reward state to completed
            day1Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.primary_color_light), PorterDuff.Mode.SRC_ATOP);
            day1Button.setTextColor(activity.getResources().getColor(R.color.white));
            day1Reward.setVisibility(View.GONE);
            day1Icon.setVisibility(View.VISIBLE);
        } else {
            // If the day is not completed, reset the button and reward state to default
            day1Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.sec_background_color), PorterDuff.Mode.SRC_ATOP);
            day1Button.setTextColor(activity.getResources().getColor(R.color.bg_btn_dark));
            day1Reward.setVisibility(View.VISIBLE);
            day1Icon.setVisibility(View.GONE);
        }

        // Day 2
        if (AppUtils.openPrefs("UserData").contains("day2")) {
            day2Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.primary_color_light), PorterDuff.Mode.SRC_ATOP);
            day2Button.setTextColor(activity.getResources().getColor(R.color.white));
            day2Reward.setVisibility(View.GONE);
            day2Icon.setVisibility(View.VISIBLE);
        } else {
            day2Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.sec_background_color), PorterDuff.Mode.SRC_ATOP);
            day2Button.setTextColor(activity.getResources().getColor(R.color.bg_btn_dark));
            day2Reward.setVisibility(View.VISIBLE);
            day2Icon.setVisibility(View.GONE);
        }

        // Day 3
        if (AppUtils.openPrefs("UserData").contains("day3")) {
            day3Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.primary_color_light), PorterDuff.Mode.SRC_ATOP);
            day3Button.setTextColor(activity.getResources().getColor(R.color.white));
            day3Reward.setVisibility(View.GONE);
            day3Icon.setVisibility(View.VISIBLE);
        } else {
            day3Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.sec_background_color), PorterDuff.Mode.SRC_ATOP);
            day3Button.setTextColor(activity.getResources().getColor(R.color.bg_btn_dark));
            day3Reward.setVisibility(View.VISIBLE);
            day3Icon.setVisibility(View.GONE);
        }

        // Day 4
        if (AppUtils.openPrefs("UserData").contains("day4")) {
            day4Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.primary_color_light), PorterDuff.Mode.SRC_ATOP);
            day4Button.setTextColor(activity.getResources().getColor(R.color.white));
            day4Reward.setVisibility(View.GONE);
            day4Icon.setVisibility(View.VISIBLE);
        } else {
            day4Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.sec_background_color), PorterDuff.Mode.SRC_ATOP);
            day4Button.setTextColor(activity.getResources().getColor(R.color.bg_btn_dark));
            day4Reward.setVisibility(View.VISIBLE);
            day4Icon.setVisibility(View.GONE);
        }

        // Day 5
        if (AppUtils.openPrefs("UserData").contains("day5")) {
            day5Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.primary_color_light), PorterDuff.Mode.SRC_ATOP);
            day5Button.setTextColor(activity.getResources().getColor(R.color.white));
            day5Reward.setVisibility(View.GONE);
            day5Icon.setVisibility(View.VISIBLE);
        } else {
            day5Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.sec_background_color), PorterDuff.Mode.SRC_ATOP);
            day5Button.setTextColor(activity.getResources().getColor(R.color.bg_btn_dark));
            day5Reward.setVisibility(View.VISIBLE);
            day5Icon.setVisibility(View.GONE);
        }

        // Day 6
        if (AppUtils.openPrefs("UserData").contains("day6")) {
            day6Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.primary_color_light), PorterDuff.Mode.SRC_ATOP);
            day6Button.setTextColor(activity.getResources().getColor(R.color.white));
            day6Reward.setVisibility(View.GONE);
            day6Icon.setVisibility(View.VISIBLE);
        } else {
            day6Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.sec_background_color), PorterDuff.Mode.SRC_ATOP);
            day6Button.setTextColor(activity.getResources().getColor(R.color.bg_btn_dark));
            day6Reward.setVisibility(View.VISIBLE);
            day6Icon.setVisibility(View.GONE);
        }

        // Day 7
        if (AppUtils.openPrefs("UserData").contains("day7")) {
            // Day 7 uses the same two looks as the other days; only the key and views differ.
            day7Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.primary_color_light), PorterDuff.Mode.SRC_ATOP);
            day7Button.setTextColor(activity.getResources().getColor(R.color.white));
            day7Reward.setVisibility(View.GONE);
            day7Icon.setVisibility(View.VISIBLE);
        } else {
            day7Button.getBackground().setColorFilter(activity.getResources().getColor(R.color.sec_background_color), PorterDuff.Mode.SRC_ATOP);
            day7Button.setTextColor(activity.getResources().getColor(R.color.bg_btn_dark));
            day7Reward.setVisibility(View.VISIBLE);
            day7Icon.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a themed dialog that reports the reward and can only be closed through its OK button.
     * It is called from each day case in onClick after the points have already been stored.
     */
    public void showRewardDialog(String rewardAmount) {
        final Dialog dialog = new Dialog(activity, R.style.MyApplicationThemeLightDark);
        dialog.setContentView(R.layout.dialog_check_in_reward);
        // Called here as well as in onCreate, once for each dialog shown.
        AdManager.showFailAd(this);

        FrameLayout adPlusFrame = dialog.findViewById(R.id.adPlusFrameDialog);
        ImageView adPlusIcon = dialog.findViewById(R.id.dialogAdIcon);
        NativeAdManager nativeAdManager = new NativeAdManager();

        nativeAdManager.showNativeAd(this, adPlusFrame, adPlusIcon);
        // A transparent window background leaves only the layout's own drawn content visible
        // around the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancel disabled, neither back presses nor outside touches close the dialog, so the
        // OK listener below is the only way out.
        dialog.setCancelable(false);
        dialog.show();

        TextView rewardText = dialog.findViewById(R.id.rewardDialogText);
        Button okButton = dialog.findViewById(R.id.dialogButton);

        // For a day 4 claim, rewardAmount is "25", so the text reads "You got 25 points! Press
        // Ok."
        String message = "You got " + rewardAmount + " points! Press Ok.";
        rewardText.setText(message);
        // Use a final or effectively final variable for onClick
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the bounce and the sound before dismissing; the points were already saved
                // in onClick, so dismissing changes no stored state.
                AppUtils.bounceView(okButton);

                // Play sound
                AppUtils.playSound(R.raw.buttonsound);

                // Close the dialog
                dialog.dismiss();
            }
        });
    }
    /**
     * Back press is handed entirely to AdManager.showAdBeforeExit, and super.onBackPressed is not
     * called in this method.
     */
    @Override
    public void onBackPressed() {
        AdManager.showAdBeforeExit(this);
    }
}
