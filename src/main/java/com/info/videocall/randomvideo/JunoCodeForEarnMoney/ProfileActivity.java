/*
 * Profile screen that shows the stored name, mobile number, point balance, referral code and photo
 * from AppUtils, with buttons to share the app, copy the referral code and open the wallet, earn
 * history and edit-profile screens. onCreate binds the views first, then fills them, then attaches
 * the listeners. When the screen returns to the front, onResume reloads only the photo, so the
 * text keeps the values read in onCreate.
 */
package com.info.videocall.randomvideo.JunoCodeForEarnMoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.info.videocall.randomvideo.ActivityUIData.EarnHistoryActivity;
import com.info.videocall.randomvideo.R;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.AdManager;
import unnamed.AppUtils;
import unnamed.BaseActivity;

public class ProfileActivity extends BaseActivity {
    TextView nameText, mobileText, coinText, pointText, referralCodeText;
    CircleImageView profileImage;
    String refcode;


    /**
     * Holds the last share text and is rebuilt on every share tap.
     */
    static String message;

    @Override
    public void onResume() {
        super.onResume();


        // onResume always follows onCreate, so profileImage is already bound; reloading here shows
        // a photo changed in User_Detail when the user comes back.
        if (AppUtils.getPhoto() != null) {
            profileImage.setImageBitmap(AppUtils.getPhoto());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_profile);
        AdManager.showFailAd(this);
        AdManager.showBackAd(this);

        // loadProfileData writes to the fields that bindViews assigns, so this order must stay.
        bindViews();
        loadProfileData();
        setupClickListeners();

    }

    private void setupClickListeners() {

        findViewById(R.id.companyimage).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });


        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Built at tap time, so it carries the current referral code; the store link is
                // made from this app's package name.
                message = "Hello Friends, " + getString(R.string.app_name) + " is Earning app with Rupee and Dollar Both and Also Earn with PayTm, PayPal Keep Share With Your Friend/Relative/AnyOne to Fast Earning. Thank You " + " \n Url : " + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n Referral Code : " + AppUtils.getRefCode();

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                // The chooser asks each time which app should receive the text.
                startActivity(Intent.createChooser(shareIntent, "Share Via"));

            }
        });


        findViewById(R.id.copy_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                AppUtils.playSound(R.raw.btnclick);
                refcode = AppUtils.getRefCode();
                int sdk = android.os.Build.VERSION.SDK_INT;

                // Devices below HONEYCOMB get the older android.text.ClipboardManager; newer ones
                // get a ClipData with the label "Text Label".
                if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(refcode);

                    Toast.makeText(ProfileActivity.this, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("Text Label", refcode);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(ProfileActivity.this, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                }

            }
        });


        findViewById(R.id.wallet).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                AppUtils.playSound(R.raw.btnclick);
                // Opens the cash-out screen where points are redeemed.
                AdManager.openActivityWithAd(ProfileActivity.this, PaisaUpado_Home.class, "false");

            }
        });


        findViewById(R.id.reff_his).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AppUtils.playSound(R.raw.btnclick);
                AdManager.openActivityWithAd(ProfileActivity.this, EarnHistoryActivity.class, "false");

            }
        });


        findViewById(R.id.btnEditProfile).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                AppUtils.playSound(R.raw.btnclick);
                // Opens User_Detail; a photo changed there is picked up by onResume.
                AdManager.openActivityWithAd(ProfileActivity.this, User_Detail.class, "false");


            }
        });




    }


    private void bindViews() {
        nameText = findViewById(R.id.name_tv);
        mobileText = findViewById(R.id.mobile_tv);
        coinText = findViewById(R.id.coin_tv);
        pointText = findViewById(R.id.point_tv);
        referralCodeText = findViewById(R.id.referral_tv);

        profileImage = findViewById(R.id.profile_image);
    }

    private void loadProfileData() {
        mobileText.setText(AppUtils.getMobile());
        // The coin and point labels both show the same stored balance.
        coinText.setText(AppUtils.getPoint());
        pointText.setText(AppUtils.getPoint());
        referralCodeText.setText(AppUtils.getRefCode());
        nameText.setText(AppUtils.getName());

        // A null photo leaves the image from the layout in place.
        if (AppUtils.getPhoto() != null) {
            profileImage.setImageBitmap(AppUtils.getPhoto());
        }
    }
}
