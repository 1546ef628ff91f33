/*
 * Fills the form from stored values and lets the user pick an image from any content provider. The
 * picked image is stored at once as a Base64 PNG under "photo", while the text fields are written
 * only on save. From the openPrefs call on, every read and write goes to the UserData preference
 * file.
 */
package com.info.videocall.randomvideo.JunoCodeForEarnMoney;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.info.videocall.randomvideo.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import de.hdodenhof.circleimageview.CircleImageView;
import unnamed.AppUtils;
import unnamed.BaseActivity;

/**
 * Edit profile: name, mobile, email and the photo that AppUtils.getPhoto() returns.
 */
public class User_Detail extends BaseActivity {
    private static final int PICK_PHOTO = 1;
    EditText nameInput, mobileInput, emailInput;
    CircleImageView photoView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_detail);
        AppUtils.setupToolbar(this, "Edit Profile", true);
        nameInput = findViewById(R.id.edit_name);
        mobileInput = findViewById(R.id.edit_mobile);
        emailInput = findViewById(R.id.edit_email);
        photoView = findViewById(R.id.user_photo);
        nameInput.setText(AppUtils.getName());
        mobileInput.setText(AppUtils.getMobile());
        // Makes UserData the file for all later AppUtils reads and writes, so the saves below land
        // there too; email has no getter, so it is read directly.
        emailInput.setText(AppUtils.openPrefs("UserData").getString("email", ""));
        Bitmap photo = AppUtils.getPhoto();
        if (photo != null) {
            photoView.setImageBitmap(photo);
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });
        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUtils.putStringPref("name", nameInput.getText().toString());
                AppUtils.putStringPref("mobile", mobileInput.getText().toString());
                AppUtils.putStringPref("email", emailInput.getText().toString());
                Toast.makeText(User_Detail.this, "Profile saved", Toast.LENGTH_SHORT).show();
                // finish returns to the previous screen; the photo is not part of this save
                // because onActivityResult has already stored it.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled pick, and an answer without a content Uri.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap photo = BitmapFactory.decodeStream(in);
            // Scales the image to 256 wide, keeping the aspect ratio with integer math: 1024x768
            // gives 256x192. A failed decode gives null and throws here, and a height that rounds
            // to 0 is rejected; both cases end in the toast.
            photo = Bitmap.createScaledBitmap(photo, 256, 256 * photo.getHeight() / photo.getWidth(), true);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, png);
            AppUtils.putStringPref("photo", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
            photoView.setImageBitmap(photo);
        } catch (Exception e) {
            Toast.makeText(this, "Could not read the photo", Toast.LENGTH_SHORT).show();
        }
    }
}
