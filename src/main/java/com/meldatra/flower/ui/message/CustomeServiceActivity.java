/*
 * Runs a one-to-one chat screen over the NIM message service. It acts as a customer-service
 * thread, or, when the is_customer extra is true, as a chat titled with the peer's nickname.
 * Messages live in messageList, which backs a ChatDataListAdapter: pull-to-refresh puts older
 * pages at the front, while sent messages and bus events for this session go through addMessage,
 * which appends them and skips repeated UUIDs. The bottom bar switches between text, an emoji
 * panel and hold-to-talk voice input. It swaps the soft keyboard, the panel and the window
 * soft-input mode so that one replaces the other. userId is read in initViews and must be set
 * before any subscription, load or send uses it.
 */
package com.meldatra.flower.ui.message;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.annotation.NonNull;

import com.funnychat.mask.R;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.mvp.MvpActivity;
import com.meldatra.flower.rxbus.event.GetGiftEvent;
import com.meldatra.flower.rxbus.event.IMMessageStateChangeEvent;
import com.meldatra.flower.rxbus.event.ImNewChatMessageEvent;
import com.meldatra.flower.rxbus.event.ImUserInfoEvent;
import com.meldatra.flower.widget.ActionBar;
import com.meldatra.flower.widget.im.ExpressionInputLayout;
import com.meldatra.flower.widget.im.VoiceToastView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.module.chat.ChatDataListAdapter;
import app.chat.core.ui.message.ChatPresenter;
import app.chat.core.ui.message.CustomeServiceView;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.util.ImagePicker;
import shared.app.core.utils.FeatureGate;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.util.im.EmojiManager;
import com.meldatra.flower.util.im.MessageType;
import com.meldatra.flower.util.im.IMMessageSender;
import com.meldatra.flower.util.im.ChatUserInfoCache;
import com.meldatra.flower.util.im.ImManager;
import com.meldatra.flower.util.im.VoicePlayer;
import com.meldatra.flower.util.im.SimpleTextWatcher;
import com.meldatra.flower.utils.PermissionCallback;
import com.meldatra.flower.util.KeyboardUtils2;
import com.meldatra.flower.util.GiftManager;
import com.meldatra.flower.util.ChatInvitingStore;
import com.meldatra.flower.filter.SensitiveWordFilter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Screen controller that is both the presenter's view and the refresh and voice-record callback.
 * Every incoming message is matched to this screen by comparing its session id with userId.
 */
