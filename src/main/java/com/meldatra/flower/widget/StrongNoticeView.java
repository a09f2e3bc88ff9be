/*
 * A banner notice that slides in at the top of an activity's content view. The int passed to the
 * first constructor picks which ViewStub layout is inflated (0 say-hi, 1 first IM message, 2
 * destiny match). show then wires that layout's action button from the model's type (-1, 0 or 1),
 * reattaches the view under android.R.id.content, animates it in and records the show time.
 * dismiss detaches the view and reports to NoticeStackManager and ChatInvitingStore. View type and
 * model type use different numbering, so the caller must pair them: view 0 with model -1, view 1
 * with model 0, view 2 with model 1.
 */
package com.meldatra.flower.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.StrongNoticeStackModel;

import com.meldatra.flower.util.CommonUtils;
import e.y.a.m.NoticeStackManager;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.util.ChatInvitingStore;
import lib.app.core.widget.SafeClickListener;

import me.jessyan.autosize.utils.ScreenUtils;

public class StrongNoticeView extends LinearLayout {

    public View sayHiView;
    public View firstImMsgView;
    public View destinyMatchView;
    /**
     * Only the first constructor assigns type. The XML constructors leave it at 0, so they inflate
     * the say-hi stub.
     */
    public int type;
    public StrongNoticeStackModel stackModel;

    public StrongNoticeView(@NonNull Context context, int type) {
        super(context);
        // type has to be set before initView, because initView's switch reads it.
        this.type = type;
        initView(context);
    }

    public StrongNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StrongNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        setOrientation(VERTICAL);

        inflate(context, R.layout.strong_notice_view, this);

        View mTopMargin = findViewById(R.id.v_top_margin);
        LinearLayout.LayoutParams mTopParams = (LayoutParams) mTopMargin.getLayoutParams();
        // The top spacer is sized to the status bar height, which pushes the notice content below
        // the status bar.
        mTopParams.height = ScreenUtils.getStatusBarHeight();
        mTopMargin.setLayoutParams(mTopParams);

        final ViewStub sayHiViewStub = findViewById(R.id.vs_say_hi);
        final ViewStub firstImMsgViewStub = findViewById(R.id.vs_first_im_msg);
        final ViewStub destinyMatchViewStub = findViewById(R.id.vs_destiny_match);

        // At most one stub is inflated, and the other view fields stay null. A type outside 0 to 2
        // inflates nothing, so no close button or action button ever gets bound.
        switch (type) {
            case 0:
                sayHiView = sayHiViewStub.inflate();
                break;
            case 1:
                firstImMsgView = firstImMsgViewStub.inflate();
                break;
            case 2:
                destinyMatchView = destinyMatchViewStub.inflate();
                break;
        }

        // The empty listener consumes taps on the banner, so they do not reach views underneath
        // it.
        setOnClickListener(view -> {
            //拦截点击事件
        });

