/*
 * The Application subclass stores itself in a static during onCreate, and the static getters
 * return that one object under several names, so they give null before onCreate runs. Start-up
 * initialises the account store before reading the login passed to the NetEase IM client, since
 * the login comes from it. A lifecycle tracker counts started activities to raise
 * returnedFromBackground. The remaining fields are in-memory get/set state shared by the screens
 * for the life of the process; nothing here saves them.
 */
package com.meldatra.flower;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meldatra.flower.http.model.FemaleTasks;
import com.meldatra.flower.http.model.FriendModel;
import com.meldatra.flower.http.model.PreferentialModel;
import com.meldatra.flower.http.model.SignDailyTaskModel;
import com.meldatra.flower.http.model.UserVisitInfo;
import com.meldatra.flower.util.AccountManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.common.core.util.ActivityRegistry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The flower app: starts the IM with the stored account, follows whether the app is in the
 * foreground, and keeps the state the screens share (call state, start-up data, visits).
 */
public class App extends Application {
    private static App instance;

    /** Set when the app comes back from the background; the next screen resumed clears it. */
    public boolean returnedFromBackground;

    private boolean firstStart = true;
    private boolean inCall;
    private boolean mainActivityAlive;
    private boolean pendingCall;
    private boolean orderRejected;
    private int startedActivities;
    private boolean wentToBackground;
    private FemaleTasks femaleTasks;
    private SignDailyTaskModel signDailyTask;
    private PreferentialModel preferential;
    private UserVisitInfo userVisitInfo;
    private final List<Object> unreadNotices = new ArrayList<>();
    private final List<FriendModel> meetFriends = new ArrayList<>();
    private final Set<String> greetedUsers = new HashSet<>();

    public static App getInstance() {
        return instance;
    }

    public static App get() {
        return instance;
    }

    /** The cache of start-up data is kept on the app itself. */
    public static App getCache() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so any static getter reached during the steps below already returns this app.
        instance = this;
        AccountManager.init();
        // Signed out, the IM client is started with a null login.
        LoginInfo login = AccountManager.isLoggedIn()
                ? new LoginInfo(AccountManager.getUserId(), AccountManager.getUserAccount().getToken()) : null;
        NIMClient.init(this, login, new SDKOptions());
        registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    /** Counts started screens: the count going from 0 to 1 after a stop means back from background. */
    private class ForegroundTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment compares the old count. First launch: 0 to 1 with
            // wentToBackground false, no flag. Leaving the app: 1 to 0 sets wentToBackground.
            // Coming back: 0 to 1 now sets returnedFromBackground.
            if (startedActivities++ == 0 && wentToBackground) {
                returnedFromBackground = true;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Moving from screen A to B starts B before A stops (1 to 2, then 2 to 1), so in-app
            // navigation never reaches 0.
            if (--startedActivities == 0) {
                wentToBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public void startCommonService(Intent intent) {
        startService(intent);
    }

    public Activity getTopActivity() {
        // The top screen comes from ActivityRegistry, not from this tracker.
        return ActivityRegistry.top();
    }

    public Activity getCurrentActivity() {
        return ActivityRegistry.top();
    }

    public boolean isFirstStart() {
        return firstStart;
    }

    public void setFirstStart(boolean firstStart) {
        this.firstStart = firstStart;
    }

    public boolean isLogin() {
        // Asks AccountManager on each call; the login state is not cached here.
        return AccountManager.isLoggedIn();
    }

    public boolean isLoggedIn() {
        return AccountManager.isLoggedIn();
    }

    public boolean isInCall() {
        return inCall;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    /** Busy with a call: a second call is not taken. */
    public boolean isChatBusy() {
        // Reads the same flag as isInCall.
        return inCall;
    }

    public boolean isMainReady() {
        return mainActivityAlive;
    }

    public void setMainActivityAlive(boolean alive) {
        mainActivityAlive = alive;
    }

    public boolean hasPendingCall() {
        return pendingCall;
    }

    public void setPendingCall(boolean pendingCall) {
        this.pendingCall = pendingCall;
    }

    public void setOrderRejected(boolean rejected) {
        orderRejected = rejected;
    }

    public boolean isOrderRejected() {
        return orderRejected;
    }

    public FemaleTasks getFemaleTasks() {
        return femaleTasks;
    }

    public void setFemaleTasks(FemaleTasks tasks) {
        femaleTasks = tasks;
    }

    public SignDailyTaskModel getSignDailyTask() {
        return signDailyTask;
    }

    public void setSignDailyTaskModel(SignDailyTaskModel model) {
        signDailyTask = model;
    }

    public PreferentialModel getPreferential() {
        return preferential;
    }

    public void setPreferentialModel(PreferentialModel model) {
        preferential = model;
    }

    public UserVisitInfo getUserVisitInfo() {
        return userVisitInfo;
    }

    public void setUserVisitInfo(UserVisitInfo info) {
        userVisitInfo = info;
    }

    /** The visits are seen: no new ones are counted. */
    public void clearVisitUnread() {
        // No-op while the visit info has not been loaded.
        if (userVisitInfo != null) {
            userVisitInfo.setTotalNewNum(0);
        }
    }

    public List<Object> getUnreadNotices() {
        // Returns the list itself, not a copy, so a change by one caller is seen by every screen.
        return unreadNotices;
    }

    public List<FriendModel> getMeetFriends() {
        return meetFriends;
    }

    public void addGreetedUser(String userId) {
        // A set: adding an id already there changes nothing.
        greetedUsers.add(userId);
    }
}
