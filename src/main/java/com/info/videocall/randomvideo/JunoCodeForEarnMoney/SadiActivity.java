package com.info.videocall.randomvideo.JunoCodeForEarnMoney;

import unnamed.BaseActivity;

/**
 * Base of the registration, wallet and card-game screens.
 */
public class SadiActivity extends BaseActivity {
}
