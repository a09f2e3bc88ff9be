package com.beltetix.quyouchat.wxapi;

import com.beltetix.quyouchat.base.ui.wx.WXBasePayEntryActivity;

/** Where WeChat delivers pay answers (the SDK looks for this name in the app's package). */
public class WXPayEntryActivity extends WXBasePayEntryActivity {
}
