/*
 * Activity that finishes itself right after BaseActivity's onCreate setup has run.
 */
package com.beltetix.quyouchat.base.ui.acitivity;

import android.os.Bundle;

public class QycEmptyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
