/*
 * Wires a chat's input views found under root: the text box and send button, an emoji row, the "+"
 * action panel, a topic list, the gift sheet, two call buttons, and a hold-to-talk button that
 * drives a MediaRecorder. Text, voice clips and gifts are all passed to the container's
 * ModuleProxy, which does the sending. reload can swap the container, and proxy() reads it again
 * on each call, so listeners set up in the constructor follow the new chat. The owner must forward
 * onActivityResult, onPause and onDestroy to this panel; the last two discard a recording that is
 * still running.
 */
package com.netease.nim.uikit.business.session.module.input;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.avchat.agora.core.CallType2;
import com.beltetix.quyouchat.bean.http.StringListResponse;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.msg.adapter.QuickChatAdapter;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.bean.EnergyQMDBean;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.popuwindow.GiftDialog;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A chat's input: text with emoji, a voice message recorded while the button is held (sliding up
 * off it cancels), the "+" actions, the gift sheet, voice and video calls and the fun topics. What
 * it makes goes to the chat screen (the container's proxy) to be sent.
 */
public class InputPanel {
    /**
     * These are inserted as plain characters, one tappable TextView per entry, in this order.
     */
    static final String[] EMOJI = {"😀", "😂", "😍", "😘", "😜", "😎", "😭", "😡", "👍", "👏", "🙏", "🌹", "❤", "💔", "🎉", "🍺"};
    /**
     * A clip shorter than this, measured from a successful start to release, is discarded with a
     * toast instead of being sent.
     */
    static final long MIN_RECORD_MS = 1000;

    private Container container;
    private final List<BaseAction> actions;
    private final View root;
    private final EditText editText;
    private final TextView recordButton;
    private final TextView sendButton;
    private final View moreButton;
    private final LinearLayout emojiPanel;
    private final LinearLayout actionsPanel;
    private final RecyclerView quweiPanel;
    private final List<String> topics = new ArrayList<>();
    private GiftDialog giftDialog;
    /**
     * Non-null exactly while a recording runs. startRecording sets it, and stopRecording or a
     * failed start clears it; isRecording reads it.
     */
    private MediaRecorder recorder;
    private File recordFile;
    private long recordStart;
    /**
     * Set by finger movement during a hold and reset at every press.
     */
    private boolean recordCancelled;

    public InputPanel(Container container, View root, List<BaseAction> actions, ModuleProxy proxy) {
        this.container = container;
        this.root = root;
        // A null list becomes an empty one, which also keeps the "+" button hidden in
        // showSendLayout.
        this.actions = actions == null ? new ArrayList<>() : actions;
        editText = root.findViewById(R.id.input_edit);
        recordButton = root.findViewById(R.id.input_record);
        sendButton = root.findViewById(R.id.input_send);
        moreButton = root.findViewById(R.id.input_more);
        emojiPanel = root.findViewById(R.id.input_emoji_panel);
        actionsPanel = root.findViewById(R.id.input_actions_panel);
        quweiPanel = root.findViewById(R.id.input_quwei_panel);

        sendButton.setOnClickListener(v -> sendText());
        // Switches to voice when the record button is hidden, otherwise back to text.
        root.findViewById(R.id.input_audio_switch).setOnClickListener(v -> switchToAudioLayout(recordButton.getVisibility() != View.VISIBLE));
        root.findViewById(R.id.input_emoji).setOnClickListener(v -> toggle(emojiPanel));
        moreButton.setOnClickListener(v -> toggle(actionsPanel));
        root.findViewById(R.id.input_gift).setOnClickListener(v -> showGiftDialog());
        root.findViewById(R.id.input_audio_call).setOnClickListener(v -> proxy().startAudioVideoCall(CallType2.AUDIO));
        root.findViewById(R.id.input_video_call).setOnClickListener(v -> proxy().startAudioVideoCall(CallType2.VIDEO));
        recordButton.setOnTouchListener(this::onRecordTouch);
        for (String emoji : EMOJI) {
            TextView item = new TextView(root.getContext());
            item.setText(emoji);
            item.setTextSize(24);
            item.setPadding(12, 12, 12, 12);
            // Appends the emoji at the end of the text, not at the cursor.
            item.setOnClickListener(v -> editText.append(emoji));
            emojiPanel.addView(item);
        }
        for (int i = 0; i < this.actions.size(); i++) {
            BaseAction action = this.actions.get(i);
            // The index given here is what makeRequestCode and owns rely on, so it must match the
            // action's position in the list that onActivityResult walks.
            action.setContainer(container, i);
            TextView item = new TextView(root.getContext());
            item.setText(action.getTitleId());
            item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            item.setPadding(24, 12, 24, 12);
            item.setOnClickListener(v -> action.onClick());
            actionsPanel.addView(item);
        }
        quweiPanel.setLayoutManager(new LinearLayoutManager(root.getContext()));
        QuickChatAdapter topicAdapter = new QuickChatAdapter(topics);
        // Tapping a topic replaces the whole text with it, moves the cursor to the end and closes
        // the topic list.
        topicAdapter.setOnItemClickListener((adapter, view, position) -> {
            editText.setText(topics.get(position));
            editText.setSelection(editText.length());
            quweiPanel.setVisibility(View.GONE);
        });
        quweiPanel.setAdapter(topicAdapter);
    }

    /**
     * Reads the current container on every call, so after reload the buttons reach the new chat's
     * proxy.
     */
    private ModuleProxy proxy() {
        return container.proxy;
    }

    /** The "+" panel's actions come with the constructor; a customization adds nothing more here. */
    public void setCustomization(SessionCustomization customization) {
    }

    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        // Re-binding points each action at the new container and keeps its index, so request codes
        // stay the same.
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).setContainer(container, i);
        }
    }

    /** The send button takes the place of the "+" button. */
    public void showSendLayout() {
        sendButton.setVisibility(View.VISIBLE);
        // With no actions, the "+" button stays hidden.
        moreButton.setVisibility(actions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void switchToTextLayout(boolean showKeyboard) {
        // Passing false shows the text box and hides the record button.
        switchToAudioLayout(false);
        if (showKeyboard) {
            editText.requestFocus();
            keyboard().showSoftInput(editText, 0);
        }
    }

    private void switchToAudioLayout(boolean audio) {
        recordButton.setVisibility(audio ? View.VISIBLE : View.GONE);
        editText.setVisibility(audio ? View.GONE : View.VISIBLE);
        if (audio) {
            // Hides the keyboard so it doesn't stay up over the record button.
            hideInputKeyBord();
        }
    }

    private InputMethodManager keyboard() {
        return (InputMethodManager) root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void hideInputKeyBord() {
        keyboard().hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void resetInputText() {
        editText.setText("");
    }

    private void sendText() {
        String text = editText.getText().toString();
        // Whitespace-only text is not sent, while other text is sent exactly as typed. The box is
        // not cleared here; resetInputText does that.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        proxy().sendMessage(MessageBuilder.createTextMessage(container.account, container.sessionType, text), null);
    }

    private void toggle(View panel) {
        // Visibility is read before collapse hides every panel, so tapping the button of the panel
        // already open closes it. For example, with emoji open, a tap on emoji gives show = false,
        // and all panels end up hidden.
        boolean show = panel.getVisibility() != View.VISIBLE;
        collapse(true);
        panel.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            hideInputKeyBord();
            // The proxy is told only when a panel opens, not when one closes.
            proxy().onInputPanelExpand();
        }
    }

    /** Closes the emoji, "+" and topic panels; true when one was open. */
    public boolean collapse(boolean immediately) {
        boolean open = false;
        for (View panel : new View[]{emojiPanel, actionsPanel, quweiPanel}) {
            // Every panel is checked and hidden, even after an open one is found.
            open |= panel.getVisibility() == View.VISIBLE;
            panel.setVisibility(View.GONE);
        }
        return open;
    }

    /** The fun topics, loaded from the server once; one tapped goes into the text box. */
    public void showQuweiLayout() {
        collapse(true);
        quweiPanel.setVisibility(View.VISIBLE);
        // Topics already loaded are kept, so the request is only made while the list is still
        // empty. An empty or failed answer leaves the list empty, and the next call asks again.
        if (!topics.isEmpty()) {
            return;
        }
        HttpClient.request(ApiUrls.getUrl("/social/topic/topicLibrary"), CommonUtils.getBaseParams(),
                new HttpCallback<StringListResponse>(StringListResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        List<String> list = ((StringListResponse) response).getData();
                        // The data is taken only when result is 1 and the list is present. The
                        // failure callback is not overridden, so an error changes nothing.
                        if (response.getResult() == 1 && list != null) {
                            topics.addAll(list);
                            quweiPanel.getAdapter().notifyDataSetChanged();
                        }
                    }
                });
    }

    private void showGiftDialog() {
        // The sheet is made once and kept, so later opens reuse the same sheet and its state.
        if (giftDialog == null) {
            giftDialog = new GiftDialog(container.activity, container.account, false);
            giftDialog.setListener(new GiftDialog.GiftItemClickListener() {
                @Override
                public void sendGift(String giftId, int amount, int coin, String name, int type) {
                    proxy().sendGiftMessage(giftId, amount, coin, name, type);
                }

                @Override
                public void sendAVChatVideo() {
                    proxy().startAudioVideoCall(CallType2.VIDEO);
                }
            });
        }
        // The balance is refreshed before every show, so the sheet reflects the latest chat state.
        updateGiftCoin();
        giftDialog.show();
    }

    /** The gift sheet shows the balance of the chat's state. */
    public void updateGiftCoin() {
        EnergyQMDBean bean = proxy().getIMEnergyQMDBean();
        // Skipped while the sheet doesn't exist or the chat state isn't loaded, and a negative
        // coin count is not shown.
        if (giftDialog != null && bean != null && bean.getCoin() >= 0) {
            giftDialog.updateCoin(bean.getCoin());
        }
    }

    public void updateBackpack(int backpackId, int num) {
        if (giftDialog != null) {
            giftDialog.updateBackpack(backpackId, num);
        }
    }

    public boolean isRecording() {
        return recorder != null;
    }

    private boolean onRecordTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                recordButton.setText("松开 发送");
                break;
            case MotionEvent.ACTION_MOVE:
                // The clip is marked cancelled while the finger is more than one button height
                // above the button's top. For example, with a 120 px button, y = -130 cancels and
                // y = -100 sends. Moving back down undoes the cancel.
                recordCancelled = event.getY() < -v.getHeight();
                recordButton.setText(recordCancelled ? "松开 取消" : "松开 发送");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recordButton.setText("按住 说话");
                // ACTION_CANCEL, for example when a parent view takes over the gesture, always
                // discards the clip.
                stopRecording(recordCancelled || event.getAction() == MotionEvent.ACTION_CANCEL);
                break;
            default:
                break;
        }
        // Consuming every event keeps MOVE and UP coming to this button for the whole hold.
        return true;
    }

    private void startRecording() {
        recordCancelled = false;
        File dir = new File(root.getContext().getCacheDir(), "audio");
        dir.mkdirs();
        // Each attempt gets its own file in the cache's audio folder, named by the current time.
        recordFile = new File(dir, System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        // The calls follow the order MediaRecorder requires: source, format, encoder, file,
        // prepare, start.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getPath());
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            Logger.getInstance().logException(e);
            recorder.release();
            recorder = null;
            CommonUtils.showToast("录音失败，请检查录音权限");
        }
    }

    /** Sends the clip unless cancelled or shorter than a second. */
    private void stopRecording(boolean cancel) {
        if (recorder == null) {
            return;
        }
        // The duration is taken before stop and counts from the moment start succeeded.
        long duration = SystemClock.elapsedRealtime() - recordStart;
        try {
            // MediaRecorder.stop throws when no valid data was recorded, e.g. on a release right
            // after start; such a clip is treated as cancelled.
            recorder.stop();
        } catch (RuntimeException e) {
            cancel = true;
        }
        recorder.release();
        recorder = null;
        // For example, a 700 ms hold: stop succeeds, but 700 is under 1000, so a toast is shown
        // and the file is deleted.
        if (!cancel && duration < MIN_RECORD_MS) {
            CommonUtils.showToast("说话时间太短");
            cancel = true;
        }
        if (cancel) {
            // A discarded clip's file is deleted at once; only a clip being sent keeps its file.
            recordFile.delete();
            return;
        }
        // The file goes into the message and is also passed to the proxy as the attachment
        // argument.
        proxy().sendMessage(MessageBuilder.createAudioMessage(container.account, container.sessionType, recordFile, duration), recordFile);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseAction action : actions) {
            // Only the action whose position is in the code's high byte gets the result. For
            // example, 257 >> 8 = 1 matches index 0, while any code below 256 gives 0 and matches
            // no action.
            if (action.owns(requestCode)) {
                action.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onPause() {
        // Leaving the screen during a hold discards the clip rather than sending it.
        stopRecording(true);
    }

    public void onDestroy() {
        // A recording still running is discarded, and the gift sheet is dismissed if it is
        // showing.
        stopRecording(true);
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
    }
}
