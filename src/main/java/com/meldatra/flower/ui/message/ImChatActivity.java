/*
 * Runs a one-to-one chat screen. It loads stored and older messages through the presenter, shows
 * new and status-changed messages that arrive as bus events, and sends text, emoji, voice, image
 * and video messages through the IM SDK. One shared `messages` list backs the adapter, and every
 * append, prepend or insert is followed by the matching adapter notify call. Relation data from
 * the presenter (follow, blacklist, intimacy, certification, remaining accost count) decides which
 * dialogs, tips and message type codes are used. A few shared flags keep the asynchronous steps in
 * order: `isLoadingHistory` holds back locally stored dynamic messages until history has arrived,
 * and `pendingGiftEvent` holds a gift animation until the screen resumes.
 */
package com.meldatra.flower.ui.message;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meldatra.flower.R;
import com.meldatra.flower.data.DynamicMessage;
import com.meldatra.flower.data.DynamicMessageStore;
import com.meldatra.flower.filter.SensitiveWordFilter;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.http.model.PopMenuMoreItem;
import com.meldatra.flower.http.model.RelationInfo;
import com.meldatra.flower.module.chat.ChatDataItemViewHolder;
import com.meldatra.flower.module.chat.ChatDataListAdapter;
import com.meldatra.flower.module.chat.ImChatPresenter;
import com.meldatra.flower.module.chat.ImChatView;
import com.meldatra.flower.module.chat.SystemNoticeAdapter;
import com.meldatra.flower.mvp.MvpActivity;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.FollowUserEvent;
import com.meldatra.flower.rxbus.event.GetGiftEvent;
import com.meldatra.flower.rxbus.event.GetRedEnvelopeCoinsEvent;
import com.meldatra.flower.rxbus.event.IMMessageStateChangeEvent;
import com.meldatra.flower.rxbus.event.ImHideTipsEvent;
import com.meldatra.flower.rxbus.event.ImNewActivityEvent;
import com.meldatra.flower.rxbus.event.ImNewChatMessageEvent;
import com.meldatra.flower.rxbus.event.ImTopNewEvent;
import com.meldatra.flower.rxbus.event.ImUserInfoEvent;
import com.meldatra.flower.rxbus.event.ShowGiftAnimDelayEvent;
import com.meldatra.flower.rxbus.event.UserAccountUpdatedEvent;
import com.meldatra.flower.rxbus.event.WhetherConnectedChangeEvent;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.AuthChecker;
import com.meldatra.flower.util.CallLauncher;
import com.meldatra.flower.util.ChatInvitingStore;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.GiftManager;
import com.meldatra.flower.util.ImagePicker;
import com.meldatra.flower.util.KeyboardUtils2;
import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.utils.PermissionCallback;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.util.SpUtils;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.util.UrlOpener;
import com.meldatra.flower.util.im.ChatUserInfoCache;
import com.meldatra.flower.util.im.EmojiHelper;
import com.meldatra.flower.util.im.EmojiManager;
import com.meldatra.flower.util.im.EmojiSpan;
import com.meldatra.flower.util.im.IMMessageSender;
import com.meldatra.flower.util.im.ImManager;
import com.meldatra.flower.util.im.MessageType;
import com.meldatra.flower.util.im.SimpleTextWatcher;
import com.meldatra.flower.util.im.VoicePlayer;
import com.meldatra.flower.view.PopMenu;
import lib.app.core.widget.SafeClickListener;
import com.meldatra.flower.widget.dialog.ConfirmDialog;
import com.meldatra.flower.view.dialog.GiftSendDialog;
import com.meldatra.flower.view.dialog.RedEnvelopeCoinsDialog;
import com.meldatra.flower.widget.ActionBar;
import com.meldatra.flower.widget.AutoPollRecyclerView;
import com.meldatra.flower.widget.ScrollSpeedLinearLayoutManger;
import com.meldatra.flower.widget.WrapContentLinearLayoutManager;
import com.meldatra.flower.widget.im.ChatImageItemView;
import com.meldatra.flower.widget.im.ExpressionInputLayout;
import com.meldatra.flower.widget.im.VoiceToastView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * @descrip: 单聊界面
 */
