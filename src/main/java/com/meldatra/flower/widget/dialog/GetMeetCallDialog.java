/*
 * Shows an incoming "meet call" from another user as a cancelable dialog and lets the local user
 * accept it. The caller's profile comes from a MeetCallModel that create() attaches before the
 * dialog is shown, and onCreate reads it to fill the bound views. Tapping the button sends an
 * accept request for the model's channel, and a successful reply opens an audio or video call
 * screen before the dialog closes. An RxBus HangUpEvent for the same user and channel closes the
 * dialog early.
 */
package com.meldatra.flower.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.NonNull;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.MeetCallModel;
import com.meldatra.flower.http.model.One2OneChannelInfo;
import com.meldatra.flower.rxbus.event.HangUpEvent;
import com.meldatra.flower.widget.UserIconView;
import com.meldatra.flower.widget.VipView;

import com.meldatra.flower.rxbus.RxBus;
import lib.app.core.dialog.BaseDialog2;
import lib.app.core.dialog.LoadingDialog;
import com.meldatra.flower.http.ApiException;
import lib.app.core.http.ApiObserver;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.HttpClient;
import lib.app.core.widget.SafeClickListener;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.utils.RouterUtils;
import lib.app.core.util.TextGradientUtils;
import com.meldatra.flower.utils.ToastUtils;

public class GetMeetCallDialog extends BaseDialog2 {

    @BindView(R.id.uiv_icon)
    public UserIconView uivIcon;
    @BindView(com.funnychat.mask.R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.vv_view)
    public VipView vvView;
    @BindView(com.funnychat.mask.R.id.tv_gender_and_age)
    public TextView tvGenderAndAge;
    @BindView(com.funnychat.mask.R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_tag_0)
    public TextView tvTag0;
    @BindView(R.id.tv_tag_1)
    public TextView tvTag1;
    @BindView(R.id.tv_tag_2)
    public TextView tvTag2;
    @BindView(R.id.iv_meet_type_icon)
    public ImageView ivMeetTypeIcon;
    @BindView(R.id.tv_want_chat_txt)
    public TextView tvWantChatTxt;
    @BindView(R.id.tv_free_time_txt)
    public TextView tvFreeTimeTxt;
    @BindView(com.funnychat.mask.R.id.tv_btn)
    public TextView tvBtn;

    /**
     * Must be set, normally through create(), before the dialog is shown, because onCreate
     * dereferences it without a null check.
     */
    public MeetCallModel meetCallModel;

    /**
     * Preferred entry point, since the plain constructors leave meetCallModel null and onCreate
     * would then fail.
     */
    public static GetMeetCallDialog create(Context context, MeetCallModel meetCallModel) {
        GetMeetCallDialog dialog = new GetMeetCallDialog(context);
        dialog.meetCallModel = meetCallModel;

        return dialog;
    }

    public GetMeetCallDialog(Context context) {
        super(context);
    }

    public GetMeetCallDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public GetMeetCallDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    @SuppressLint("CheckResult")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(true);