public class CustomeServiceActivity extends MvpActivity<CustomeServiceView, ChatPresenter> implements
        CustomeServiceView,
        OnRefreshListener,
        VoiceToastView.RecordCallback{
    @BindView(R.id.act_bar)
    public ActionBar actBar;
    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout srlRefresh;
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.tv_word_filter_notice)
    public TextView tvWordFilterNotice;
    @BindView(R.id.bottom_input_microphone)
    public ImageView bottomInputMicrophone;
    @BindView(R.id.bottom_input_text)
    public EditText bottomInputText;
    @BindView(R.id.bottom_input_emoji)
    public ImageView bottomInputEmoji;
    @BindView(R.id.bottom_input_send)
    public TextView bottomInputSend;
    @BindView(com.meldatra.flower.R.id.bottom_input_more)
    public ImageView bottomInputMore;
    @BindView(R.id.bottom_animoji_layout)
    public ExpressionInputLayout bottomAnimojiLayout;
    @BindView(R.id.voice_toast)
    public VoiceToastView voiceToast;
    @BindView(R.id.bottom_voice_input)
    public TextView bottomVoiceInput;
    @BindView(com.meldatra.flower.R.id.bottom_input_content_view)
    public LinearLayout bottomInputContentView;
    @BindView(com.meldatra.flower.R.id.bottom_line)
    public View bottomLine;
    @BindView(com.meldatra.flower.R.id.bottom_input_ll)
    public LinearLayout bottomInputLl;
    /**
     * Peer account id read from the "user_id" extra; it filters bus events and is the target of
     * every send and unread-count reset.
     */
    public String userId;
    public String nickname;
    /**
     * Chooses the screen mode: true titles the screen with the peer's nickname, false shows the
     * customer-service title and inserts a local opening message.
     */
    public boolean isCustomer;
    public SessionTypeEnum sessionType;
    /**
     * Oldest-first list shared with messageAdapter; older pages are inserted at index 0 and new
     * messages appended, so each change must be followed by the matching adapter notify call.
     */
    public List<IMMessage> messageList = new ArrayList<>();
    public ChatDataListAdapter messageAdapter;
    /**
     * Static hop used by the permission callback in inputMoreClick to reach the private picker
     * method on this activity.
     */
    public static void openPickerFor(CustomeServiceActivity messageActivity) {
        messageActivity.openMediaPicker();
    }
    /**
     * Wires the text field so that focus picks the soft-input mode and typed content switches the
     * send and more buttons.
     */
    private void initInputListeners() {
        bottomInputText.setOnFocusChangeListener((view, hasFocus) -> {
            // Resize is used when the emoji panel is hidden; pan is used while the panel occupies
            // the bottom, so the window is shifted instead of shrunk around it.
            if (hasFocus) {
                if (bottomAnimojiLayout.getVisibility() == View.GONE) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
                bottomInputMore.setSelected(false);
            }
        });

        bottomInputText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                super.onTextChanged(s, start, before, count);
                bottomInputMore.setSelected(false);
                bottomInputEmoji.setSelected(false);
                bottomInputMicrophone.setSelected(false);
                // Send and more share one slot: empty text shows more (media picker), any text
                // shows send. Clearing the field after a send brings more back.
                if (TextUtils.isEmpty(s)){
                    bottomInputSend.setVisibility(View.GONE);
                    bottomInputMore.setVisibility(View.VISIBLE);
                }else {
                    bottomInputSend.setVisibility(View.VISIBLE);
                    bottomInputMore.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reused holder for the last picker result; onActivityResult clears it before each fill, so it
     * never carries items between picks.
     */
    public ArrayList<MediaInfo> selectedMedias = new ArrayList<>();
    private void openMediaPicker() {

        // Multi-select picker limited to 9 items; request code 1001 is the one onActivityResult
        // handles.
        ImagePicker.with(getActivity())
                .showCamera(false)
                .multiSelect(true)
                .maxCount(9)
                .crop(false)
                .mediaType(1)
                .start(1001);
    }

    /**
     * Each subscription is handed to addDisposable. The handlers read userId and messageAdapter,
     * so this must run after both are set, as initViews does.
     */
    private void subscribeEvents() {
        addDisposable(RxBus.getInstance().subscribe(ImNewChatMessageEvent.class, imNewChatMessageEvent -> {
            // Only messages whose session id equals the open peer are shown; addMessage drops any
            // whose UUID is already listed.
            if (userId.equals(imNewChatMessageEvent.getImMessage().getSessionId())) {
                addMessage(imNewChatMessageEvent.getImMessage());
            }
        }));
        addDisposable(RxBus.getInstance().subscribe(IMMessageStateChangeEvent.class, imMessageStateChangeEvent -> {
            if (userId.equals(imMessageStateChangeEvent.getImMessage().getSessionId())) {
                // Status changes, such as a send completing, redraw the matching item through the
                // adapter instead of adding a row.
                messageAdapter.updateMessage(imMessageStateChangeEvent.getImMessage());
            }
        }));
        addDisposable(RxBus.getInstance().subscribe(GetGiftEvent.class, event -> {
            if (userId.equals(event.getUserId())) {
                GiftManager.getInstance().showGift(getActivity(), event.getGiftId(), false);
            }
        }));
        addDisposable(RxBus.getInstance().subscribe(ImUserInfoEvent.class, event->{
            // Nickname refresh applies only in customer mode with a known peer id; the
            // customer-service title stays fixed.
            if (isCustomer&&!CommonUtils.isEmpty(userId)) {
                nickname = ImManager.getUserInfo(userId).getName();
                actBar.setTitle(nickname);
            }
        }));
    }

    private void initEmojiLayout() {
        // The first picker inserts emoji text at the cursor; the second picker's callback is
        // empty, so those selections change nothing.
        bottomAnimojiLayout.setPickers(emoji -> {
            insertEmoji(emoji);
        }, bean -> {

        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initVoiceInput(){
        voiceToast.setCallBack(this);
        // Hold-to-talk gesture: press starts recording, dragging above the button top (negative y)
        // shows the cancel hint, and release either finishes or stops the recording. Every branch
        // returns true, which keeps MOVE and UP events coming to this listener after DOWN.
        bottomVoiceInput.setOnTouchListener((v, event) -> {
            LogUtils.debug("initVoiceView ACTION x-------" + event.getX() + "-----y----" + event.getY());
            boolean isRespond = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Voice playback is stopped before recording starts, so one voice clip does
                    // not play during capture.
                    VoicePlayer.getInstance(this).stop();
                    try {
                        isRespond = true;
                        voiceToast.startVoiceInput(isRespond, this);
                        voiceToast.setVisibility(View.VISIBLE);
                        bottomVoiceInput.setBackgroundResource(com.meldatra.flower.R.drawable.shape_solid_f4f5f6_stroke_e2e2e2_16dp_corners_bg);
                    } catch (IllegalStateException e) {
                        voiceToast.setVisibility(View.GONE);
                        voiceToast.stopRecording();
                        bottomVoiceInput.setBackgroundResource(com.meldatra.flower.R.drawable.shape_stroke_e2e2e2_16dp_corners_bg);
                        ToastUtils.getInstance().show("当前麦克风正在被占用");
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // y is relative to the button, so a negative value means the finger has moved
                    // above its top edge; moving back down calls startVoiceInput(false, ...) to
                    // restore the recording display.
                    if (event.getY() < 0.0F) {
                        voiceToast.showCancelHint();
                    } else {
                        voiceToast.startVoiceInput(false, this);
                    }
                    isRespond = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    bottomVoiceInput.setBackgroundResource(com.meldatra.flower.R.drawable.shape_stroke_e2e2e2_16dp_corners_bg);
                    if (voiceToast.getVisibility() == View.GONE) {
                        return true;
                    }
                    voiceToast.setVisibility(View.GONE);
                    // Release above the button calls stopRecording instead of finishRecording. The
                    // recorded-file callback is onRecordComplete, registered through setCallBack
                    // above.
                    if (event.getY() < 0.0F) {
                        voiceToast.stopRecording();
                    } else {
                        voiceToast.finishRecording();
                    }
                    isRespond = true;
                    break;
                default:
                    isRespond = true;
            }

            return isRespond;
        });
    }

    /**
     * Despite its name, the task opens the soft keyboard. hideEmojiPanel posts it with a delay,
     * and showEmojiPanel or voice mode remove it so the keyboard can't reappear over the panel.
     */
    public Runnable hideEmojiPanelTask = new Runnable() {
        @Override
        public void run() {
            KeyboardUtils2.showSoftInput((Context) CustomeServiceActivity.this);
        }
    };

    private void showEmojiPanel() {
        bottomInputEmoji.setImageResource(com.meldatra.flower.R.mipmap.chat_icon_keyborad);
        // A keyboard-show task still pending from a recent hideEmojiPanel is cancelled first;
        // otherwise it would pop the keyboard up over the newly shown panel.
        bottomAnimojiLayout.removeCallbacks(hideEmojiPanelTask);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        KeyboardUtils2.hideSoftInput(CustomeServiceActivity.this, bottomAnimojiLayout);
        bottomAnimojiLayout.setVisibility(View.VISIBLE);

        // The panel takes the measured keyboard height so it fills the same space the keyboard
        // did. When no height has been measured (0), 250 dp converted to pixels is used.
        int keyboardHeight = KeyboardUtils2.getKeyboardHeight();
        // 键盘高度未知时使用默认高度
        if (keyboardHeight == 0) {
            keyboardHeight = AutoSizeUtils.dp2px(this, 250);
        }
        //设置表情布局高度
        bottomAnimojiLayout.getLayoutParams().height = keyboardHeight;
    }

    /**
     * 倘若文本框有选中的文本，就替换掉
     * 倘若没有，就插入到光标处
     */
    private void insertEmoji(String emoji) {
        String readyText = bottomInputText.getText().toString();
        StringBuilder strBuilder = new StringBuilder(readyText);
        int startSelector = bottomInputText.getSelectionStart();
        int stopSelector = bottomInputText.getSelectionEnd();

        // Example: with text "hello" and selection 1..3 the result is "h" + emoji + "lo". With a
        // bare cursor at 5 the emoji is appended. In both cases the cursor lands at start +
        // emoji.length(), counted in UTF-16 units.
        if (startSelector < stopSelector) {
            strBuilder.replace(startSelector, stopSelector, emoji);
        } else {
            strBuilder.insert(startSelector, emoji);
        }
        String spannableString = strBuilder.toString();
        // The text is rebuilt as a whole through EmojiManager rather than edited in place, so the
        // whole field is re-rendered after each insert.
        EmojiManager.getInstance().setEmojiText(bottomInputText, spannableString);
        bottomInputText.setSelection(startSelector + emoji.length());

    }

    @Override
    public int getLayoutId() {
        return com.meldatra.flower.R.layout.activity_custome_service;
    }

    @Override
    public void initData() {
        actBar.setMode(1);
        actBar.setMainColor(com.meldatra.flower.R.color.white);
        actBar.setLeftIcon(com.meldatra.flower.R.mipmap.back_black);
    }

    @Override
    public void initListeners() {
        // Outside customer mode, a text message built from FeatureGate config is wrapped as JSON
        // in an ImMessageModel and inserted only into local storage before loading. It shows at
        // the start of the thread but is not sent.
        if (!isCustomer) {
            ImMessageModel imMessageModel = new ImMessageModel(MessageType.TXT.ordinal(), ChatUserInfoCache.buildContent(FeatureGate.getConfig(9, null)));
            String content = new Gson().toJson(imMessageModel);
            IMMessage imMessage = MessageBuilder.createTextMessage(userId, sessionType, content);
            NIMClient.getService(MsgService.class).insertLocalMessage(imMessage, userId);
        }

        // Loading is anchored on the stored recent-contact record for this peer. Results come back
        // through the CustomeServiceView methods showMessages and showHistoryMessages.
        RecentContact receiverRecentContact = NIMClient.getService(MsgService.class).queryRecentContact(userId, sessionType);
        presenter.loadMessages(receiverRecentContact);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        userId = getIntent().getStringExtra("user_id");
        nickname = getIntent().getStringExtra("nickname");
        isCustomer = getIntent().getBooleanExtra("is_customer",false);
        sessionType = SessionTypeEnum.P2P;
        // Opening a chat with one's own account id asks the activity to finish.
        if(TextUtils.equals(userId, AccountManager.getUserId())){
            finish();
        }
        srlRefresh.setOnRefreshListener(this);
        // Only pull-down refresh is enabled; it pages older history, and nothing loads at the
        // bottom.
        srlRefresh.setEnableLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        rvList.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // 底部弹起键盘
            if (bottom < oldBottom) {
                if (messageAdapter != null) {
                    rvList.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
            }
        });

        // Touching the list collapses all input state (selection flags, focus, emoji panel,
        // keyboard). It returns false so the list still scrolls and handles taps.
        rvList.setOnTouchListener((v, event) -> {
            bottomInputMicrophone.setSelected(false);
            bottomInputEmoji.setSelected(false);
            bottomInputMore.setSelected(false);
            bottomInputText.clearFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            bottomAnimojiLayout.setVisibility(View.GONE);
            KeyboardUtils2.hideSoftInput(this, bottomInputText);
            return false;
        });
        messageAdapter = new ChatDataListAdapter(this, messageList);
        rvList.setAdapter(messageAdapter);

        initInputListeners();
        initEmojiLayout();
        initVoiceInput();
        // When no keyboard height is known yet, measurement is started and the field is focused,
        // so showEmojiPanel can later size the panel to match.
        if (KeyboardUtils2.getKeyboardHeight() == 0) {
            KeyboardUtils2.measureKeyboardHeight(CustomeServiceActivity.this);
            bottomInputText.requestFocus();
        }
        subscribeEvents();
        if (isCustomer) {
            // A missing nickname extra falls back to the cached IM user info; later
            // ImUserInfoEvent updates replace it.
            if (TextUtils.isEmpty(nickname)) {
                nickname = ImManager.getUserInfo(userId).getName();
            }
            actBar.setTitle(nickname);
        } else {
            actBar.setTitle(com.meldatra.flower.R.string.custome_service);
        }
    }

    @Override
    public CustomeServiceView initActionBar() {
        return this;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The oldest loaded message anchors the next history page; with an empty list, null is
        // passed so the presenter loads without an anchor.
        if(messageList != null && messageList.size()>0){
            presenter.loadHistoryMessages(messageList.get(0),userId,sessionType);
        }else {
            presenter.loadHistoryMessages(null,userId,sessionType);
        }
    }

    @Override
    public void showHistoryMessages(List<IMMessage> messages) {
        if (messages != null && messages.size() > 0) {
            if(messageList == null){
                messageList = new ArrayList<>();
            }
            // History is prepended. Example: 20 shown and 10 older arrive, so positions 0–9 are
            // inserted and the old items move to 10–29. No scroll is forced, so the view stays put
            // while the user reads. finishRefresh runs even when the page is empty, to end the
            // spinner.
            messageList.addAll(0, messages);
            messageAdapter.notifyItemRangeInserted(0,messages.size());
        }
        srlRefresh.finishRefresh();
    }

    @Override
    public void showMessages(List<IMMessage> messages) {
        if (messages != null && messages.size() > 0) {
            if(messageList == null){
                messageList = new ArrayList<>();
            }
            messageList.addAll(messages);
            // Example: 3 messages shown and 5 arrive. The size becomes 8, so the range starts at 8
            // − 5 = 3 with count 5, and the list scrolls to position 7.
            messageAdapter.notifyItemRangeInserted(messageList.size() - messages.size(), messages.size());
            rvList.scrollToPosition(messageList.size() - 1);
            // Unread counts for this peer are reset only when something was actually loaded.
            NIMClient.getService(MsgService.class).clearUnreadCount(userId, sessionType);
        }
    }

    /**
     * 隐藏表情面板<br></>
     * 与 {@link #showEmojiPanel()} 是互斥的
     */
    public void hideEmojiPanel() {
        // Only the icon is switched here; the panel itself stays visible until the delayed
        // keyboard task runs or another path hides it.
        bottomInputEmoji.setImageResource(com.meldatra.flower.R.mipmap.chat_icon_emoji);
        bottomAnimojiLayout.removeCallbacks(hideEmojiPanelTask);
        // Any earlier pending task is removed before re-posting, so repeated calls within 100 ms
        // open the keyboard once.
        bottomAnimojiLayout.postDelayed(hideEmojiPanelTask, 100L);
    }

    @OnClick(R.id.bottom_input_emoji)
    public void emojiClick() {
        bottomVoiceInput.setVisibility(View.GONE);
        bottomInputMicrophone.setImageResource(com.meldatra.flower.R.mipmap.chat_icon_microphone);
        bottomInputText.setVisibility(View.VISIBLE);
        // With the keyboard up, the panel always replaces it; with the keyboard down, the button
        // toggles the panel on or off.
        if (KeyboardUtils2.isSoftInputShown(this)) {
            bottomInputText.requestFocus();
            showEmojiPanel();
        } else {
            if (bottomAnimojiLayout.getVisibility() == View.GONE) {
                showEmojiPanel();
            } else {
                hideEmojiPanel();
            }
        }
    }
    @OnClick(R.id.bottom_input_more)
    public void inputMoreClick() {
        // Storage permissions must be granted before the picker opens; on denial nothing happens
        // and no notice is shown.
        requestPermissionsThenRun(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onDenied() {

            }

            @Override
            public void onGranted() {
                openPickerFor(CustomeServiceActivity.this);
            }
        });
    }

    @OnClick(R.id.bottom_input_microphone)
    public void microphoneClick() {
        // Toggles between text mode and hold-to-talk mode, using whether the text field is hidden
        // to tell which mode is active.
        if (bottomInputText.getVisibility() == View.GONE) {
            KeyboardUtils2.showSoftInput((Context) this);
            if (bottomAnimojiLayout.getVisibility() == View.GONE) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            bottomVoiceInput.setVisibility(View.GONE);
            bottomInputText.setVisibility(View.VISIBLE);
            bottomInputText.requestFocus();
            bottomInputMicrophone.setImageResource(com.meldatra.flower.R.mipmap.chat_icon_microphone);
        } else {
            KeyboardUtils2.hideSoftInput(this, bottomInputText);
            bottomInputMicrophone.setImageResource(com.meldatra.flower.R.mipmap.chat_icon_keyborad);
            bottomInputText.setVisibility(View.GONE);
            // Switching to voice cancels any pending keyboard-show task and hides the emoji panel,
            // so neither keyboard nor panel remains over the voice button.
            bottomAnimojiLayout.removeCallbacks(hideEmojiPanelTask);
            bottomAnimojiLayout.setVisibility(View.GONE);
            bottomVoiceInput.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, such as a cancelled picker, are ignored before the request code is
        // checked.
        if (data == null) {
            return;
        }

        if (requestCode == 1001) {
            selectedMedias.clear();
            // A missing or empty "selectedlist" stops here, leaving selectedMedias already
            // cleared.
            if(data.getParcelableArrayListExtra("selectedlist") == null || data.getParcelableArrayListExtra("selectedlist").size()<=0){
                return;
            }
            selectedMedias.addAll(data.getParcelableArrayListExtra("selectedlist"));
            if (selectedMedias.size() > 0) {
                // Each picked item is sent as its own image message. Example: 3 picks give 3
                // sends, 3 list rows and 3 onMessageSent calls.
                for (MediaInfo mediaInfo : selectedMedias) {
                    IMMessage imMessage = IMMessageSender.getInstance().sendImageMessage(userId, sessionType, mediaInfo.getPath(), false, false);
                    addMessage(imMessage);
                    ChatInvitingStore.getInstance().onMessageSent();
                }
            }
        }
    }

    @Override
    @NonNull
    public ChatPresenter createPresenter() {
        return new ChatPresenter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open emoji panel and restores resize mode, consuming the key.
            // Only when the panel is closed does the default back handling run.
            if (bottomAnimojiLayout.getVisibility() == View.VISIBLE) {
                bottomAnimojiLayout.setVisibility(View.GONE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, no session is marked as the one being viewed; onResume marks this peer
        // again, so the two calls bracket the time the screen is in front.
        NIMClient.getService(MsgService.class)
                .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(userId, sessionType);
    }

    @OnClick(R.id.bottom_input_send)
    public void sendClick() {
        String content = bottomInputText.getText().toString();
        // The check uses the trimmed text, but a clean message is sent as typed, spaces included.
        if (SensitiveWordFilter.containsSensitiveWord(content.trim())) {
            //有敏感词
            if (tvWordFilterNotice.getVisibility() == View.GONE) {
                tvWordFilterNotice.setVisibility(View.VISIBLE);
                tvWordFilterNotice.setText(String.format(ResourceUtils.getString(com.meldatra.flower.R.string.input_is_violations), "消息"));
                new Handler().postDelayed(() -> {
                    if (tvWordFilterNotice != null) {
                        tvWordFilterNotice.setVisibility(View.GONE);
                    }
                }, 3000);
            }
            String filterResult = SensitiveWordFilter.replaceSensitiveWords(content.trim());
            List<Integer> indexList = new ArrayList<Integer>();
            // Every asterisk in the filtered text is recorded by position. Example: "ok bad"
            // filtered to "ok ***" gives indexes 3, 4, 5, which are then coloured in the trimmed
            // original.
            int index = filterResult.indexOf("*");
            while (index != -1) {
                indexList.add(index);
                index = filterResult.indexOf("*", index + 1);
            }
            SpannableString spannableString = new SpannableString(content.trim());
            for (int i = 0; i < indexList.size(); i++) {
                spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(com.meldatra.flower.R.color.cff5357)), indexList.get(i), indexList.get(i) + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // The flagged text is put back, trimmed and highlighted, with the cursor at its end.
            // Nothing is sent, so the user can edit it.
            bottomInputText.setText(spannableString);
            bottomInputText.setSelection(spannableString.length());
        } else {
            // The returned message is listed at once; later status updates for it arrive through
            // IMMessageStateChangeEvent.
            IMMessage txtMessage1 = IMMessageSender.getInstance().sendTextMessage(userId, sessionType, content, false, false);
            bottomInputText.setText("");
            addMessage(txtMessage1);
            ChatInvitingStore.getInstance().onMessageSent();
        }
    }

    public void addMessage(IMMessage message) {
        if(messageList == null){
            messageList = new ArrayList<>();
        }
        boolean isSame = false;
        // Linear UUID scan. A message already added locally and then echoed by the new-message
        // event is listed once.
        for (int i = 0; i < messageList.size(); i++) {
            if (message.getUuid().equals(messageList.get(i).getUuid())) {
                isSame = true;
                break;
            }
        }
        if (!isSame) {
            messageList.add(message);
            messageAdapter.notifyItemInserted(messageList.size() - 1);
            rvList.scrollToPosition(messageList.size() - 1);
        }
        // The unread count is reset even when the message was a duplicate, because the user is
        // looking at this session.
        NIMClient.getService(MsgService.class).clearUnreadCount(userId, sessionType);
    }

    @Override
    public void onRecordComplete(String filePath, int tim) {
        IMMessage acVoice = IMMessageSender.getInstance().sendAudioMessage(userId, sessionType, filePath, tim, false, false);
        addMessage(acVoice);
        ChatInvitingStore.getInstance().onMessageSent();
    }
}