public class ImChatActivity extends MvpActivity<ImChatView, ImChatPresenter> implements ImChatView,
		OnRefreshListener, VoiceToastView.RecordCallback {

	public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_GIFT = 3;
    public static final int TYPE_UNKNOWN = 4;
	public static final int TYPE_TEXT = 5;

	@BindView(com.funnychat.mask.R.id.act_bar)
    public ActionBar actBar;
    @BindView(R.id.iv_right_icon)
    public ImageView ivRightIcon;
    @BindView(R.id.iv_intimacy)
    public ImageView ivIntimacy;
    //聊天对象id
    public String userId;
    //聊天对象昵称
    public String nickname;
    //单聊还是群聊
    public SessionTypeEnum sessionType;
    //聊天适配器
    public ChatDataListAdapter messageAdapter;

    @BindView(R.id.rl_bar_holder)
    public RelativeLayout rlBarHolder;
    @BindView(R.id.rl_tips)
    public RelativeLayout rlTips;
    @BindView(R.id.tv_tips_cost)
    public TextView tvTipsCost;
    @BindView(R.id.tv_tips_back)
    public TextView tvTipsBack;
    //当前账号是不是特殊账号
    public boolean isSpecialUser = false;
    // 记录剩余免费聊天点数
    public int freeMessageNum = 0;
    /**
     * Set only when the launching intent carries a positive free count. It is cleared by the first
     * message sent with a free point, so only that first message gets the distinct type code.
     */
    public boolean hasFreeMessage = false;
    //聊天列表
    @BindView(com.funnychat.mask.R.id.rv_list)
    public RecyclerView rvList;
    /**
     * Kept as a field because the status-change handler needs `findFirstVisibleItemPosition` to
     * map an adapter index to a child view.
     */
    public LinearLayoutManager layoutManager;
    @BindView(com.funnychat.mask.R.id.srl_refresh)
    public SmartRefreshLayout srlRefresh;
    //聊天消息数据
    public List<IMMessage> messages = new ArrayList<>();
    @BindView(com.funnychat.mask.R.id.svga_anim)
    public SVGAImageView svgaAnim;
    //选择的图片
    public ArrayList<MediaInfo> selectedImages = new ArrayList<>();
    //选择的视频
    public ArrayList<MediaInfo> selectedVideos = new ArrayList<>();
    @BindView(R.id.auto_pull_rv)
    public AutoPollRecyclerView autoPullRv;

    //两人关系
    public RelationInfo relationInfo = new RelationInfo();

    //是否已关注
    public boolean isConcerned = false;
    //是否拉入黑名单
    public boolean isBlacklisted = false;
    //是否互相关注
    public boolean isConcernEachOther = false;
    //是否可以搭讪，特殊账号或者互相关注时都不能进行搭讪
    public boolean canAccost = true;

	@BindView(R.id.bottom_input_ll)
	public LinearLayout bottomInputLl;
	@BindView(R.id.bottom_input_content_view)
	public LinearLayout bottomInputContentView;
	@BindView(com.funnychat.mask.R.id.bottom_input_text)
	public EditText bottomInputText;
	@BindView(com.funnychat.mask.R.id.bottom_input_emoji)
	public ImageView bottomInputEmoji;
	@BindView(com.funnychat.mask.R.id.bottom_input_microphone)
	public ImageView bottomInputMicrophone;
	@BindView(com.funnychat.mask.R.id.bottom_input_send)
	public TextView bottomInputSend;
	@BindView(com.funnychat.mask.R.id.bottom_voice_input)
	public TextView bottomVoiceInput;
	@BindView(com.funnychat.mask.R.id.voice_toast)
	public VoiceToastView voiceToast;
	@BindView(com.funnychat.mask.R.id.bottom_animoji_layout)
	public ExpressionInputLayout bottomAnimojiLayout;
	@BindView(R.id.bottom_more_ll)
	public LinearLayout bottomMoreLl;
	@BindView(R.id.bottom_line)
	public View bottomLine;
	@BindView(R.id.im_gift)
	public ImageView imGift;
	@BindView(R.id.tv_distance)
	public TextView tvDistance;
	@BindView(R.id.im_image)
	public ImageView imImage;

	@BindView(com.funnychat.mask.R.id.tv_title)
	public TextView tvTitle;
	@BindView(com.funnychat.mask.R.id.tv_word_filter_notice)
	public TextView tvWordFilterNotice;
	@BindView(R.id.im_video_call)
	public ImageView imVideoCall;
	@BindView(R.id.im_audio_call)
	public ImageView imAudioCall;
	@BindView(R.id.im_lucky_draw_middle_0)
	public ImageView imLuckyDrawMiddle0;

    @BindView(R.id.intimacy_svga_anim)
    public SVGAImageView intimacySvgaAnim;

	@BindView(R.id.system_notice)
	public RelativeLayout systemNotice;
	@BindView(R.id.system_notice_close)
	public ImageView systemNoticeClose;
	@BindView(R.id.certification_notice)
	public RelativeLayout certificationNotice;
	@BindView(R.id.certification_notice_close)
	public ImageView certificationNoticeClose;
	@BindView(R.id.iv_certification_notice)
	public ImageView ivCertificationNotice;
	@BindView(R.id.tv_certification_notice)
	public TextView tvCertificationNotice;
	@BindView(R.id.im_privite_image)
	public ImageView imPriviteImage;
	@BindView(R.id.im_address)
	public ImageView imAddress;
	@BindView(R.id.im_video)
	public ImageView imVideo;

	@BindView(com.funnychat.mask.R.id.rl_left)
	public RelativeLayout rlLeft;
	@BindView(com.funnychat.mask.R.id.rl_right)
	public RelativeLayout rlRight;

	@BindView(R.id.tv_intimacy)
	public TextView tvIntimacy;

	@BindView(R.id.rl_intimacy)
	public RelativeLayout rlIntimacy;

	/**
	 * Created once in `initViews` and reused; `onRightIconClick` replaces its items and listener
	 * on every open.
	 */
	public PopMenu popMenu;
	//是否可以搭讪的剩余次数
	public int remainingAccostNum = 0;

	//是否正在加载本地聊天数据
	public boolean isLoadingHistory = false;

	/**
	 * These static accessors take the activity explicitly so that anonymous listeners can read its
	 * fields through the instance they are given.
	 */
	public static String getUserId(ImChatActivity activity) {
		return activity.userId;
	}

	public static SessionTypeEnum getSessionType(ImChatActivity activity) {
		return activity.sessionType;
	}

	public static ChatDataListAdapter getMessageAdapter(ImChatActivity activity) {
		return activity.messageAdapter;
	}

	public static boolean isConcerned(ImChatActivity activity) {
		return activity.isConcerned;
	}

	public static boolean isBlacklisted(ImChatActivity activity) {
		return activity.isBlacklisted;
	}

	public static void openImagePicker(ImChatActivity activity) {
		activity.openImagePicker();
	}

	public static void openVideoPicker(ImChatActivity activity) {
		activity.openVideoPicker();
	}

	/**
	 * Holds at most one delayed gift event, the one with the highest weight seen since the last
	 * resume. `onResume` plays it and sets this back to null.
	 */
	public ShowGiftAnimDelayEvent pendingGiftEvent;

	@Override
	public int getLayoutId() {
		return R.layout.activity_im_chat;
	}

	/**
	 * Scans from the newest message backwards and returns the first one whose status is `success`,
	 * or null if there is none. For statuses [success, success, fail] it checks index 2 (fail),
	 * then index 1, and returns index 1. The result is passed to the message builders as the
	 * previous message.
	 */
	public IMMessage getLastSentMessage() {
		if (messages.size() > 0) {
			for (int i = 1; i <= messages.size(); i++) {
				IMMessage temp = messages.get(messages.size() - i);
				if (temp.getStatus() == MsgStatusEnum.success) {
					return temp;
				}
			}
		}
		// Reached when the list is empty or no message has succeeded yet.
		return null;
	}

	@Override
	public ImChatView initActionBar() {
		return this;
	}

	@Override
	public void onEmptyClick() {

	}

	@Override
	public void hideProgress() {
		// The presenter is told a notice was closed even though this is the view's progress hook;
		// `closeCertificationNotice` makes the same call.
		presenter.onNoticeClosed();
	}

	@Override
	public void initData() {
        // 设置默认的ActionBar模式
        actBar.setMode(-1);
        actBar.setMainColor(R.color.white);
		// Both extras are null if the intent omits them, and the rest of the screen reads `userId`
		// without a null check.
		userId = getIntent().getStringExtra("user_id");
		nickname = getIntent().getStringExtra("nickname");
        tvTitle.setText(nickname);

        tvIntimacy.setText(String.format(ResourceUtils.getString(R.string.intimacy),"0.1℃"));
		// System accounts get no relation widgets: the right action area, the intimacy views and
		// the distance label are all hidden.
		if (CommonUtils.isSystemAccount(userId)) {
			findViewById(com.funnychat.mask.R.id.rl_right).setVisibility(View.GONE);
			rlIntimacy.setVisibility(View.GONE);
			ivIntimacy.setVisibility(View.GONE);
			tvDistance.setVisibility(View.GONE);
		}
	}

	@Override
	public void initListeners() {
		//查询最近会话，存在则加载本地消息
		RecentContact msg = NIMClient.getService(MsgService.class).queryRecentContact(userId, sessionType);
		if (msg != null) {
			isLoadingHistory = true;
			presenter.loadRecentMessages(msg);
		}
		// Relation and chat info are only requested for ordinary accounts. `onResume` also
		// requests relation info under the same condition.
		if (!CommonUtils.isSystemAccount(userId)) {
			presenter.loadChatInfo(userId);
		}
	}

	@Override
	public void loadLocalMessages() {
		// Polls every 500 ms while history is still loading, so the stored dynamic messages end up
		// after the history rather than mixed into it. If history never arrives, this keeps
		// polling.
		if (isLoadingHistory) {
			new Handler().postDelayed(() -> loadLocalMessages(), 500);
		} else {
			List<DynamicMessage> dynamicMessageList = DynamicMessageStore.getInstance().getMessages(userId);
			if (dynamicMessageList != null && dynamicMessageList.size() > 0) {
				for (DynamicMessage dynamicMessage : dynamicMessageList) {
					// Each stored item becomes a new text message built locally and is appended
					// with `addMessage`. Nothing here sends it.
					addMessage(MessageBuilder.createTextMessage(userId, sessionType, dynamicMessage.getContent()));
				}
			}
		}
	}

	/**
	 * Chooses between the animated award view and the static intimacy icon from
	 * `relationInfo.isHasIntimacyAward()`, then rebinds the click that opens the intimacy page.
	 */
	private void pintaiIntimacy() {
        if (relationInfo.isHasIntimacyAward()) {
            intimacySvgaAnim.setVisibility(View.VISIBLE);
			ivIntimacy.setVisibility(View.GONE);
            SVGAParser parser = new SVGAParser(this);
			// Decoding is asynchronous. The null check in the callback guards against the view
			// being unbound by the time it completes, and decode errors are ignored.
			parser.decodeFromAssets("intimacy.svga", new SVGAParser.ParseCompletion() {
				@Override
				public void onComplete(@NotNull SVGAVideoEntity videoItem) {
					SVGADrawable drawable = new SVGADrawable(videoItem);
					if (null != intimacySvgaAnim) {
						intimacySvgaAnim.setImageDrawable(drawable);
						intimacySvgaAnim.startAnimation();
					}
				}

				@Override
				public void onError() {

				}
			});
        }else{
		    // Without an award the animation is stopped and hidden and the static icon is shown,
		    // so a second call reverses an earlier award state.
		    ivIntimacy.setVisibility(View.VISIBLE);
            intimacySvgaAnim.stopAnimation();
            intimacySvgaAnim.clearAnimation();
			intimacySvgaAnim.setVisibility(View.GONE);
        }
		// Opening the intimacy page also switches back to the static icon, so the award animation
		// is not shown again while this screen lives.
		rlIntimacy.setOnClickListener(new SafeClickListener() {
			@Override
			public void onSafeClick(View v) {
				RouterUtils.openIntimacy(ImChatActivity.this, getUserId(ImChatActivity.this));
				ivIntimacy.setVisibility(View.VISIBLE);
                intimacySvgaAnim.stopAnimation();
                intimacySvgaAnim.clearAnimation();
				intimacySvgaAnim.setVisibility(View.GONE);
			}
		});
    }

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void initViews() {
		// 获取免费聊天点数
		freeMessageNum = getIntent().getIntExtra("free_message_num", 0);
		if (freeMessageNum > 0) {
			hasFreeMessage = true;
		}

		// The session type must be set here, because `initListeners` and every message builder
		// read it.
		sessionType = SessionTypeEnum.P2P;  // 设置单聊模式
		// The event is posted before `registerRxEvents` subscribes this activity to the same event
		// type, so it is aimed at chat screens that are already open.
		RxBus.getInstance().post(new ImNewActivityEvent());  // 通知关闭已打开的聊天界面

		//判断当前账号是否在特殊账号中
		if (ChatUserInfoCache.getSpecialAccounts() != null) {
			// Special users skip the sensitive-word filter in `sendClick` and can never accost
			// (see `setRelationInfo`).
			isSpecialUser = (ChatUserInfoCache.getSpecialAccounts().contains(AccountManager.getUserId()));
		}

		// A chat with one's own account is closed at once.
		if (TextUtils.equals(userId, AccountManager.getUserId())) {
			finish();
		}
		srlRefresh.setOnRefreshListener(this);
		srlRefresh.setEnableLoadMore(false);
		// The adapter's content height changes as messages arrive, so a wrap-content layout
		// manager is used, set vertical to show a top-to-bottom list.
		layoutManager = new WrapContentLinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rvList.setLayoutManager(layoutManager);
		// 列表高度变小（键盘弹出）时滚动到最后一条消息
		rvList.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
			if (bottom < oldBottom) {
				rvList.postDelayed(() -> {
					if (null != messageAdapter) {
						rvList.scrollToPosition(messageAdapter.getItemCount() - 1);
					}
				}, 100);
			}
		});

		// Touching the list resets the input bar: the toggles are deselected, focus is dropped,
		// the emoji panel is hidden and the keyboard is closed. Returning false lets the list
		// still scroll.
		rvList.setOnTouchListener((v, event) -> {
			bottomInputMicrophone.setSelected(false);
			bottomInputEmoji.setSelected(false);
			bottomInputText.clearFocus();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			bottomAnimojiLayout.setVisibility(View.GONE);
			KeyboardUtils2.hideKeyboard(this, bottomInputText);
			return false;
		});
		// The adapter receives the same list instance as `messages`, so every change to that list
		// must be followed by the matching notify call on the adapter.
		messageAdapter = new ChatDataListAdapter(this, messages);
		// `scrollPosition` may already have been set by the presenter before the adapter existed;
		// it is handed over here.
		messageAdapter.setSelectedPosition(scrollPosition);
		rvList.setAdapter(messageAdapter); // 初始化消息显示区域
		initInputListeners();
		initAnimojiPanel();
		initCallButtons();
		initVoiceButton();
		registerRxEvents(); // 注册事件监听
		LogUtils.log("imchatactivity","targetUserId : " + userId);
		// Runs after the listeners are set, because requesting focus inside it fires the focus
		// listener.
		initInputState();

		popMenu = new PopMenu(this, 18);
		popMenu.setItemBackground(ResourcesCompat.getDrawable(getResources(), R.mipmap.report_item_bg, null), 8);
		popMenu.setColor(ResourceUtils.getColor(R.color.transparent));

		// For role 2 the tips bar is shown unless this contact is in the no-tips list. In that
		// case the method returns here and the one-time intimacy page below is skipped on that
		// launch.
		if (AccountManager.getUserRole() == 2) {
			if (ChatUserInfoCache.getNoTipsUsers() != null && ChatUserInfoCache.getNoTipsUsers().size() > 0 && ChatUserInfoCache.getNoTipsUsers().contains(userId)) {
				return;
			}
			showTipsBar(true);
		}
		if(!CommonUtils.isSystemAccount(userId)){
			// A shared preference flag makes the intimacy page open automatically only once per
			// install for non-system contacts.
			if(!SpUtils.getInstance().getBoolean("show_intimacy",false)){
				RouterUtils.openIntimacy(ImChatActivity.this, userId);
				SpUtils.getInstance().putBoolean("show_intimacy",true);
			}
		}
	}

    /**
     * 初始化表情布局的输入事件
     */
    private void initAnimojiPanel() {
		// The emoji picker result is inserted at the cursor by `insertEmoji`.
		bottomAnimojiLayout.setPickers(emoji -> insertEmoji(emoji), bean -> {
        });
    }

    /**
     * Both call buttons go through `startVideoCall` and `startAudioCall`, which may show the
     * intimacy gate dialog instead of calling.
     */
    private void initCallButtons() {
        // 视频通话
        imVideoCall.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                startVideoCall();
            }
        });
        //语音通话
        imAudioCall.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                startAudioCall();
            }
        });
        // Role 2 never sees the call buttons. For other roles, restricted mode also hides the
        // extra-actions row.
        if (2 == AccountManager.getUserRole()) {
            imVideoCall.setVisibility(View.GONE);
            imAudioCall.setVisibility(View.GONE);
			imLuckyDrawMiddle0.setVisibility(View.VISIBLE);
        } else {
            imVideoCall.setVisibility(View.VISIBLE);
            imAudioCall.setVisibility(View.VISIBLE);
            if (CommonUtils.isRestrictedMode()) {
				bottomMoreLl.setVisibility(View.GONE);
			}
			imLuckyDrawMiddle0.setVisibility(View.VISIBLE);
        }

		// Restricted mode or a closed lucky-draw setting hides the lucky-draw entry, overriding
		// both branches above.
		if ( CommonUtils.isRestrictedMode() || !AccountManager.getAccountInfo().isLuckDrawOpen()) {
			imLuckyDrawMiddle0.setVisibility(View.GONE);
		}
    }
    /**
     * 初始化输入框监听（焦点变化和文字输入）
     */
    private void initInputListeners() {
        // 输入框焦点监听，根据表情面板是否打开设置软键盘模式
        bottomInputText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (bottomAnimojiLayout.getVisibility() == View.GONE) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }

                // Focusing the input is one of three triggers for the cost tips bar, together with
                // the emoji and microphone buttons.
                if (shouldShowTips()) {
                    showTipsBar(AccountManager.getUserRole() == 2);
                }
            }
        });

        // 输入框文字变化监听，控制发送按钮显隐（文本框有文字时显示发送按钮）
        bottomInputText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                bottomInputEmoji.setSelected(false);
                bottomInputMicrophone.setSelected(false);
                if (TextUtils.isEmpty(s)) {  // 无文字时隐藏发送按钮
                    bottomInputSend.setVisibility(View.GONE);
                } else {  // 有文字时显示发送按钮
                    bottomInputSend.setVisibility(View.VISIBLE);
                }
            }
        });
    }

	/**
	 * Allows up to 9 items without the camera. The result comes back to `onActivityResult` with
	 * request code 1001.
	 */
	private void openImagePicker() {
		ImagePicker.with(getActivity())
				.setSingleMode(false)
				.setImageMode(true)
				.setMaxCount(9)
				.setShowCamera(false)
				.setConfirmText(ResourceUtils.getString(R.string.send))
				.setMediaType(1)
				.start(1001);
	}

	/**
	 * 插入表情
	 */
	private void insertEmoji(String emoji) {
		// Rebuilds the whole field so that every bracketed name becomes an image span, not just
		// the new one. Insertion happens only if the result fits in 300 characters; otherwise the
		// text is unchanged but still re-rendered. With "hi", the cursor at 2 and an emoji "[难过]"
		// of 4 characters, the text becomes "hi[难过]" and the cursor moves to 6.
		String text = bottomInputText.getText().toString();
		StringBuilder sb = new StringBuilder(text);
		int start = bottomInputText.getSelectionStart();
		int end = bottomInputText.getSelectionEnd();
		if (text.length() + emoji.length() <= 300) {
			// A selection (start < end) is replaced by the emoji; a plain cursor inserts it.
			if (start < end) {
				sb = sb.replace(start, end, emoji);
			} else {
				sb = sb.insert(start, emoji);
			}
		}
		SpannableString ss = new SpannableString(sb);
		// Matches brackets holding only characters in the basic CJK ideograph range. Names with no
		// drawable stay as plain text.
		Pattern p = Pattern.compile("\\[[\\u4e00-\\u9fa5]*\\]");
		Matcher m = p.matcher(ss);
		while (m.find()) {
			String code = m.group(); // 获取匹配的字符串 例如：[难过]
			String name = code.substring(1, code.length() - 1);  // 去除左右两边的中括号 例如：难过
			name = EmojiHelper.getEmojiKey(name);
			Drawable drawable = EmojiManager.getInstance().getDrawable(name);
			if (drawable != null) {
				EmojiSpan imageSpan = new EmojiSpan(drawable);
				ss.setSpan(imageSpan, m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		// Setting the text fires the text watcher again, which refreshes the send button.
		bottomInputText.setText(ss);
		// Above 33 characters the new cursor is clamped to the text length. A skipped insertion
		// can leave `start + emoji.length()` beyond the end, and the clamp stops `setSelection`
		// from throwing. Shorter text uses the value unclamped.
		if (ss.length() > 33) {
			bottomInputText.setSelection(Math.min(start + emoji.length(), ss.length()));
		} else {
			bottomInputText.setSelection(start + emoji.length());
		}
	}

	/**
	 * Same picker as for images, but in video mode with media type 2. The result arrives with
	 * request code 1002.
	 */
	private void openVideoPicker() {
		ImagePicker.with(getActivity())
				.setSingleMode(false)
				.setImageMode(false)
				.setMaxCount(9)
				.setShowCamera(false)
				.setConfirmText(ResourceUtils.getString(R.string.send))
				.setMediaType(2)
				.start(1002);
	}

	/**
	 * 隐藏底部消耗提示和返点信息提示条，并记录该聊天对象
	 */
	private void hideTips() {
		// Acts only when the bar is visible. The contact is added to the no-tips list, so
		// `shouldShowTips` and `initViews` will not show the bar for them again.
		if (rlTips.getVisibility() == View.VISIBLE) {
			rlTips.setVisibility(View.GONE);
			svgaAnim.stopAnimation();
			ChatUserInfoCache.addNoTipsUser(userId);
		}
	}

	/**
	 * 注册所有Rx事件（消息监听，礼物，关注状态变化等）
	 */
	private void registerRxEvents() {
		// 新聊天消息通知
		addDisposable(RxBus.getInstance().subscribe(ImNewChatMessageEvent.class, event -> {
			// Every subscription compares the event's session or user with `userId`, so events for
			// other chats are ignored; `userId` must be non-null here.
			if (userId.equals(event.getImMessage().getSessionId())) {
				addMessage(event.getImMessage());
			}
		}));

		// 消息发送状态变化通知（需找到对应消息更新对应ViewHolder里的状态）
		addDisposable(RxBus.getInstance().subscribe(IMMessageStateChangeEvent.class, event -> {
			if (userId.equals(event.getImMessage().getSessionId())) {
				// Adapter index minus first visible position gives the child index. For index 12
				// with first visible 10 this is child 2. If the message is off screen or not
				// found, `getChildAt` returns null.
				int first = layoutManager.findFirstVisibleItemPosition();
				int index = messageAdapter.indexOfMessage(event.getImMessage().getUuid());
				// 相应下标减去第一个可见View的下标得到View的实际下标
				View view = rvList.getChildAt(index - first);
				if (view == null) {
					// 消息当前不可见，直接交给适配器更新
					messageAdapter.updateMessage(event.getImMessage());
					return;
				}
				// 获取RecyclerView的ViewHolder
				ChatDataItemViewHolder chatDataListViewHolder = (ChatDataItemViewHolder) rvList.getChildViewHolder(view);
				LinearLayout linearLayout = (LinearLayout) chatDataListViewHolder.itemView;
				// An image item is updated in place, either as the only child or as the second
				// child of the row, which avoids rebinding the whole row. Any other layout falls
				// back to the adapter update.
				if (linearLayout.getChildCount() == 1 && linearLayout.getChildAt(0) instanceof ChatImageItemView) {
					((ChatImageItemView) linearLayout.getChildAt(0)).setImMessage(event.getImMessage());
				} else if (linearLayout.getChildCount() == 2 && linearLayout.getChildAt(1) instanceof ChatImageItemView) {
					((ChatImageItemView) linearLayout.getChildAt(1)).setImMessage(event.getImMessage());
				} else {
					messageAdapter.updateMessage(event.getImMessage());
				}
			}
		}));

		// 收到礼物事件
		addDisposable(RxBus.getInstance().subscribe(GetGiftEvent.class, event -> {
			if (userId.equals(event.getUserId())) {
				// Plays only while this chat is open with that user; `pendingGiftEvent` covers the
				// delayed animations.
				GiftManager.getInstance().playGiftAnim(getActivity(), event.getGiftId(), false);
			}
		}));

		// 关注事件
		addDisposable(RxBus.getInstance().subscribe(FollowUserEvent.class, event -> {
			if (event.targetUserId.equals(userId)) {
				// Takes the follow state from the event at once, then reloads relation info so the
				// mutual-follow and accost flags catch up.
				isConcerned = event.isConcerned;
				presenter.loadRelationInfo(userId);
			}
		}));

		// 账户信息更新事件
		addDisposable(RxBus.getInstance().subscribe(UserAccountUpdatedEvent.class, event -> {

			presenter.loadRelationInfo(userId);
		}));

		//用户信息变化，刷新标题
		addDisposable(RxBus.getInstance().subscribe(ImUserInfoEvent.class, event -> {
			if (!CommonUtils.isSystemAccount(userId)) {
				refreshUserInfo();
			}
		}));

		//新的聊天进来，关闭旧的聊天界面
		addDisposable(RxBus.getInstance().subscribe(ImNewActivityEvent.class, event -> {
			// Any later chat screen that posts this event closes this one, so at most one chat
			// screen stays open.
			finish();
		}));

		// 隐藏聊天内的提示条
		addDisposable(RxBus.getInstance().subscribe(ImHideTipsEvent.class, event -> {
			if (event.targetUserId.equals(userId)) {
				hideTips();
			}
		}));

		// 领取红包金币奖励
		addDisposable(RxBus.getInstance().subscribe(GetRedEnvelopeCoinsEvent.class, event -> {
			if (userId.equals(event.getImMessage().getSessionId())) {
				// The coin amount from the event is divided by 100 with integer division before
				// display, so 250 shows as 2.
				RedEnvelopeCoinsDialog.create(getActivity(), event.getTargetGetRedEnvelopeCoins() / 100).show();
			}
		}));

		// 延时展示的礼物动画，保留权重最高的一个
		addDisposable(RxBus.getInstance().subscribe(ShowGiftAnimDelayEvent.class, event -> {
			if (userId.equals(event.getTargetUserId())) {
				// A new event replaces the pending one when its weight is equal or higher, so
				// among equal weights the latest wins.
				if (pendingGiftEvent == null || pendingGiftEvent.getGiftWeight() <= event.getGiftWeight()) {
					pendingGiftEvent = event;
				}
			}
		}));
	}

	/**
	 * 初始化底部输入框的显隐
	 */
	private void initInputState() {
		// System accounts get no input bar at all. Others refresh the title from cached user info.
		if (CommonUtils.isSystemAccount(userId)) {
			bottomInputContentView.setVisibility(View.GONE);
		} else {
			refreshUserInfo();

			// The keyboard height is measured once while it is unknown (0). Focusing the input
			// opens the keyboard so it can be measured; the emoji panel later reuses that height.
			if (KeyboardUtils2.getKeyboardHeight() == 0) {
				KeyboardUtils2.initKeyboardHeight(this);
				bottomInputText.requestFocus();
			}

		}
	}

	private void refreshUserInfo() {
		UserInfo ui = ImManager.getUserInfo(userId);
		// The title keeps the intent nickname when the IM user cache has no entry.
		if (ui != null) {
			nickname = ui.getName();
			tvTitle.setText(nickname);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initVoiceButton() {
        // This activity is the record callback, so a finished recording arrives in
        // `onRecordComplete`.
        voiceToast.setCallBack(this);
        bottomVoiceInput.setOnTouchListener((v, event) -> {
            LogUtils.log("initVoiceView ACTION x-------" + event.getX() + "-----y----" + event.getY());
            // Returning true for every action keeps this view receiving MOVE and UP events for the
            // whole press. A negative y means the finger has moved above the top edge of the voice
            // button.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {  // 按下开始录音
                    // Any playing voice message is stopped before recording begins.
                    VoicePlayer.getInstance(this).stop();
                    try {
                        voiceToast.startVoiceInput(true, this);
                        voiceToast.setVisibility(View.VISIBLE);
                        bottomVoiceInput.setBackgroundResource(R.drawable.shape_solid_f4f5f6_stroke_e2e2e2_16dp_corners_bg);
                    } catch (IllegalStateException e1) {
                        voiceToast.setVisibility(View.GONE);
                        voiceToast.stopRecording();
                        bottomVoiceInput.setBackgroundResource(R.drawable.shape_stroke_e2e2e2_16dp_corners_bg);
                        ToastUtils.getInstance().show("当前麦克风正在被占用");
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {  // 上滑动取消发送
                    // Above the button the toast shows the cancel hint; moving back inside calls
                    // `startVoiceInput(false, ...)` again.
                    if (event.getY() < 0) {
                        voiceToast.showCancelHint();
                    } else {
                        voiceToast.startVoiceInput(false, this);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:  // 抬起结束录音
                case MotionEvent.ACTION_CANCEL: {  // 取消录音
                    bottomVoiceInput.setBackgroundResource(R.drawable.shape_stroke_e2e2e2_16dp_corners_bg);
                    // A hidden toast means recording never started or has already ended, so there
                    // is nothing to finish.
                    if (voiceToast.getVisibility() == View.GONE) {
                        break;
                    }
                    voiceToast.setVisibility(View.GONE);
                    // Lifting above the button discards the recording with `stopRecording`;
                    // lifting inside calls `finishRecording`, which leads to `onRecordComplete`.
                    if (event.getY() < 0) {
                        voiceToast.stopRecording();
                    } else {
                        voiceToast.finishRecording();
                    }
                    break;
                }
            }
            return true;
        });
	}

	/**
	 * 是否需要展示免费点数消耗等提示信息
	 */
	private boolean shouldShowTips() {
		// Checks run in order and the first match returns false: role 2, no accost allowed, free
		// messages left, chat tickets left. Only then is the no-tips list consulted.
		if (AccountManager.getUserRole() == 2) {
			return false;
		}

		if (!canAccost) {
			return false;
		}

		if (freeMessageNum > 0) {
			return false;
		}

		if (AccountManager.getAccountInfo().getChatTicketsNum() > 0) {
			return false;
		}

		// 已隐藏过提示条的聊天对象不再提示
		return ChatUserInfoCache.getNoTipsUsers() == null || ChatUserInfoCache.getNoTipsUsers().size() <= 0 || !ChatUserInfoCache.getNoTipsUsers().contains(userId);
	}

	public boolean certificationShown = false;

    /**
     * 展示认证提示，5秒后自动关闭
     */
    private void showCertificationNotice() {
    	// The flag is set before the certification check, so the notice is considered at most once
    	// per activity, even though `setRelationInfo` runs again on every resume.
    	if(certificationShown){
    		return;
		}
    	certificationShown=true;
        if (relationInfo.isGoddessCertification() || relationInfo.isLiveCertification()) {
            if (relationInfo.isGoddessCertification()) {
                ivCertificationNotice.setImageResource(R.mipmap.certification_live_icon);
                tvCertificationNotice.setText(ResourceUtils.getString(R.string.im_certification_notice_tips));
            } else if (relationInfo.isLiveCertification()) {
                ivCertificationNotice.setImageResource(R.mipmap.certification_live_icon);
                tvCertificationNotice.setText(ResourceUtils.getString(R.string.im_certification_notice_tips));
            }
            showView(certificationNotice);
            // The notice fades out after 5 seconds through `closeCertificationNotice`, which also
            // informs the presenter. A manual close before then leads to a second close call.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (certificationNotice != null) {
                                closeCertificationNotice();
                            }
                        }
                    }, 5000);
        } else {
            // With neither certification the notice stays hidden.
            certificationNotice.setVisibility(View.GONE);
        }
    }

    /**
	 * 展示表情布局，并且重置表情图标
	 */
	private void showEmojiPanel() {
		// The icon switches to the keyboard glyph so the same button reads as a way back to the
		// keyboard.
		bottomInputEmoji.setImageResource(R.mipmap.chat_icon_keyborad);
		// Cancels any keyboard re-show scheduled by `hideEmojiPanel`, so the panel is not covered
		// by the keyboard right after opening.
		bottomAnimojiLayout.removeCallbacks(hideEmojiRunnable);
		// ADJUST_PAN stops the window from resizing while the keyboard hides and the panel takes
		// its place.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		KeyboardUtils2.hideKeyboard(this, bottomAnimojiLayout);
		bottomAnimojiLayout.setVisibility(View.VISIBLE);
		// The panel uses the measured keyboard height, so the input bar stays at the same height
		// when switching. If no height has been measured, 250 dp is used.
		int ht = KeyboardUtils2.getKeyboardHeight();
		if (ht == 0) {
			ht = AutoSizeUtils.dp2px(this, 250);
		}
		bottomAnimojiLayout.getLayoutParams().height = ht;
	}

	/**
	 * Shared by `showEmojiPanel`, `hideEmojiPanel` and `microphoneClick` so each can cancel a
	 * keyboard show still pending from the others.
	 */
	public Runnable hideEmojiRunnable = new Runnable() {
		@Override
		public void run() {
			KeyboardUtils2.showKeyboard(ImChatActivity.this);
		}
	};

	/**
	 * 隐藏表情布局，并且重置表情图标
	 */
	public void hideEmojiPanel() {
		// The panel is not hidden here. The keyboard is shown 100 ms later and the icon returns to
		// the emoji glyph; any earlier pending show is cancelled first.
		bottomInputEmoji.setImageResource(R.mipmap.chat_icon_emoji);
		bottomAnimojiLayout.removeCallbacks(hideEmojiRunnable);
		bottomAnimojiLayout.postDelayed(hideEmojiRunnable, 100);
	}

    @OnClick(com.funnychat.mask.R.id.bottom_input_emoji)
    public void emojiClick() {
        if (shouldShowTips()) {
            showTipsBar(AccountManager.getUserRole() == 2);
        }
		// Whatever state the bar was in, the text mode is restored and the voice button hidden
		// before the panel is toggled.
		bottomVoiceInput.setVisibility(View.GONE);
		bottomInputMicrophone.setImageResource(R.mipmap.chat_icon_microphone);
		bottomInputText.setVisibility(View.VISIBLE);

        // With the keyboard up, the panel always replaces it; with the keyboard down, the button
        // toggles the panel.
        if (KeyboardUtils2.isKeyboardShown(this)) {  // 当前键盘正常弹出状态
            bottomInputText.requestFocus();
            showEmojiPanel();
        } else {
            // 键盘未弹出时切换表情面板的显隐
            if (bottomAnimojiLayout.getVisibility() == View.GONE) {
                showEmojiPanel();
            } else {
                hideEmojiPanel();
            }
        }
    }

    @OnClick(R.id.im_image)
    public void imImageClick() {
		// Role 1 talking to a live-certified but not goddess-certified contact with intimacy rank
		// below 1 gets a dialog instead of the picker. Confirming opens the gift dialog and
		// cancelling does nothing. Audio and video calls use ranks 2 and 3 the same way.
		if (1 == AccountManager.getUserRole() && !relationInfo.isGoddessCertification() && relationInfo.isLiveCertification()
				&& 1 > relationInfo.getIntimacyRank() ){
			ConfirmDialog confirmDialog = ConfirmDialog.create(this,
					ResourceUtils.getString(R.string.warm_prompt),
					String.format(ResourceUtils.getString(R.string.intimacy_image),relationInfo.getIntimacyLimitVo().getIntimacyTextLimit()),
					ResourceUtils.getString(R.string.send_gift), ResourceUtils.getString(R.string.send_message), dialog -> {
						GiftSendDialog.create(getActivity(), 1, userId).show();
					}, dialog -> {

					});
			confirmDialog.setHighlightConfirm(true);
			confirmDialog.setConfirmBackground(R.drawable.shape_solid_f64e5a_2_f48c61_50dp_corners_bg);
			confirmDialog.show();
			return;
		}
		// The picker opens only after both storage permissions are granted; a denial shows a
		// toast.
		requestPermissionsThenRun(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
			@Override
			public void onDenied() {
				ToastUtils.getInstance().show("请授予读写权限后重试");
			}

			@Override
			public void onGranted() {
				ImChatActivity.openImagePicker(ImChatActivity.this);
			}
		});
    }

    @OnClick(R.id.im_video)
    public void imVideoClick() {
        requestPermissionsThenRun(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onDenied() {
                ToastUtils.getInstance().show("请授予读写权限后重试");
            }

            @Override
            public void onGranted() {
				ImChatActivity.openVideoPicker(ImChatActivity.this);
            }
        });
	}

    @OnClick(R.id.im_gift)
    public void imGiftClick() {
        GiftSendDialog.create(getActivity(), 1, userId).show();
    }

    @OnClick(R.id.im_address)
    public void imAddressClick() {
    }

    @OnClick(R.id.im_privite_image)
    public void imPriviteImageClick() {
	}

    @OnClick(com.funnychat.mask.R.id.bottom_input_microphone)
    public void microphoneClick() {
        if (shouldShowTips()) {
            showTipsBar(AccountManager.getUserRole() == 2);
        }
		// The button toggles between text and voice input, and the current mode is read from the
		// visibility of the text field.
		if (bottomInputText.getVisibility() == View.GONE) {
			// 弹出输入状态
			KeyboardUtils2.showKeyboard(this);

        // The soft-input mode follows the same rule as the focus listener, based on whether the
        // emoji panel is showing.
        if (bottomAnimojiLayout.getVisibility() == View.GONE) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

			bottomVoiceInput.setVisibility(View.GONE);
			bottomInputText.setVisibility(View.VISIBLE);
			bottomInputText.requestFocus();
			bottomInputMicrophone.setImageResource(R.mipmap.chat_icon_microphone);
		} else {
			// Switching to voice hides the keyboard and the emoji panel, cancels any pending
			// keyboard show, and resets both icons.
			KeyboardUtils2.hideKeyboard(this, bottomInputText);
			bottomInputMicrophone.setImageResource(R.mipmap.chat_icon_keyborad);
			bottomInputEmoji.setImageResource(R.mipmap.chat_icon_emoji);
			bottomInputText.setVisibility(View.GONE);
			bottomAnimojiLayout.removeCallbacks(hideEmojiRunnable);
			bottomAnimojiLayout.setVisibility(View.GONE);
			bottomVoiceInput.setVisibility(View.VISIBLE);
		}
    }

    @OnClick(com.funnychat.mask.R.id.bottom_input_send)
    public void sendClick() {
        // 敏感词过滤（特殊账号不过滤）
        if (!isSpecialUser && (SensitiveWordFilter.matchSensitiveWords(bottomInputText.getText().toString().trim())
                || SensitiveWordFilter.matchSensitivePattern(bottomInputText.getText().toString().trim()))) {
            String test = bottomInputText.getText().toString().trim();
            ImMessageModel imMessageModel = new ImMessageModel(MessageType.TXT.ordinal(), test);
            String json = new Gson().toJson(imMessageModel);
            IMMessage message = MessageBuilder.createTextMessage(userId, sessionType, json);
            message.setStatus(MsgStatusEnum.fail);
            // The local extension map may be absent on a new message, so one is created when
            // needed and the flag is put into it.
            if (message.getLocalExtension() != null) {
                message.getLocalExtension().put("im_match_word_tips", true);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("im_match_word_tips", true);
                message.setLocalExtension(map);
            }
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
            NIMClient.getService(MsgService.class).clearUnreadCount(message.getSessionId(), message.getSessionType());
            bottomInputText.setText("");
            return;
        }

        String content = bottomInputText.getText().toString().trim();
        // Blank or whitespace-only input is rejected with a toast.
        if (!TextUtils.isEmpty(content)) {
            int type;
            boolean reward;
            // With free points the first free message gets code 8 and later ones 5, and no reward.
            // Example: freeMessageNum 2 with hasFreeMessage true gives 8, then 5, and a third
            // message falls to 7 or 0 depending on mutual follow, with reward equal to canAccost.
            if (freeMessageNum > 0) {  // 根据是否有免费点数确定消息类型（免费还是收费）
                freeMessageNum--;
                type = hasFreeMessage ? 8 : 5;
                hasFreeMessage = false;
                reward = false;
            } else {
                type = isConcernEachOther ? 7 : 0;
                reward = canAccost;
            }
			// Role 2 without authentication overrides any chosen code with 9.
			if (AccountManager.getUserRole() == 2 && !AuthChecker.isAuthenticated()){
				type = 9;
			}

            IMMessage im;
            // Once the two users are connected, the full builder gets the type, the reward flag
            // and the last successful message. Before that, a plain text message is built with
            // reward false.
            if (relationInfo.isWhetherConnected()){
				im =  IMMessageSender.getInstance().createTextMessage(userId, sessionType, content, false, reward,
						type, getLastSentMessage());
			}else{
				im =  IMMessageSender.getInstance().createPlainTextMessage(userId, sessionType, content, false, false);
			}

            if (!relationInfo.isWhetherConnected()){
            	// Before connection, a local tip is attached when exactly 3 accosts remain and
            	// base info is incomplete, or exactly 2 remain and live certification is missing.
            	// The count is read before this send decrements it.
            	if (remainingAccostNum == 3 && !relationInfo.isBaseInfoComplete()){
					if (im.getLocalExtension() != null) {
						im.getLocalExtension().put("im_message_tips", ResourceUtils.getString(R.string.improve_base_info_tips));
					} else {
						Map<String, Object> map = new HashMap<>();
						map.put("im_message_tips", ResourceUtils.getString(R.string.improve_base_info_tips));
						im.setLocalExtension(map);
					}
				}else if (remainingAccostNum == 2 && !AuthChecker.isLiveCertified()){
            		if (im.getLocalExtension() != null) {
						im.getLocalExtension().put("im_message_tips", ResourceUtils.getString(R.string.live_certification_tips));
					} else {
						Map<String, Object> map = new HashMap<>();
						map.put("im_message_tips", ResourceUtils.getString(R.string.live_certification_tips));
						im.setLocalExtension(map);
					}
				}
			}

            // The input is cleared before adding so the send button hides, then the message is
            // appended and the remaining count reduced. Of the send paths in this class, only this
            // text path decrements `remainingAccostNum`.
            bottomInputText.setText("");
            addMessage(im);
			remainingAccostNum--;
            ChatInvitingStore.getInstance().onMessageSent();
        } else {
            ToastUtils.getInstance().show("请输入消息内容");
        }
    }

	public void startAudioCall() {
		// Same gate as the image button, with an intimacy rank threshold of 2 and the voice-call
		// limit text.
		if (1 == AccountManager.getUserRole() && !relationInfo.isGoddessCertification() && relationInfo.isLiveCertification()
				&& 2 > relationInfo.getIntimacyRank() ){
			ConfirmDialog confirmDialog = ConfirmDialog.create(this,
					ResourceUtils.getString(R.string.warm_prompt),
					String.format(ResourceUtils.getString(R.string.intimacy_voice_call),relationInfo.getIntimacyLimitVo().getIntimacyVoiceLimit()),
					ResourceUtils.getString(R.string.send_gift), ResourceUtils.getString(R.string.send_message), dialog -> {
						GiftSendDialog.create(getActivity(), 1, userId).show();
					}, dialog -> {

					});
			confirmDialog.setHighlightConfirm(true);
			confirmDialog.setConfirmBackground(R.drawable.shape_solid_f64e5a_2_f48c61_50dp_corners_bg);
			confirmDialog.show();
			return;
		}
		// The value 11 is passed unchanged to the call launcher; the video path passes 12.
		CallLauncher.startAudioCall(ImChatActivity.this, userId, 11);
	}

	public void startVideoCall() {
		// Same gate as for audio, with a threshold of 3, so video needs the highest rank of the
		// three gated actions.
		if (1 == AccountManager.getUserRole() && !relationInfo.isGoddessCertification() && relationInfo.isLiveCertification()
				&& 3 > relationInfo.getIntimacyRank() ){
			ConfirmDialog confirmDialog = ConfirmDialog.create(this,
					ResourceUtils.getString(R.string.warm_prompt),
					String.format(ResourceUtils.getString(R.string.intimacy_video_call),relationInfo.getIntimacyLimitVo().getIntimacyVideoLimit()),
					ResourceUtils.getString(R.string.send_gift), ResourceUtils.getString(R.string.send_message), dialog -> {
						GiftSendDialog.create(getActivity(), 1, userId).show();
					}, dialog -> {

					});
			confirmDialog.setHighlightConfirm(true);
			confirmDialog.setConfirmBackground(R.drawable.shape_solid_f64e5a_2_f48c61_50dp_corners_bg);
			confirmDialog.show();
			return;
		}
			CallLauncher.startVideoCall(ImChatActivity.this, userId, 12);
	}

	@OnClick(R.id.im_lucky_draw_middle_0)
	public void luckDrawEntrance() {
		// Records a navigation node for this entrance, then opens the app URL through `UrlOpener`.
		saveNode("IM聊天", "福气夺宝");
		UrlOpener.open("vchat://open/treasure/entrance", getActivity());
	}

	@Override
	public void showLoading() {
		getLoadingDialog().show();
	}

	@Override
	public void hideLoading() {
		getLoadingDialog().dismiss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns no data, and then nothing happens for either request code.
		if (data == null) {
			return;
		}
		if (requestCode == 1001) {
			// Each result replaces the previous selection. A missing or empty `selectedlist`
			// leaves the list empty, so no message is created.
			selectedImages.clear();
			if (data.getParcelableArrayListExtra("selectedlist") == null) {

			} else {
				if (data.getParcelableArrayListExtra("selectedlist").size() > 0) {
					selectedImages.addAll(data.getParcelableArrayListExtra("selectedlist"));
				}
			}
			if (selectedImages != null && selectedImages.size() > 0) {
				for (MediaInfo mediaInfo : selectedImages) {
					int type;
					boolean reward;
					// Each picked item consumes one free point on its own. With freeMessageNum 1
					// and three images, only the first is free and the other two use the paid
					// codes.
					if (freeMessageNum > 0) {
						freeMessageNum--;
						type = hasFreeMessage ? 8 : 5;
						hasFreeMessage = false;
						reward = false;
					} else {
						type = isConcernEachOther ? 7 : 0;
						reward = canAccost;
					}

					if (AccountManager.getUserRole() == 2 && !AuthChecker.isAuthenticated()) {
						type = 9;
					}

					// Each image is appended right away, and `getLastSentMessage` is read again
					// for every item.
					addMessage(IMMessageSender.getInstance().createImageMessage(userId, sessionType, mediaInfo.getPath(), false, reward, type, getLastSentMessage()));
					ChatInvitingStore.getInstance().onMessageSent();
				}
			}
		}
		if (requestCode == 1002) {
			// Video results follow the same per-item pricing and append steps as images, using the
			// video builder.
			selectedVideos.clear();
			if (data.getParcelableArrayListExtra("selectedlist") == null) {

			} else {
				if (data.getParcelableArrayListExtra("selectedlist").size() > 0) {
					selectedVideos.addAll(data.getParcelableArrayListExtra("selectedlist"));
				}
			}
			if (selectedVideos != null && selectedVideos.size() > 0) {
				for (MediaInfo mediaInfo : selectedVideos) {
					int type;
					boolean reward;
					if (freeMessageNum > 0) {
						freeMessageNum--;
						type = hasFreeMessage ? 8 : 5;
						hasFreeMessage = false;
						reward = false;
					} else {
						type = isConcernEachOther ? 7 : 0;
						reward = canAccost;
					}

					if(AccountManager.getUserRole() == 2 && !AuthChecker.isAuthenticated()){
						type = 9;
					}
					addMessage(IMMessageSender.getInstance().createVideoMessage(userId, sessionType, mediaInfo, false, reward, type, getLastSentMessage()));
					ChatInvitingStore.getInstance().onMessageSent();
				}
			}
		}

	}

	@Override
	public void onDestroy() {
		// Polling stops before teardown so the notice carousel does not keep scrolling.
		if(autoPullRv!=null){
			autoPullRv.stopPolling();
		}
		//当前会话如果在黑名单中，则退出时候直接删除会话
		if(isBlacklisted){
			NIMClient.getService(MsgService.class).deleteRecentContact2(userId, sessionType);
			RxBus.getInstance().post(new ImTopNewEvent());
		}
		super.onDestroy();
	}

	@OnClick(R.id.system_notice_close)
	public void closeNotice() {
        // Closing the carousel stops its polling, so `onResume` will not restart it because the
        // notice is hidden.
        systemNotice.setVisibility(View.GONE);
		autoPullRv.stopPolling();
	}

	@OnClick(R.id.certification_notice_close)
	public void closeCertificationNotice() {
        // Fades the notice out over 1 s and tells the presenter it was closed.
        hideView(certificationNotice);
		presenter.onNoticeClosed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open emoji panel and restores resize mode; a second press goes
			// back normally.
			if (bottomAnimojiLayout.getVisibility() == View.VISIBLE) {
				bottomAnimojiLayout.setVisibility(View.GONE);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// Polling is paused while the screen is hidden and resumed in `onResume` only if the
		// carousel is visible.
		if(autoPullRv!=null){
			autoPullRv.stopPolling();
		}
		super.onPause();
        // Clears the chatting account that `onResume` registers with the IM SDK, so the SDK no
        // longer treats this conversation as on screen.
        NIMClient.getService(MsgService.class).setChattingAccount(
                MsgService.MSG_CHATTING_ACCOUNT_NONE,
                SessionTypeEnum.None);
	}

	@Override
	public void onResume() {
		if(autoPullRv!=null){
			if(autoPullRv.getVisibility()==View.VISIBLE){
				autoPullRv.startPolling();
			}
		}
		super.onResume();
		if (!CommonUtils.isSystemAccount(userId)) {
			// Relation info is reloaded on every resume, which reruns `setRelationInfo`. Follow,
			// blacklist and accost state therefore reflect changes made elsewhere.
			presenter.loadRelationInfo(userId);
		}
        NIMClient.getService(MsgService.class).setChattingAccount(userId,sessionType);

		// A gift animation held back while the screen was away plays once on return, then is
		// cleared.
		if (pendingGiftEvent != null) {
			GiftManager.getInstance().playGiftAnim(getActivity(), pendingGiftEvent.getGiftId(), false);
			pendingGiftEvent = null;
		}
	}

	@Override
	@OnClick(2131297405)
	public void onLeftIconClick() {
		onBackPressed();
	}

	@Override
	@OnClick(2131297412)
	public void onRightIconClick() {
		// Item ids 0 to 5 are fixed and matched by the switch below. Only the labels for pin,
		// follow and blacklist change with the current state, so the menu is rebuilt on each open.
		ArrayList<PopMenuMoreItem> moreItems = new ArrayList<>();
		moreItems.add(new PopMenuMoreItem(0, "查看TA的主页"));
		moreItems.add(new PopMenuMoreItem(1, "清除聊天记录"));
		if (ChatUserInfoCache.isPinned(userId)) {
			moreItems.add(new PopMenuMoreItem(2, "取消置顶"));
		} else {
			moreItems.add(new PopMenuMoreItem(2, "置顶聊天"));
		}
		if (isConcerned) {
			moreItems.add(new PopMenuMoreItem(3, "取消关注"));
		} else {
			moreItems.add(new PopMenuMoreItem(3, "关注"));
		}
		if (isBlacklisted) {
			moreItems.add(new PopMenuMoreItem(4, "移出黑名单"));
		} else {
			moreItems.add(new PopMenuMoreItem(4, "加入黑名单"));
		}
		moreItems.add(new PopMenuMoreItem(5, "举报"));

		popMenu.setItems(moreItems);
		popMenu.setOnItemSelectedListener(new PopMenu.OnItemSelectedListener() {
			@Override
			public void onItemSelected(View view, PopMenuMoreItem moreItem, int position) {
				switch (moreItem.id) {
					case 0: {
						saveNode("IM聊天", "个人主页");

						RouterUtils.openUserHome(ImChatActivity.this, getUserId(ImChatActivity.this));
						break;
					}
					case 1: {
						ConfirmDialog.create(ImChatActivity.this, "", "是否确认删除聊天记录",
								"删除", "取消",
								new ConfirmDialog.OnConfirmListener() {
									@Override
									public void onConfirm(@NonNull ConfirmDialog dialog) {
										// Clears the stored history with the SDK, asks the home
										// list to refresh, then empties the adapter.
										NIMClient.getService(MsgService.class).clearChattingHistory(getUserId(ImChatActivity.this),
												getSessionType(ImChatActivity.this), true);
										//发送通知刷新消息首页
										RxBus.getInstance().post(new ImTopNewEvent());
										getMessageAdapter(ImChatActivity.this).clearMessages();
									}
								},
								null)
								.show();
						break;
					}
					case 2: {
						// The pin state is read again when the item is chosen, so the action
						// matches the label shown.
						if (ChatUserInfoCache.isPinned(getUserId(ImChatActivity.this))) {
							presenter.unpinChat(getUserId(ImChatActivity.this));
						} else {
							presenter.pinChat(getUserId(ImChatActivity.this));
						}
						break;
					}
					case 3: {
						//切换关注状态
						CommonUtils.toggleFollow(getUserId(ImChatActivity.this), isConcerned(ImChatActivity.this) ? 1 : 0);
						break;
					}
					case 4: {
						// The presenter performs the change and reports back through
						// `toggleBlacklist`, which flips the local flag only on success.
						if (isBlacklisted(ImChatActivity.this)) {
							presenter.removeFromBlacklist(getUserId(ImChatActivity.this));
						} else {
							presenter.addToBlacklist(getUserId(ImChatActivity.this));
						}
						break;
					}
					case 5: {
						saveNode("IM聊天", "举报");
						RouterUtils.openReport(ImChatActivity.this, getUserId(ImChatActivity.this), 0);
						break;
					}
				}
			}
		});
		// Shown anchored to the right icon and shifted 90 dp to the left.
		popMenu.show(ivRightIcon, -AutoSizeUtils.dp2px(this, 90), 0);
    }

    @Override
    public void hideSystemNotice() {
		systemNotice.setVisibility(View.GONE);
	}

    /**
     * 渐隐消失某部件
     *
     * @param view 需要消失的部件
     */
    private void hideView(View view) {
        // Fades to transparent over 1 s and sets GONE when the fade ends. Alpha stays 0
        // afterwards, which is why `showView` resets it first.
        view.animate()
            .alpha(0f)
            .setDuration(1000)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
    }

    /**
     * 渐现展示某部件
	 *
	 * @param view 需要展示的部件
     */
    private void showView(View view) {
        // Starting from alpha 0 and clearing any listener left by `hideView` keeps an earlier
        // fade-out from hiding the view again after it is shown.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate()
            .alpha(1f)
            .setDuration(1000)
            .setListener(null);
    }

	/**
     * 展示底部消耗（或返点）的提示栏
     * @param isWoyao 是否使用女性版本的提示文案
     */
	private void showTipsBar(boolean isWoyao) {
	    // Restricted mode never shows the tips bar. Otherwise `isWoyao` picks one of the two pairs
	    // of cost and back strings.
	    if(CommonUtils.isRestrictedMode()){
			return;
		}
		rlTips.setVisibility(View.VISIBLE);
		tvTipsCost.setText(ResourceUtils.getString(isWoyao ? R.string.im_female_tips_cost : R.string.im_tips_cost));
		tvTipsBack.setText(ResourceUtils.getString(isWoyao ? R.string.im_female_tips_back : R.string.im_tips_back));
		svgaAnim.startAnimation();
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // The oldest message loaded so far is the anchor for fetching older history; with an empty
        // list the presenter receives null. Results come back in `prependMessages`.
        if (messages != null && messages.size() > 0) {
            presenter.loadHistoryMessages(messages.get(0), userId, sessionType);
		} else {
            presenter.loadHistoryMessages(null, userId, sessionType);
		}
	}

	@NonNull
	@Override
	public ImChatPresenter createPresenter() {
		return new ImChatPresenter();
	}

	public int scrollPosition = -1;  // 保留从presenter中获取到的位置，供adapter创建时使用

	/**
	 * 设置初次跳转的index
	 * @param position
	 */
	@Override
	public void setSelectedPosition(int position) {
		// The presenter may report the position before `initViews` has created the adapter, so it
		// is stored here and applied once the adapter exists.
		scrollPosition = position;
		if (messageAdapter != null) {
			messageAdapter.setSelectedPosition(position);
		}
	}

	/**
	 * 展示系统通知轮播
	 * @param contentData
	 */
	@Override
	public void showSystemNotices(List<String> contentData) {
		// Polling starts only when there are at least two notices; a single notice stays still.
		// The carousel fades in either way.
		autoPullRv.setLayoutManager(new ScrollSpeedLinearLayoutManger(this, RecyclerView.VERTICAL, false));
		autoPullRv.setAdapter(new SystemNoticeAdapter(this, contentData));
		if (null != contentData && contentData.size() > 1) {
			autoPullRv.setCanRun(true);
			autoPullRv.startPolling();
		}
        showView(systemNotice);
	}

	@Override
	public void toggleBlacklist(boolean success) {
		if (success) {
			// Flips the flag only on success, so a failed call leaves the menu label and
			// `onDestroy` cleanup unchanged.
			isBlacklisted = !isBlacklisted;
		}
	}

	@Override
    public void onRecordComplete(String recordPath, int recordSecond) {
        int type;
        boolean reward;
        // Uses the same free-point and type-code rules as `sendClick`, but `remainingAccostNum` is
        // not decremented.
        if (freeMessageNum > 0) {
            freeMessageNum--;
            type = hasFreeMessage ? 8 : 5;
            hasFreeMessage = false;
            reward = false;
        } else {
            type = isConcernEachOther ? 7 : 0;
            reward = canAccost;
        }

        if(AccountManager.getUserRole() == 2 && !AuthChecker.isAuthenticated()){
            type = 9;
        }
        // Recording path and duration in seconds come from the voice toast view.
        addMessage(IMMessageSender.getInstance().createAudioMessage(userId, sessionType, recordPath, recordSecond, false, reward, type, getLastSentMessage()));
        ChatInvitingStore.getInstance().onMessageSent();
    }

	@Override
	public void setRelationInfo(RelationInfo relationInfo) {
	    // Assigned first because `pintaiIntimacy` and `showCertificationNotice` read the field.
	    this.relationInfo = relationInfo;
		tvIntimacy.setText(String.format(ResourceUtils.getString(R.string.intimacy),relationInfo.getIntimacyDegree()));
		pintaiIntimacy();
		if (TextUtils.isEmpty(relationInfo.getDistance())) {
			tvDistance.setVisibility(View.GONE);
		} else {
			tvDistance.setVisibility(View.VISIBLE);
			tvDistance.setText(relationInfo.getDistance());
		}

		showCertificationNotice();

		// 更新用户的关注和黑名单状态
		isConcerned = relationInfo.isConcern();
		isBlacklisted = relationInfo.isBlacklist();
        isConcernEachOther = relationInfo.isConcernEachOther();

        // Accosting is off for special users and for contacts who follow each other. Example:
        // isSpecialUser false and isConcernEachOther true give false, so sends carry reward false
        // and `shouldShowTips` returns false.
        canAccost = !isSpecialUser && !isConcernEachOther;

        remainingAccostNum = relationInfo.getRemainingAccostNum();  // 可继续搭讪次数

        // Posted on every relation load while connected, not only when the state changes.
        if (relationInfo.isWhetherConnected()){
			RxBus.getInstance().post(new WhetherConnectedChangeEvent(userId));// 通知双方已建立联系
		}
	}

	@Override
	public void appendMessages(List<IMMessage> messages, boolean agree, int type) {
		//新消息插入聊天界面
		if (messages != null && messages.size() > 0) {
			if (this.messages == null) {
				this.messages = new ArrayList<>();
			}
			this.messages.addAll(messages);
			messageAdapter.notifyItemRangeInserted(this.messages.size() - messages.size(), messages.size());
			rvList.scrollToPosition(this.messages.size() - 1);
			NIMClient.getService(MsgService.class).clearUnreadCount(userId, sessionType);
			// When the agree flag is set, a gift animation for `type` plays after 1 s and the
			// presenter's agree state is reset.
			if (agree){
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						GiftManager.getInstance().playGiftAnimByType(getActivity(), type);
						presenter.setAgreeState(false);
					}
				}, 1000);
			}
		}
		// Cleared even when the batch is empty, which releases the 500 ms polling in
		// `loadLocalMessages`.
		isLoadingHistory = false;
	}

	@Override
	public void prependMessages(List<IMMessage> messages) {
		if (messages != null && messages.size() > 0) {
			if (this.messages == null) {
				this.messages = new ArrayList<>();
			}
			// Older messages go in at the top, so the range insert starts at 0.
			this.messages.addAll(0, messages);
			messageAdapter.notifyItemRangeInserted(0, messages.size());
		}
		// Called even for an empty result so the pull-to-refresh spinner always stops.
		srlRefresh.finishRefresh();
	}

	public void addMessage(IMMessage message) {
		if (messages == null) {
			messages = new ArrayList<>();
		}
		// 已存在相同uuid的消息时不再重复插入
		boolean needInsert = false;
		// Linear scan by uuid. If the message is already in the list, it is not inserted again,
		// which stops the same message from appearing twice when it arrives both locally and
		// through a bus event.
		for (int i = 0; i < messages.size(); i++) {
			if (message.getUuid().equals(messages.get(i).getUuid())) {
				needInsert = true;
				break;
			}
		}
		if (!needInsert) {
			messages.add(message);
			messageAdapter.notifyItemInserted(messages.size() - 1);
			rvList.scrollToPosition(messages.size() - 1);
		}
		// Runs even for a duplicate, so the conversation's unread count is cleared whenever a
		// message reaches an open chat.
		NIMClient.getService(MsgService.class).clearUnreadCount(userId, sessionType);
	}

}
