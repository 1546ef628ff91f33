/*
 * Registration screen that sends an already registered user straight on to DefaultActivity, and
 * otherwise checks the name, mobile and password fields when the register button is tapped. A
 * valid form writes the "register" flag to the "testapp" preferences and the name, mobile and
 * email through AppUtils, then opens DefaultActivity and closes itself. If the OTP field holds
 * exactly six characters at that moment, 500 coins are added to the stored "point" balance first.
 */
package com.info.videocall.randomvideo.JunoCodeForEarnMoney;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.info.videocall.randomvideo.ActivityUIData.DefaultActivity;
import com.info.videocall.randomvideo.R;

import unnamed.AdManager;
import unnamed.AppUtils;
import unnamed.SessionHelper;

public class LoginHome extends SadiActivity {
    /**
     * Holds the balance only between reading and rewriting "point" during one registration.
     */
    int coinBalance = 0;

    EditText nameInput, mobileInput, emailInput, passwordInput, otpInput;
    SessionHelper sessionHelper;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    TextView registerButton;




    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_register);
        sessionHelper = new SessionHelper(this);
        // This private file holds only the "register" flag; the profile values are written through
        // AppUtils.putStringPref instead.
        prefs = getSharedPreferences("testapp", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The "nil" default makes a missing flag count as not registered; only the exact string
        // "true", written by the register button, skips the form.
        if (prefs.getString("register", "nil").equals("true")) {
            startActivity(new Intent(this, DefaultActivity.class));

        }
        AdManager.showFailAd(this);

        nameInput = findViewById(R.id.name_tv);
        mobileInput = findViewById(R.id.mob_et);
        passwordInput = findViewById(R.id.pass_et);
        emailInput = findViewById(R.id.email_et);
        otpInput = findViewById(R.id.otp_tv);
        registerButton = findViewById(R.id.register_button);
        registerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                String nameInputText = nameInput.getText().toString();
                String mobileInputText = mobileInput.getText().toString();
                String passwordInputText = passwordInput.getText().toString();
                String emailInputText = emailInput.getText().toString();

                // Checks run in order and stop at the first failing field, which gets an error
                // while nothing is saved; for example the name "Ann" has 3 characters and is
                // rejected. The email is never checked.
                if (nameInputText.equals("") || nameInputText.length() < 4) {
                    nameInput.setError("Enter Valid Username");
                } else if (mobileInput.equals("") || mobileInput.length() < 10) {
                    mobileInput.setError("Enter Valid Phone Number");
                } else if (passwordInput.equals("") || passwordInputText.length() < 8) {
                    passwordInput.setError("Enter Atlist 8 Character ");


                } else {
                    prefsEditor.putString("register", "true");
                    // commit writes synchronously, so the flag is on disk before the next screen
                    // opens.
                    prefsEditor.commit();
                    AppUtils.putStringPref("name", nameInputText);
                    AppUtils.putStringPref("mobile", mobileInputText);

                    AppUtils.putStringPref("email", emailInputText);
                    // The bonus depends only on the field holding exactly six characters; its
                    // content is not compared with anything here.
                    if (otpInput.getText().length() == 6) {
                        // AppUtils.getPoint must return a decimal integer string, otherwise
                        // parseInt throws inside the click; for example "120" becomes 620 after
                        // the bonus.
                        coinBalance = Integer.parseInt(AppUtils.getPoint());
                        coinBalance = coinBalance + 500;

                        AppUtils.putStringPref("point", coinBalance + "");
                        Toast.makeText(LoginHome.this, "You get " + 500 + " coins", Toast.LENGTH_SHORT).show();
                    }


                    Intent intent = new Intent(LoginHome.this, DefaultActivity.class);
                    startActivity(intent);
                    // Finishing removes the form from the back stack, so Back from DefaultActivity
                    // does not return to it.
                    finish();


                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }


}
