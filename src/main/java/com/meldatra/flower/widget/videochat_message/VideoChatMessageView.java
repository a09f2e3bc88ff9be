/*
 * Shows the text chat of one peer-to-peer session on top of a video call, with text and emoji
 * input. The constructor inflates the layout, binds the views through ButterKnife and subscribes
 * to RxBus. initChat (or bindSession) must then run before input or events do anything, because it
 * sets the adapter, session account and activity that the handlers use. Incoming and sent messages
 * both reach the list through ImNewChatMessageEvent. release disposes the subscriptions, removes
 * the keyboard listener and resets the SDK's chatting account.
 */
package com.meldatra.flower.widget.videochat_message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.funnychat.mask.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.filter.SensitiveWordFilter;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.ImNewChatMessageEvent;
import com.meldatra.flower.rxbus.event.ImUserInfoEvent;
import com.meldatra.flower.util.AuthChecker;
import com.meldatra.flower.util.KeyboardUtils2;
import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.util.im.EmojiHelper;
import com.meldatra.flower.util.im.EmojiManager;
import com.meldatra.flower.util.im.EmojiSpan;
import com.meldatra.flower.util.im.IMMessageSender;
import com.meldatra.flower.util.im.SimpleTextWatcher;
import com.meldatra.flower.widget.CustomRelativeLayout;
import com.meldatra.flower.widget.im.ExpressionInputLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class VideoChatMessageView extends RelativeLayout  {
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.bottom_input_text)
    public EditText bottomInputText;
    @BindView(R.id.bottom_input_send)
    public TextView bottomInputSend;
    @BindView(R.id.bottom_animoji_layout)
    public ExpressionInputLayout bottomAnimojiLayout;
    @BindView(R.id.bottom_input_emoji)
    public ImageView bottomInputEmoji;
    @BindView(com.meldatra.flower.R.id.input_content_view)
    public LinearLayout inputContentView;
    @BindView(com.meldatra.flower.R.id.bottom_bar_view)
    public View bottomBarView;
    @BindView(com.meldatra.flower.R.id.view_video_chat_message)
    public CustomRelativeLayout videoChatMessageView;
    @BindView(R.id.tv_word_filter_notice)
    public TextView tvWordFilterNotice;

    /**
     * Peer account of the bound session. It stays null until initChat, and new-message events are
     * ignored while it is empty.
     */
    private String sessionAccount;
    /**
     * Assigned in initChat and passed to the keyboard helpers and the authorization request, so it
     * is null for any call made before binding.
     */
    private BaseActivity activity;
    private VideoChatMessageAdapter adapter;
    /**
     * Created lazily by addDisposable and set to null by release, so a later addDisposable starts
     * a new set.
     */
    private CompositeDisposable compositeDisposable;
    private OnNewMessageListener newMessageListener;

    public VideoChatMessageView(Context context) {
        this(context, null);
    }

    public VideoChatMessageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoChatMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Subscriptions begin here, before initChat. That is why the event handlers guard against
        // a missing session and a null adapter.
        initView();
    }

    public void setOnNewMessageListener(OnNewMessageListener newMessageListener) {
        this.newMessageListener = newMessageListener;
    }

    /**
     * Passes no click listener, so taps on the message list get no click handling.
     */
    public void bindSession(BaseActivity activity, String sessionAccount) {
        initChat(activity, sessionAccount, null);
    }

    private void addInputTextWatcher() {
        bottomInputText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                bottomInputEmoji.setSelected(false);
                bottomInputSend.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    private void subscribeEvents() {
        // initChat assigns adapter before sessionAccount, so once the session check passes the
        // adapter is never null.
        addDisposable(RxBus.getInstance().subscribe(ImNewChatMessageEvent.class, event -> {
            if (TextUtils.isEmpty(sessionAccount)) {
                return;
            }
            if (sessionAccount.equals(event.getImMessage().getSessionId())) {
                adapter.addMessage(event.getImMessage(), true);
                if (newMessageListener != null) {
                    newMessageListener.onNewMessage(event.getImMessage());
                }
            }
        }));
        addDisposable(RxBus.getInstance().subscribe(ImUserInfoEvent.class, event -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }));
    }

    private void initEmojiListener() {
        // Only the first picker gets a callback; the chosen emoji code is inserted at the cursor.
        bottomAnimojiLayout.setPickers(emoji -> {
            insertEmoji(emoji);
        }, null);
    }

    /**
     * State shared by the list's touch listener: the last pointer position and the movement summed
     * since ACTION_DOWN, in pixels. Each compound add truncates the float delta to int.
     */
    private float lastTouchX = 0, lastTouchY = 0;
    private int totalMoveX = 0, totalMoveY = 0;
    private void initView() {
        LayoutInflater.from(getContext()).inflate(com.meldatra.flower.R.layout.view_video_chat_message, this);
        // Must follow inflation, because the binding looks up views in the hierarchy that was just
        // inflated into this layout.
        ButterKnife.bind(this);
        subscribeEvents();
    }

    // Treats a touch on the list that barely moved as a click
    @SuppressLint("ClickableViewAccessibility")
    private void initRecyclerViewTouchListenner(View.OnClickListener rvListClickListener){
        // With a null listener no touch listener is installed, and the list scrolls as usual.
        if (null!=rvListClickListener){
            rvList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            lastTouchX =  event.getX();
                            lastTouchY = event.getY();
                            totalMoveX = 0;
                            totalMoveY = 0;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Absolute deltas are summed, so back-and-forth movement counts in
                            // full. For example, 12 px right then 12 px left gives totalMoveX =
                            // 24, which is not a click.
                            totalMoveX += Math.abs(event.getX()-lastTouchX);
                            totalMoveY += Math.abs(event.getY()-lastTouchY);
                            lastTouchX =  event.getX();
                            lastTouchY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // A tap counts as a click only if both totals stay under 20 px.
                            // Returning true then consumes the UP; otherwise false leaves the
                            // gesture to the RecyclerView.
                            if (totalMoveX < 20 && totalMoveY < 20){
                                rvListClickListener.onClick(v);
                                return true; // 返回true拦截事件向下传播并消费；
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The choice depends only on inputContentView's visibility.
     */
    public void toggleInputVisibility() {
        if (inputContentView.getVisibility() == View.VISIBLE) {
            hideInput();
        } else {
            showInput();
        }
    }

    public void showInput() {
        inputContentView.setVisibility(View.VISIBLE);
        bottomBarView.setVisibility(View.VISIBLE);
        rvList.setVisibility(View.VISIBLE);
    }

    public void hideInput() {
        // The input area becomes INVISIBLE and keeps its space, while the emoji panel and the list
        // become GONE.
        inputContentView.setVisibility(View.INVISIBLE);
        bottomInputText.clearFocus();
        KeyboardUtils2.hideSoftInput(activity, bottomInputText);
        bottomInputEmoji.setImageResource(com.meldatra.flower.R.mipmap.chat_icon_emoji);
        bottomAnimojiLayout.setVisibility(View.GONE);
        rvList.setVisibility(View.GONE);
    }

    @OnClick(R.id.bottom_input_emoji)
    public void emojiClick() {
        // The cached keyboard height is read from SPUtils under "keyboardHeight". A value of 0
        // means it is unknown, so it is measured now; the emoji panel is then given that height.
        int keyboardHeight = SPUtils.getInstance().getInt("keyboardHeight", 0);
        if (keyboardHeight == 0) {
            KeyboardUtils2.measureKeyboardHeight(activity);
            keyboardHeight = KeyboardUtils2.getKeyboardHeight();
        }

        // When the toggle is not selected, the first branch shows the emoji panel and hides the
        // keyboard; otherwise the panel is hidden and the keyboard reopened. Focus stays on the
        // input in both cases.
        if (!bottomInputEmoji.isSelected()) {
            bottomInputEmoji.setSelected(true);
            bottomAnimojiLayout.getLayoutParams().height = keyboardHeight;
            bottomAnimojiLayout.setVisibility(View.VISIBLE);
            bottomInputText.requestFocus();
            KeyboardUtils2.hideSoftInput(getContext(), bottomInputText);
        } else {
            bottomInputEmoji.setSelected(false);
            bottomInputText.requestFocus();
            bottomAnimojiLayout.setVisibility(View.GONE);
            KeyboardUtils2.showSoftInput(getContext());
        }
        // The bottom bar is hidden in both branches.
        bottomBarView.setVisibility(View.GONE);
    }

    @OnClick(R.id.bottom_input_send)
    public void sendClick() {
        // If authorization is missing, nothing is sent and the user is asked to authorize instead.
        if (AuthChecker.isAuthorized()) {
            String content = bottomInputText.getText().toString().trim();
            // Text with sensitive words is never sent. The notice only starts its 3000 ms timer
            // when it is hidden, so repeated taps do not stack timers; the null check covers a
            // field that unbind has cleared.
            if(SensitiveWordFilter.containsSensitiveWord(content)){
                if (tvWordFilterNotice.getVisibility() == View.GONE) {
                    tvWordFilterNotice.setVisibility(View.VISIBLE);
                    tvWordFilterNotice.setText(String.format(ResourceUtils.getString(com.meldatra.flower.R.string.input_is_violations), "消息"));
                    new Handler().postDelayed(() -> {
                        if (tvWordFilterNotice != null) {
                            tvWordFilterNotice.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
                // Highlight the characters that the filter masked with '*'
                String context  = SensitiveWordFilter.maskSensitiveWords(content);
                // Collects the index of every '*' in the masked text; "ab**c" gives positions 2
                // and 3. Each position then colours one character of the original text.
                List<Integer> positions = new ArrayList<>();
                int index = context.indexOf("*");
                while (index != -1){
                    positions.add(index);
                    index++;
                    index = context.indexOf("*", index);
                }
                SpannableString spannableString = new SpannableString(content);
                for (int i = 0;i<positions.size();i++){
                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(com.meldatra.flower.R.color.cff5357)), positions.get(i), positions.get(i)+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // Replaces the input with the highlighted copy and moves the cursor to its end, so
                // the user can edit and resend.
                bottomInputText.setText(spannableString);
                bottomInputText.setSelection(spannableString.length());
                return;
            }
            // Checked only after the sensitive-word test passes; the filter's own handler deals
            // with forbidden input.
            if(SensitiveWordFilter.isForbidden(content.trim())){
                SensitiveWordFilter.handleForbidden();
                return;
            }
            // Content was trimmed, so whitespace-only input shows the toast instead of sending.
            if (!TextUtils.isEmpty(content)) {
                IMMessage message = IMMessageSender.getInstance().sendTextMessage(sessionAccount, SessionTypeEnum.P2P, content, false, false);
                bottomInputText.setText("");
                // The sent message is posted on the bus rather than added directly. It reaches the
                // adapter and listener through the subscription in subscribeEvents when its
                // session id matches.
                RxBus.getInstance().post(new ImNewChatMessageEvent(message));
            } else {
                ToastUtils.getInstance().show("请输入消息内容");
            }
        } else {
            AuthChecker.requestAuthorization(activity);
        }
    }

    private void insertEmoji(String emoji) {
        String text = bottomInputText.getText().toString();
        StringBuilder sb = new StringBuilder(text);
        // A non-empty selection is replaced by the emoji code; otherwise the code is inserted at
        // the cursor.
        int index = bottomInputText.getSelectionStart();
        int end = bottomInputText.getSelectionEnd();
        if (index < end) {
            sb = sb.replace(index, end, emoji);
        } else {
            sb = sb.insert(index, emoji);
        }
        // The spannable is rebuilt from plain text, so earlier spans are dropped and every code in
        // the text is rescanned.
        SpannableString emojiSpan = new SpannableString(sb);

        // Replace every "[name]" emoji code with its image
        Pattern pattern = Pattern.compile("\\[[\\u4e00-\\u9fa5]*\\]");
        Matcher matcher = pattern.matcher(emojiSpan);
        while (matcher.find()) {
            String need = matcher.group();
            Drawable drawable = EmojiManager.getInstance().getDrawable(EmojiHelper.getEmojiKey(need.substring(1, need.length() - 1)));
            if (drawable != null) {
                emojiSpan.setSpan(new EmojiSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        bottomInputText.setText(emojiSpan);
        // Puts the cursor just after the inserted code; with the cursor at 3 and a 4-character
        // code, the selection becomes 7.
        bottomInputText.setSelection(index + emoji.length());
    }

    public void initChat(BaseActivity activity, String sessionAccount, View.OnClickListener rvListClickListener) {
        // The adapter is created before sessionAccount is set, which keeps the event handler's
        // guard valid. The session is then registered as the SDK's chatting account.
        adapter = new VideoChatMessageAdapter(activity, rvList, sessionAccount, SessionTypeEnum.P2P);
        this.sessionAccount = sessionAccount;
        this.activity = activity;
        NIMClient.getService(MsgService.class).setChattingAccount(sessionAccount, SessionTypeEnum.P2P);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        // Each call adds another text watcher and keyboard listener, so this is meant to run once
        // per view.
        initRecyclerViewTouchListenner(rvListClickListener);
        addInputTextWatcher();

        initEmojiListener();
        KeyboardUtils.registerSoftInputChangedListener(activity, height -> {
            LogUtils.log("onSoftInputChanged:" + height);
            // Heights above 200 dp are taken as the keyboard being open: the toggle shows the
            // emoji icon, and the bar and panel are hidden. Otherwise the toggle shows the
            // keyboard icon, and the bar is shown unless the panel is visible.
            if (height > AutoSizeUtils.dp2px(activity, 200)) {
                bottomInputEmoji.setSelected(false);
                bottomInputEmoji.setImageResource(com.meldatra.flower.R.mipmap.chat_icon_emoji);
                bottomBarView.setVisibility(View.GONE);
                bottomAnimojiLayout.setVisibility(View.GONE);
            } else {
                bottomInputEmoji.setSelected(true);
                bottomInputEmoji.setImageResource(com.meldatra.flower.R.mipmap.chat_icon_keyborad);
                if (bottomAnimojiLayout.getVisibility() == View.VISIBLE) {
                    bottomBarView.setVisibility(View.GONE);
                } else {
                    bottomBarView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The input starts without focus after binding.
        bottomInputText.clearFocus();
    }


    @Override
    public void setVisibility(int visibility) {
        // Every visibility change, even to VISIBLE, first hides the keyboard and emoji panel and
        // shows the bottom bar.
        KeyboardUtils2.hideSoftInput(activity, bottomInputText);
        bottomAnimojiLayout.setVisibility(View.GONE);
        bottomBarView.setVisibility(View.VISIBLE);
        super.setVisibility(visibility);
    }

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * Call this when the host is done. The constructor made the subscriptions, so after release no
     * bus events arrive even if initChat runs again.
     */
    public void release() {
        if (adapter != null) {
            adapter.release();
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        if (activity != null) {
            KeyboardUtils.unregisterSoftInputChangedListener(activity.getWindow());
        }
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    /**
     * Called for each bus message whose session matches, which includes messages sent from this
     * view.
     */
    public interface OnNewMessageListener {
        void onNewMessage(IMMessage message);
    }
}