        bindCloseButtons();
    }

    /**
     * Binds the close button of whichever layout was inflated. Every path ends in dismiss().
     */
    private void bindCloseButtons() {
        if (sayHiView != null) {
            sayHiView.findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        } else if (firstImMsgView != null) {
            firstImMsgView.findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        } else if (destinyMatchView != null) {
            destinyMatchView.findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        }
    }

    private void bindButton(StrongNoticeStackModel stackModel) {
        // The model type must match the inflated layout. A mismatch, such as model type 0 on a
        // view built with type 0, binds nothing, and the action button keeps any earlier listener.
        if (stackModel.getType() == -1 && sayHiView != null) {
            sayHiView.findViewById(R.id.itb_btn).setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    RouterUtils.toSayHiPage(getContext());
                    dismiss();
                }
            });
        } else if (stackModel.getType() == 0 && firstImMsgView != null) {
            bindUserCard(stackModel, firstImMsgView);
        } else if (stackModel.getType() == 1 && destinyMatchView != null) {
            bindUserCard(stackModel, destinyMatchView);
        }
    }

    private void bindUserCard(StrongNoticeStackModel stackModel, View view) {
        final UserIconView iconView = view.findViewById(R.id.uiv_icon);
        final TextView userNameView = view.findViewById(com.funnychat.mask.R.id.tv_user_name);
        final TextView genderAndAgeView = view.findViewById(com.funnychat.mask.R.id.tv_gender_and_age);
        final TextView addressView = view.findViewById(com.funnychat.mask.R.id.tv_address);
        iconView.setUserIcon(stackModel.getAvatar());
        userNameView.setText(stackModel.getNickname());
        genderAndAgeView.setText(String.valueOf(stackModel.getAge()));
        // A gender of 2 selects the female icon and background; any other value, including unknown
        // ones, gets the male styling.
        if (stackModel.getGender() == 2) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.female_icon, null);
            // setCompoundDrawables does not size the drawable, so its bounds are set explicitly to
            // its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            genderAndAgeView.setCompoundDrawables(drawable, null, null, null);
            genderAndAgeView.setBackgroundResource(R.drawable.shape_solid_ff63b0_50dp_corners_bg);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.male_icon, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            genderAndAgeView.setCompoundDrawables(drawable, null, null, null);
            genderAndAgeView.setBackgroundResource(R.drawable.shape_solid_c7666ff_50dp_corners_bg);
        }

        String cityPlacement = stackModel.getCity();
        // A null or empty city hides the address line.
        if (TextUtils.isEmpty(cityPlacement)) {
            addressView.setVisibility(GONE);
        } else {
            addressView.setVisibility(VISIBLE);
            addressView.setText(cityPlacement);
        }

        view.findViewById(R.id.itb_btn).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Opens a chat with the notice's user and then dismisses the banner.
                RouterUtils.toChat(getContext(), stackModel.getUserId(), stackModel.getNickname());
                dismiss();
            }
        });

    }

    /**
     * Wall-clock milliseconds of the last show call; it stays 0 until the first show.
     */
    public long lastShowTime;

    public void show(Activity activity, StrongNoticeStackModel stackModel) {

        this.stackModel = stackModel;

        // A view that already has a parent cannot be added elsewhere, so calling show again first
        // detaches the view and then re-adds it.
        final ViewGroup mParent = (ViewGroup) getParent();
        if (getParent() != null) {
            mParent.removeView(this);
        }

        // The button is rebound on every show, so a reused view acts on the latest model.
        bindButton(stackModel);
        FrameLayout rootView = activity.findViewById(android.R.id.content);

        // Full width, height wrapped to the content, and pinned to the top of the content frame.
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.gravity = Gravity.TOP;
        rootView.addView(this, mParams);
        final Animation anim = AnimationUtils.loadAnimation(App.getInstance(), R.anim.strong_notice_in);
        startAnimation(anim);
        lastShowTime = System.currentTimeMillis();

        ChatInvitingStore.getInstance().onNoticeShown();

        // Only the say-hi model type (-1) triggers the CommonUtils hook.
        if (stackModel.getType() == -1) {
            CommonUtils.onSayHiNoticeShown(getContext());
        }
    }

    public void dismiss() {
        final ViewGroup mParent = (ViewGroup) getParent();
        // NoticeStackManager is told only when the view was actually attached. ChatInvitingStore
        // is told on every call, so dismissing twice reports to it twice.
        if (getParent() != null) {
            mParent.removeView(this);
            NoticeStackManager.getInstance().onNoticeDismissed(stackModel);
        }

        ChatInvitingStore.getInstance().onNoticeDismissed();
    }

    public boolean isRecentlyShown() {
        // True when the last show was within 60,000 ms, inclusive. For example, a view shown at t
        // answers true at t+60000 and false at t+60001. Before any show, lastShowTime is 0, so the
        // result is false.
        return (System.currentTimeMillis() - lastShowTime) <= 60 * 1000;
    }

}
