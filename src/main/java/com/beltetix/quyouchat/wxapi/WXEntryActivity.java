package com.beltetix.quyouchat.wxapi;

import com.beltetix.quyouchat.base.ui.wx.WXBaseEntryActivity;

/** Where WeChat delivers sign-in and share answers (the SDK looks for this name in the app's package). */
public class WXEntryActivity extends WXBaseEntryActivity {
}