        setContentView(R.layout.dialog_get_meet_call);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });

        tvName.setText(meetCallModel.getNickname());

        // vipType 0 gets the silver avatar frame and plain dark name text, 1 gets the gold frame
        // with a two-color gradient name, and any other value hides the frame.
        switch (meetCallModel.getVipType()) {
            case 0:
                uivIcon.setVipAvatarFrame(R.mipmap.vip_sliver_avatar_icon);
                tvName.setTextColor(ResourceUtils.getColor(R.color.c232323));
                break;
            case 1:
                uivIcon.setVipAvatarFrame(R.mipmap.vip_gold_avatar_icon);
                TextGradientUtils.setGradientColor(tvName, ResourceUtils.getColor(R.color.cea7119), ResourceUtils.getColor(R.color.cffbb30));
                break;
            default:
                uivIcon.hideAvatarFrame();
                tvName.setTextColor(ResourceUtils.getColor(R.color.c232323));
        }

        uivIcon.setUserIcon(meetCallModel.getAvatar());

        // Gender is passed along with both level values so VipView can pick how the levels are
        // shown.
        vvView.setLevel(meetCallModel.getGender(), meetCallModel.getRichLevel(), meetCallModel.getLevel());

        tvGenderAndAge.setText(String.valueOf(meetCallModel.getAge()));

        // Only gender 2 takes the female icon and pink background; every other value, including
        // unknown ones, falls to the male styling.
        if (meetCallModel.getGender() == 2) {
            Drawable icon = ResourcesCompat.getDrawable(getContext().getResources(), R.mipmap.female_icon, null);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // natural size first; without this the icon would not appear.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            tvGenderAndAge.setCompoundDrawables(icon, null, null, null);
            tvGenderAndAge.setBackgroundResource(R.drawable.shape_solid_ff63b0_50dp_corners_bg);
        } else {
            Drawable icon = ResourcesCompat.getDrawable(getContext().getResources(), R.mipmap.male_icon, null);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            tvGenderAndAge.setCompoundDrawables(icon, null, null, null);
            tvGenderAndAge.setBackgroundResource(R.drawable.shape_solid_c7666ff_50dp_corners_bg);
        }

        String address = meetCallModel.getCity();
        // An empty or null city removes the address view from the layout (GONE) instead of leaving
        // a blank gap.
        if (TextUtils.isEmpty(address)) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(address);
        }

        // The star tag is set as given, with no empty check, unlike the two tags below it.
        tvTag0.setText(meetCallModel.getStar());

        String professional = meetCallModel.getProfessional();
        if (TextUtils.isEmpty(professional)) {
            tvTag1.setVisibility(View.GONE);
        } else {
            tvTag1.setText(professional);
        }

        String tag = meetCallModel.getFigure();
        if (TextUtils.isEmpty(tag)) {
            tvTag2.setVisibility(View.GONE);
        } else {
            tvTag2.setText(tag);
        }

        int chatType = meetCallModel.getChatType();

        // chatType 0 means audio; any other value shows the video icon, although openChat starts a
        // call only for 0 or 1.
        ivMeetTypeIcon.setImageResource(chatType == 0 ? R.mipmap.meet_type_audio_icon : R.mipmap.meet_type_video_icon);

        tvWantChatTxt.setText(String.format(ResourceUtils.getString(R.string.ta_want_type_chat_with_u), chatType == 0 ? "语音" : "视频"));

        // The free-minutes count from the model is put into the localized format string, e.g. 3
        // gives that string with 3 in place.
        tvFreeTimeTxt.setText(String.format(ResourceUtils.getString(R.string.first_num_minute_free), meetCallModel.getMinutes()));

        // SafeClickListener sits between the tap and the accept request, so taps are delivered
        // through its onSafeClick.
        tvBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                requestChannelInfo();
            }
        });
        listenForHangUp();
    }

    /**
     * Closes the dialog only when both the user id and the channel id of the event match this
     * call, so hang-ups for other calls are ignored. The subscription is registered with
     * addDisposable, the same way as the accept request.
     */
    private void listenForHangUp() {
        addDisposable(RxBus.getInstance().subscribe(HangUpEvent.class, hangUpEvent -> {
                    if (hangUpEvent.getUserId().equals(meetCallModel.getUserId()) && hangUpEvent.getChannelId().equals(meetCallModel.getChannelId())) {
                        dismiss();
                    }
                }
        ));
    }

    /**
     * Shows a loading dialog while the accept request for this channel runs. On failure the error
     * text is toasted and this dialog stays open, so the user can try again. On success the call
     * screen is opened before this dialog is dismissed.
     */
    private void requestChannelInfo() {
        LoadingDialog loadingDialog = new LoadingDialog(getContext());

        loadingDialog.show();

        addDisposable(
                ApiTransformer.transform(HttpClient.getInstance().acceptMeetCall(meetCallModel.getChannelId()))
                        .subscribeWith(new ApiObserver<HttpBaseModel<One2OneChannelInfo>>() {

                            @Override
                            public void onFailure(ApiException e) {
                                loadingDialog.dismiss();
                                ToastUtils.getInstance().show(e.getErrorMessage());
                            }

                            @Override
                            public void onSuccess(HttpBaseModel<One2OneChannelInfo> model) {
                                loadingDialog.dismiss();
                                openChat(model.getData());
                                dismiss();
                            }
                        })
        );
    }

    /**
     * Fills in the peer user id and a role of -1 on the returned channel info, then routes by
     * chatType. 0 starts an audio call and 1 starts a video call; any other value starts nothing,
     * although the caller still dismisses the dialog.
     */
    private void openChat(One2OneChannelInfo one2OneChannelInfo) {
        one2OneChannelInfo.setTargetUserId(meetCallModel.getUserId());
        one2OneChannelInfo.setRole(-1);

        int chatType = meetCallModel.getChatType();

        if (chatType == 0) {
            RouterUtils.startAudioCall(getContext(), one2OneChannelInfo, false, false, true);
        } else if (chatType == 1) {
            RouterUtils.startVideoCall(getContext(), one2OneChannelInfo, false, false, true);
        }
    }


    /**
     * Callback type that hands a non-null GetMeetCallDialog to its implementer.
     */
    public interface MeetCallDialogListener {
        public void onDialogReady(@NonNull GetMeetCallDialog getMeetCallDialog);
    }
}
