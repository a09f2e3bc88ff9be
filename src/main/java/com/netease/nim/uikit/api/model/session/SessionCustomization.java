package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

/** What a chat's input panel offers besides text: its extra actions ("+" panel). */
public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions;
}
