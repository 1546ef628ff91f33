/*
 * A reward screen where a wheel image spins to a random stop, and the sector it lands on is
 * credited as points. The counts for points, spins left, spin count and scratch cards are kept as
 * strings in the "UserData" preferences through AppUtils, and each change is sent to the server
 * URL. A spin is allowed only while spins remain and the shared timeLeftText reads exactly "Time
 * Left: 00". When no spins remain, the user can reset them to 10 in a dialog. Bonus, scratch,
 * splash and coin tiles credit points or open other screens behind an ad.
 */
package com.info.videocall.randomvideo.ActivityUIData;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.info.videocall.randomvideo.CommonJagya.MainAppController;
import com.info.videocall.randomvideo.JunoCodeForEarnMoney.Melvo_Vadhare_Coin;
import com.info.videocall.randomvideo.R;
import com.info.videocall.randomvideo.TikTokVideoStatus.activity.main.NewActivitySplash;

import java.util.Random;

import unnamed.AdManager;
import unnamed.AppUtils;
import unnamed.NativeAdManager;
import unnamed.BaseActivity;

public class SpinWheelActivity extends BaseActivity {

    /**
     * Updated after each finished spin and after the refill dialog, from AppUtils.getSpinsLeft().
     */
    private TextView spinLeftText;
    /**
     * Public and static so that code outside this activity can reach the view. Both spin gates
     * compare its whole text to "Time Left: 00".
     */
    public static TextView timeLeftText;
    /**
     * Only assigned in this class; nothing here writes its text.
     */
    public static  TextView totalPointsText;

    /**
     * Static, like the text views above, so the bonus tile can be reached without an instance.
     */
    public static LinearLayout bonusLayout;
    LinearLayout coinLayout;
    LinearLayout scratchLayout;
    LinearLayout splashLayout;

    private Activity 													activity;
    private ImageView wheelImage;
    private ImageView 													spinButton;
    /**
     * End angle in degrees of the last spin, between 7000 and 7359. Only its remainder mod 360
     * matters once the spin ends.
     */
    private int 														targetAngle         = 0;
    /**
     * Start angle of the current spin. It is reset from targetAngle before each spin, so the wheel
     * starts from where it was left.
     */
    private int     													currentAngle        = 0;


    private static final Random 										random 				= new Random();
    /**
     * Label i covers angles from 15*(2i+1) inclusive to 15*(2i+3) exclusive. For example, index 0
     * ("02") covers 15 to 44 and index 11 ("01") covers 345 to 374.
     */
    private static final String[] 										sectorLabels 			= {"02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "01"};
    private Dialog waitDialog, successDialog, timeLeftDialog;

    /**
     * Compared with "true" only to change the result dialog's button text to "Next".
     */
    private String firstTimeLoginFlag = "false";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_wheel);
        activity=this;
        AdManager.showFailAd(SpinWheelActivity.this);
        AdManager.showBackAd(SpinWheelActivity.this);
        // The prefs are opened before any AppUtils getter below reads them. The updatePoints call
        // then pushes the stored points once when the screen opens.
        AppUtils.openPrefs("UserData");
        AppUtils.updatePoints(activity, getResources().getString(R.string.update_point_server_url), true);

        Bundle extras = getIntent().getExtras(); 
        if (extras!=null){ 
            // A missing extra keeps the default "false".
            firstTimeLoginFlag = extras.getString("firstTimeLogin", "false");
        }

        spinLeftText       							= findViewById(R.id.spins_left_text);
        timeLeftText 								= findViewById(R.id.time_left_text);
        coinLayout    								= findViewById(R.id.coin_layout);
        splashLayout       							= findViewById(R.id.splash_layout);
        scratchLayout       							= findViewById(R.id.scratch_layout);
        bonusLayout       							= findViewById(R.id.bonus_layout);
        totalPointsText 							= findViewById(R.id.total_points);




        bonusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.bounceView(bonusLayout);
                AppUtils.playSound(R.raw.click);
                AdManager.showBackAd(SpinWheelActivity.this);
                // Each tap starts a new timer from MainAppController and then credits 80 points,
                // with no limit in this class.
                MainAppController.createSpinAdTimer().start();
                addPoints(80);
            }
        });

        scratchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playSound(R.raw.click);
                AppUtils.bounceView(scratchLayout);
                // The "false" argument is passed the same way for all three tile destinations.
                AdManager.openActivityWithAd(SpinWheelActivity.this,ScratchCardActivity.class,"false");
            }
        });

        splashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playSound(R.raw.click);
                AppUtils.bounceView(splashLayout);
                AdManager.openActivityWithAd(SpinWheelActivity.this,NewActivitySplash.class,"false");
            }
        });

        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.bounceView(coinLayout);
                AdManager.openActivityWithAd(SpinWheelActivity.this,Melvo_Vadhare_Coin.class,"false");

            }
        });


        wheelImage                              	= findViewById(R.id.wheel_image);
        spinButton                              	= findViewById(R.id.spin_button);

        // The spin count is stored as a string, so it is shown as-is and compared against "0" as
        // text.
        spinLeftText.setText("Spin Left: " + AppUtils.getSpinsLeft());
        AppUtils.applyAnimation(spinButton);

        // A light sky blue background marks no spins left, and golden marks spins available.
        // onResume repeats this check but uses lavender text for the empty state.
        if (AppUtils.getSpinsLeft().equals("0")){
            spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.light_sky_blue), PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.color_white));
        }else {
            spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.golden), PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.color_white));
        }

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabled while the tap is handled. Every branch below turns it back on before
                // the listener returns.
                spinButton.setEnabled(false);

                // This throws NumberFormatException, which is not caught here, if the stored spin
                // count is not a whole number.
                if (Integer.parseInt(AppUtils.getSpinsLeft()) == 0) {

                    AppUtils.playSound(R.raw.buy_lottery);

                    // String.matches needs the whole text to match. Only the exact text "Time
                    // Left: 00" opens the refill dialog; any other text falls through to the wait
                    // dialog.
                    if (timeLeftText.getText().toString().matches("Time Left: 00")) {
                        timeLeftDialog = new Dialog(activity, R.style.CustomDialogTheme);
                        timeLeftDialog.setContentView(R.layout.time_left_exchange_layout);
                        timeLeftDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        timeLeftDialog.show();

                        Button okBtn = timeLeftDialog.findViewById(R.id.exchange_btn);
                        Button cancelBtn = timeLeftDialog.findViewById(R.id.cancel_btn);
                        okBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppUtils.bounceView(okBtn);

                                successDialog = new Dialog(activity);
                                successDialog.setContentView(R.layout.success_head_layout);
                                successDialog.setCancelable(false);
                                successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                Glide.with(activity)
                                        .load(R.drawable.success)
                                        .apply(new RequestOptions().centerCrop())
                                        .into((ImageView) successDialog.findViewById(R.id.image));
                                successDialog.show();


                                // Refills by writing "10" to both the spins-left and spin-count
                                // keys. These are the same keys that the spin-end handler
                                // decrements and increments.
                                AppUtils.putStringPref("spin","10");
                                AppUtils.putStringPref("spinCount","10");
                                // Both dialogs are dismissed in the same click that showed the
                                // success dialog.
                                successDialog.dismiss();
                                timeLeftDialog.dismiss();

                                // This re-reads the pref just written, so the label shows 10. It
                                // is recolored golden because spins are now available.
                                spinLeftText.setText("Spin Left: " + AppUtils.getSpinsLeft());

                                spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.golden), PorterDuff.Mode.SRC_ATOP);
                                spinLeftText.setTextColor(getResources().getColor(R.color.color_white));
                            }
                        });

                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppUtils.bounceView(cancelBtn);
                                timeLeftDialog.dismiss();
                            }
                        });
                    } else {
                        waitDialog = new Dialog(activity, R.style.CustomDialogTheme);
                        waitDialog.setContentView(R.layout.wait_layout);
                        waitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        waitDialog.show();

                        Button ok_btn = waitDialog.findViewById(R.id.ok_btn);
                        TextView message = waitDialog.findViewById(R.id.message);
                        // The text is fixed and is not taken from the timer.
                        message.setText("Please wait until 30 seconds to finish.");
                        ok_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                waitDialog.dismiss();
                            }
                        });

                    }

                    // Re-enabled once either dialog is shown. The dialogs do not block the button.
                    spinButton.setEnabled(true);

                } else {

                    AppUtils.bounceView(spinButton);

                    // Even with spins left, a spin runs only when the timer text reads exactly
                    // "Time Left: 00". Otherwise the wait dialog with a native ad is shown.
                    if (timeLeftText.getText().toString().matches("Time Left: 00")) {
                        // The previous end angle is reduced to 0..359. Because of setFillAfter,
                        // this is where the wheel is resting, so the new animation starts without
                        // a visible jump.
                        currentAngle = targetAngle % 360;
                        // Adds 7000 to 7359 degrees, about nineteen and a half turns plus a random
                        // offset. The random part alone decides the sector.
                        targetAngle = random.nextInt(360) + 7000;

                        RotateAnimation rotateAnimation = new RotateAnimation(
                                currentAngle,
                                targetAngle,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f
                        );

                        // The spin lasts 7000 ms, and the decelerate interpolator slows the wheel
                        // toward its stop.
                        rotateAnimation.setDuration(7000);
                        // Keeps the wheel at its end angle after the animation instead of snapping
                        // back to the layout's rotation.
                        rotateAnimation.setFillAfter(true);
                        rotateAnimation.setInterpolator(new DecelerateInterpolator());
                        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                AppUtils.playSound(R.raw.huyllp);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                int points;
                                try {
                                    // The stop angle is taken as 360 minus the rotation mod 360,
                                    // giving 1..360. For example, a target of 7100 has 7100 % 360
                                    // = 260, so the angle is 100 and falls in 75..104, giving
                                    // "04". A target of 7200 has remainder 0, so the angle is 360
                                    // and gives "01". Angles 1..14 return null, which makes
                                    // parseInt throw.
                                    points = Integer.parseInt(getSectorLabel(360 - (targetAngle % 360)));
                                } catch (NumberFormatException e) {
                                    // The null label for angles 1..14 ends up here, so those stops
                                    // pay 1 point, the same as the "01" sector.
                                    points = 1;
                                }

                                // All counters are read before any are written, so each new value
                                // is based on the state before this spin.
                                int tempPoints =Integer.parseInt(AppUtils.getTempPoints())+points;
                                int spinCount = Integer.parseInt(AppUtils.getSpinCount())+1;
                                int spinLeft = Integer.parseInt(AppUtils.getSpinsLeft())-1;
                                // Scratch-by-spin counts down once per spin. When it reaches "0",
                                // the result message announces a scratch card.
                                int scratchCard = Integer.parseInt(AppUtils.getScratchBySpin())-1;

                                AppUtils.putStringPref("point", String.valueOf(Integer.parseInt(AppUtils.getPoint()) + points));
                                AppUtils.putStringPref("tempPoint",String.valueOf(tempPoints));

                                AppUtils.putStringPref("spin",String.valueOf(spinLeft));
                                // The "spintemp" key adds up only the points won from spins. It is
                                // parsed the same way, so a non-numeric value throws here.
                                AppUtils.putStringPref("spintemp",""+(Integer.parseInt(AppUtils.getUserString("spintemp"))+points));

                                AppUtils.putStringPref("spinCount",String.valueOf(spinCount));
                                AppUtils.putStringPref("scratchBySpin",String.valueOf(scratchCard));


                                // Sends the updated points to the server after every spin, the
                                // same way as at startup and in addPoints.
                                AppUtils.updatePoints(activity, getResources().getString(R.string.update_point_server_url), true);

                                spinLeftText.setText("Spin Left: " + AppUtils.getSpinsLeft());
                                // Only the empty state is recolored here, because the label is
                                // already golden while spins remain.
                                if (AppUtils.getSpinsLeft().equals("0")){
                                    spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.light_sky_blue), PorterDuff.Mode.SRC_ATOP);
                                    spinLeftText.setTextColor(getResources().getColor(R.color.color_white));
                                }

                                AppUtils.playSound(R.raw.coin);

                                Dialog dialog = new Dialog(activity, R.style.CustomDialogTheme);
                                dialog.setContentView(R.layout.spin_result_layout);

                                FrameLayout nativeAdView = dialog.findViewById(R.id.ad_layout);
                                ImageView adCancel = dialog.findViewById(R.id.ads_cancel);
                                NativeAdManager fbnativeads = new NativeAdManager();
                                // A new NativeAdManager fills the dialog's ad frame, with adCancel
                                // passed as the ad's close control.
                                fbnativeads.showNativeAd(SpinWheelActivity.this, nativeAdView, adCancel);

                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                // The dialog can only be closed with its OK button.
                                dialog.setCancelable(false);
                                dialog.show();


                                TextView messageTextView = dialog.findViewById(R.id.message);
                                Button okButton = dialog.findViewById(R.id.ok_btn);

                                if (firstTimeLoginFlag.equals("true")){
                                    okButton.setText("Next");
                                }

                                // This reads the pref after the decrement above, so the
                                // scratch-card message appears on the spin that brings the count
                                // to "0".
                                if (AppUtils.getScratchBySpin().equals("0")){
                                    messageTextView.setText("You won " + points + " points, and get 1 scratch card!");
                                }else {
                                    messageTextView.setText("You won " + points + " points!");
                                }

                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppUtils.playSound(R.raw.click);
                                        AppUtils.bounceView(okButton);
                                        dialog.dismiss();
                                    }
                                });

                                // A new spin timer is started after every finished spin. The next
                                // spin is allowed only once timeLeftText reads "Time Left: 00"
                                // again.
                                MainAppController.createSpinTimer().start();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        wheelImage.startAnimation(rotateAnimation);
                    } else {
                        AppUtils.playSound(R.raw.buy_lottery);
                        waitDialog = new Dialog(activity, R.style.CustomDialogTheme);
                        waitDialog.setContentView(R.layout.wait_layout);


                        // The wait dialog in this branch also carries a native ad. The branch for
                        // no spins left does not.
                        FrameLayout nativeAdView = waitDialog.findViewById(R.id.ad_layout);
                        ImageView adCancel = waitDialog.findViewById(R.id.ads_cancel);
                        NativeAdManager fbnativeads = new NativeAdManager();
                        fbnativeads.showNativeAd(SpinWheelActivity.this, nativeAdView, adCancel);


                        waitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        waitDialog.show();

                        Button okButton = waitDialog.findViewById(R.id.ok_btn);
                        TextView message = waitDialog.findViewById(R.id.message);

                        message.setText("Please wait until 30 seconds to finish.");
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.playSound(R.raw.click);
                                waitDialog.dismiss();
                            }
                        });
                    }

                    // The button is re-enabled as soon as the animation has been started, not when
                    // it ends.
                    spinButton.setEnabled(true);

                }

                // The spin button's animation is applied again after every tap, whichever branch
                // ran.
                AppUtils.applyAnimation(spinButton);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to this screen, for example after a refill, so the label color
        // follows the stored count. Only the colors are refreshed here; the label text is not.
        if (AppUtils.getSpinsLeft().equals("0")){
            spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.light_sky_blue), PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.lavender_purple));
        }else {
            spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.golden), PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.color_white));
        }


    }

    // Maps the wheel's stop angle to the label of the 30-degree sector it lands on; null below 15 degrees.
    private String getSectorLabel(int angle) {
        // Stays null when no sector matches, which stops the loop only through the index limit.
        String selectedSection = null;
        int i = 0;

        while (selectedSection == null && i < sectorLabels.length) {
            // Sector i is 30 degrees wide and starts at 15*(2i+1). For i = 3, this covers 105 to
            // 134 and yields "05".
            float startAngle = 15 * (2 * i + 1);
            float endAngle = 15 * (2 * i + 3);

            // The last sector runs to 375, so 360 maps to index 11. Angles 0..14 match nothing.
            if (angle >= startAngle && angle < endAngle) {
                try{
                    // i never goes past the array's last index here, so this index is always
                    // valid.
                    selectedSection = sectorLabels[i];
                }catch (Exception e){
                    System.out.println("HHH..."+e.toString());
                }
            }

            i++;
        }

        return selectedSection;
    }

    /**
     * Updates point and tempPoint in the same way as a finished spin, without touching the spin,
     * scratch or spintemp counters, and then pushes the result to the server.
     */
    public void addPoints(int points) {
        int tempPoints =Integer.parseInt(AppUtils.getTempPoints())+points;
        AppUtils.putStringPref("point", String.valueOf(Integer.parseInt(AppUtils.getPoint()) + points));
        AppUtils.putStringPref("tempPoint",String.valueOf(tempPoints));
        AppUtils.updatePoints(activity, getResources().getString(R.string.update_point_server_url), true);
    }
    


    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so whether the screen closes depends on
        // AdManager.showAdBeforeExit.
        AdManager.showAdBeforeExit(SpinWheelActivity.this);
    }

}
