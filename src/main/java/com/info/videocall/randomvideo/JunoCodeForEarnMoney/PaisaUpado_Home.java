/*
 * Cash-out screen. Each of six options pairs a points cost with a dollar or rupee amount; a tap
 * sets requiredPoints and calls showRedeemDialog, which compares the stored "point" balance with
 * it. With enough points an input dialog opens, and a filled contact field leads to a 3-second
 * progress wait and then showConfirmDialog, which subtracts the cost and saves the balance under
 * "point" and "tempPoint". Without enough points a "Sorry" dialog appears, and its OK button
 * closes the screen.
 */
package com.info.videocall.randomvideo.JunoCodeForEarnMoney;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.info.videocall.randomvideo.R;

import unnamed.AdManager;
import unnamed.AppUtils;
import unnamed.NativeAdManager;

public class PaisaUpado_Home extends SadiActivity implements View.OnClickListener {
    /**
     * onClick matches these by view id to a cost and an amount.
     */
    LinearLayout cashOptionOne, cashOptionTwo, cashOptionThree, cashOptionFour, cashOptionFive, cashOptionSix;
    ImageView dialogIcon;
    EditText nameInput, codeInput, amountText, contactInput;
    Dialog dialog;
    /**
     * Set by showRedeemDialog and read again by showConfirmDialog for the confirmation text.
     */
    int rewardAmount = 0;
    /**
     * onClick sets this before calling showRedeemDialog, which uses it for the balance check;
     * showConfirmDialog uses it again for the deduction.
     */
    int requiredPoints = 0;
    ImageView backButton, submitButton;
    /**
     * Created when the activity is built, so the delayed confirmation runs on the main thread.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        AdManager.showFailAd(this);
        AdManager.showBackAd(this);
        RelativeLayout adLayoutOne = findViewById(R.id.ad_placeholder1);
        RelativeLayout adLayoutTwo = findViewById(R.id.ad_placeholderq2);
        // A separate NativeAdManager for each placeholder.
        new NativeAdManager().loadNativeBannerAd(this, adLayoutOne);
        new NativeAdManager().loadNativeBannerAd(this, adLayoutTwo);

        backButton = findViewById(R.id.back);
        cashOptionOne = findViewById(R.id.option_one);
        cashOptionTwo = findViewById(R.id.option_two);
        cashOptionThree = findViewById(R.id.option_three);
        cashOptionFour = findViewById(R.id.option_four);
        cashOptionFive = findViewById(R.id.option_five);
        cashOptionSix = findViewById(R.id.option_six);
        cashOptionOne.setOnClickListener(this);
        cashOptionTwo.setOnClickListener(this);
        cashOptionThree.setOnClickListener(this);
        cashOptionFour.setOnClickListener(this);
        cashOptionFive.setOnClickListener(this);
        cashOptionSix.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void showRedeemDialog(int amount, Boolean isDollar) {
        rewardAmount = amount;


        // Example with a balance of 12000: option_six (10000) passes, option_five (15000) fails,
        // and an equal balance passes. parseInt throws if the stored value is not an integer.
        if (Integer.parseInt(AppUtils.getPoint()) >= requiredPoints) {
            dialog = new Dialog(this, R.style.CustomDialogTheme);
            dialog.setContentView(R.layout.dialog_input);
            dialog.show();

            dialogIcon = dialog.findViewById(R.id.icon_iv);
            codeInput = dialog.findViewById(R.id.code_tv);
            nameInput = dialog.findViewById(R.id.name_tv);
            amountText = dialog.findViewById(R.id.amount_tet);
            contactInput = dialog.findViewById(R.id.contact_tv);
            submitButton = dialog.findViewById(R.id.submit_button);
            submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Only a non-empty contact field continues; the name and code fields are bound
                    // but never read here.
                    if (!contactInput.getText().toString().equals("") && !contactInput.getText().toString().equals(null)) {
                        dialog.dismiss();
                        final ProgressDialog progressDialog = new ProgressDialog(PaisaUpado_Home.this);
                        progressDialog.setMessage("Please Wait");
                        progressDialog.show();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                showConfirmDialog(isDollar);
                            }
                        }, 3000L);
                        return;
                    }
                    Toast.makeText(PaisaUpado_Home.this, "Please enter the contact number", Toast.LENGTH_SHORT).show();
                }
            });
            // The currency sign follows isDollar.
            if (isDollar) {
                amountText.setText(String.valueOf(rewardAmount) + " $");
            } else {
                amountText.setText(String.valueOf(rewardAmount) + " ₹");
            }
        } else {
            dialog = new Dialog(this, R.style.CustomDialogTheme);
            dialog.setContentView(R.layout.dialog_timer);
            AdManager.showFailAd(this);
            FrameLayout adLayout = dialog.findViewById(R.id.nativeadsbig);
            ImageView closeAd = dialog.findViewById(R.id.close_ad_showid);
            NativeAdManager adManager = new NativeAdManager();
            adManager.showNativeAd(this, adLayout, closeAd);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);
            LinearLayout OkbtnDialog = dialog.findViewById(R.id.ok_btn);
            ImageView iovDialog = dialog.findViewById(R.id.dialog_icon);
            TextView tvDialogTitle = dialog.findViewById(R.id.dialog_title);
            TextView tvDialogMsg = dialog.findViewById(R.id.timer_tv);
            iovDialog.setImageResource(R.drawable.fail);
            tvDialogTitle.setText("Sorry");
            tvDialogMsg.setText("You have not enough coins");
            OkbtnDialog.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AppUtils.playSound(R.raw.btnclick);
                    dialog.dismiss();
                    // OK closes the whole cash-out screen, not just the dialog.
                    finish();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // A screen left during the wait takes no points off and shows no confirmation.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showConfirmDialog(Boolean isDollar) {
        // The balance is read again here rather than reused from the check; for example 12000 −
        // 10000 saves "2000" under both keys.
        int remainingPoints = Integer.parseInt(AppUtils.getPoint()) - requiredPoints;
        AppUtils.putStringPref("point", String.valueOf(remainingPoints));
        AppUtils.putStringPref("tempPoint", String.valueOf(remainingPoints));
        dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.dialog_timer);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ImageView iovDialog = dialog.findViewById(R.id.dialog_icon);
        TextView tvDialogTitle = dialog.findViewById(R.id.dialog_title);
        TextView tvDailogMessage = dialog.findViewById(R.id.timer_tv);
        iovDialog.setImageResource(R.drawable.succes);
        tvDialogTitle.setText("Congretulations");
        if (isDollar) {
            tvDailogMessage.setText("You are going to receive " + rewardAmount + "$ in 2 business days");
        } else {
            tvDailogMessage.setText("You are going to receive " + rewardAmount + "₹" + " in 2 business days");
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Every option sets requiredPoints before opening the dialog, because showRedeemDialog reads
     * it at once.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.back) {
            switch (id) {
                // Costs: option_one 50000 for 3 $, option_two 35000 for 400 ₹, option_three 25000
                // for 300 ₹, option_four 20000 for 250 ₹, option_five 15000 for 150 ₹, option_six
                // 10000 for 100 ₹.
                case R.id.option_four:
                    this.requiredPoints = 20000;
                    showRedeemDialog(250, false);
                    return;
                case R.id.option_one:
                    this.requiredPoints = 50000;
                    showRedeemDialog(3, true);
                    return;
                case R.id.option_six:
                    this.requiredPoints = 10000;
                    showRedeemDialog(100, false);
                    return;
                case R.id.option_three:
                    this.requiredPoints = 25000;
                    showRedeemDialog(300, false);
                    return;
                case R.id.option_two:
                    this.requiredPoints = 35000;
                    showRedeemDialog(400, false);
                    return;
                case R.id.option_five:
                    this.requiredPoints = 15000;
                    showRedeemDialog(150, false);
                    return;
                default:
                    return;
            }
        } else {
            // The back button is handled here too, because it shares this listener.
            onBackPressed();
        }
    }
}
