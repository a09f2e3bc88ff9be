package com.beltetix.quyouchat.im.session.action;

import android.content.Intent;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.settings.activity.QuickGreetActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;

/** The app's own "+" entry: pick one of the quick greetings and have it sent to the peer. */
public class CustomAction extends BaseAction {
    public CustomAction() {
        super(R.drawable.add, R.string.input_panel_greet);
    }

    @Override
    public void onClick() {
        getActivity().startActivity(new Intent(getActivity(), QuickGreetActivity.class).putExtra("touid", getAccount()));
    }
}
