/*
 * A long-press popup menu that inflates one layout holding every option and then shows only the
 * options that fit where it was opened from and what kind of message was pressed. The constructor
 * looks up each option view, sets this class as its click handler, and calls visible() to hide or
 * show option groups from mFrom and mMessageType. A tap on an option goes to onClick, which turns
 * the view id into one of the action codes, passes it to the registered listener if there is one,
 * and then dismisses. A touch release on the root outside the menu container also dismisses, and
 * setmMessageType re-runs visible() when the message type changes.
 */
package com.netease.nim.uikit.popuwindow;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.netease.nim.uikit.business.preference.UserPreferences;

public class RecentConstactsItemLongClickPopuWindow extends BasePopupWindow implements View.OnClickListener {
    /**
     * Action codes handed to OnPopuItemclickListener.click; each tappable option maps to exactly
     * one of these in onClick.
     */
    public static final int CLEAR_CURRENT_ITEM = 0;
    public static final int UNMATCH_FRIEND = 1;
    public static final int MESSAGE_CORY = 2;
    public static final int MESSAGE_DELETE = 3;
    public static final int MESSAGE_MORE = 4;
    public static final int TAKE_PIC = 5;
    public static final int SELECT_FROM_PHOTOS = 6;
    public static final int PULL_BACK = 7;
    public static final int CLEAR_OFFICIAL_MESSAGE = 8;
    public static final int CLEAR_MATCH_MESSAGE = 9;
    public static final int CLEAR_FANS_MESSAGE = 10;
    public static final int PULL_CANCEL = 11;
    public static final int AUDIO_PLAY_MODE=12;

    /**
     * Option views found in the constructor; visible() toggles their visibility and onClick tells
     * them apart by id.
     */
    View clearItem;
    View cancel;
    View unmatch;
    View pullBackContainer;
    View pullCancelContainer;
    View audioPlayModeContainer;
    TextView audioPlayModeText;

    View messageContainer;
    View messageCopy;
    View messageDelete;
    View messageMore;

    View picAboutContainer;
    View takePic;
    View selectPic;

    /**
     * Source code (one of the FROM_* values) that decides which option groups visible() leaves on
     * screen.
     */
    private int mFrom;
    /**
     * Message type compared against CustomMessageType values to decide whether copy and audio play
     * mode are offered.
     */
    private int mMessageType;
    /**
     * May be null, so every branch of onClick checks it before calling click.
     */
    public OnPopuItemclickListener onPopuItemclickListener;
    /**
     * Source codes passed as the constructor's from argument; a value outside these leaves every
     * option as the layout defines it, because visible() matches no branch.
     */
    public final static int FROM_MATCH_LIST=100;
    public final static int FROM_SESSION_CHAT_LIST=101;


    /**
     * 从消息点击popu
     */
    public final static int FROM_MESSAGE_LONG_CLICK = 102;
    public final static int FROM_ACTION_SELECT_PIC = 103;
    public final static int FROM_PULL_BACK = 104;
    public final static int FROM_PULL_CANCEL = 105;


    /**
     * Builds the whole menu at once, so nothing needs calling before show except setting a
     * listener; later calls to setmMessageType only change visibility.
     */
    public RecentConstactsItemLongClickPopuWindow(Context context, int from, int messageType) {
        View rootView = LayoutInflater.from(context).inflate(LayoutRes.recentconstacts_long_click_popu_layout, null);
        setContentView(rootView);
        // A PopupWindow animation style of 0 means the popup appears and disappears with no
        // animation.
        setAnimationStyle(0);

        this.mMessageType = messageType;
        this.mFrom = from;
        clearItem = rootView.findViewById(IdRes.popu_long_click_item_clear);
        cancel = rootView.findViewById(IdRes.popu_long_click_item_cancel);
        unmatch = rootView.findViewById(IdRes.popu_long_click_item_unmatch);
        pullBackContainer=rootView.findViewById(IdRes.popu_long_click_item_pullback);
        pullCancelContainer=rootView.findViewById(IdRes.popu_long_click_item_pull_cancel);
        audioPlayModeContainer=rootView.findViewById(IdRes.popu_long_click_item_audio_play_mode);

        audioPlayModeText=rootView.findViewById(IdRes.popu_long_click_item_audio_play_mode_text);

        // Handlers are attached to every option, including ones visible() later hides; hidden
        // views simply never receive taps.
        clearItem.setOnClickListener(this);
        unmatch.setOnClickListener(this);
        cancel.setOnClickListener(this);
        pullBackContainer.setOnClickListener(this);
        pullCancelContainer.setOnClickListener(this);
        audioPlayModeContainer.setOnClickListener(this);



        messageContainer = rootView.findViewById(IdRes.popu_long_click_message_about);
        messageCopy = rootView.findViewById(IdRes.popu_long_click_item_copy);
        messageDelete = rootView.findViewById(IdRes.popu_long_click_item_delete_message);
        messageMore = rootView.findViewById(IdRes.popu_long_click_item_more);
        messageCopy.setOnClickListener(this);
        messageDelete.setOnClickListener(this);
        messageMore.setOnClickListener(this);

        picAboutContainer = rootView.findViewById(IdRes.popu_long_click_item_pic_about_container);
        takePic = rootView.findViewById(IdRes.popu_long_click_item_take_pic);
        selectPic = rootView.findViewById(IdRes.popu_long_click_item_select_pic);
        takePic.setOnClickListener(this);
        selectPic.setOnClickListener(this);

        // Must run after every findViewById above, since visible() touches all of these fields and
        // would fail on an unset one.
        visible();

        rootView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Example: if the menu container starts 800 px down the root and the popup is 1600
                // px tall, releasing at y=300 or y=1700 dismisses, while releasing at y=900 keeps
                // the menu open.
                int height = rootView.findViewById(IdRes.popu_long_click_container).getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > getHeight()) {

                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root, so touches the option
                // children do not handle never fall through to views below the popup.
                return true;
            }
        });

    }

    /**
     * Each FROM_* branch sets visibility explicitly for the groups it cares about, so calling it
     * again, as setmMessageType does, yields the same result for the same inputs.
     */
    private void visible() {
        Log.i("lhq", "messageType=>>" + mMessageType);
        Log.i("lhq", "from=>>" + mFrom);
        // Match list keeps unmatch and cancel, whose visibility is never changed here, and hides
        // the rest.
        if (mFrom == FROM_MATCH_LIST) {
            clearItem.setVisibility(View.GONE);
            messageContainer.setVisibility(View.GONE);
            picAboutContainer.setVisibility(View.GONE);
            pullBackContainer.setVisibility(View.GONE);
            pullCancelContainer.setVisibility(View.GONE);
            audioPlayModeContainer.setVisibility(View.GONE);
        } else if (mFrom == FROM_SESSION_CHAT_LIST) {
            // Chat list swaps unmatch for clear-item; cancel again stays as laid out.
            unmatch.setVisibility(View.GONE);
            messageContainer.setVisibility(View.GONE);
            picAboutContainer.setVisibility(View.GONE);
            pullBackContainer.setVisibility(View.GONE);
            pullCancelContainer.setVisibility(View.GONE);
            audioPlayModeContainer.setVisibility(View.GONE);
        } else if (mFrom == FROM_MESSAGE_LONG_CLICK) {
            // Message long-press leaves messageContainer showing, then narrows copy and audio
            // options by message type.
            unmatch.setVisibility(View.GONE);
            clearItem.setVisibility(View.GONE);
            picAboutContainer.setVisibility(View.GONE);

            // Copy is offered only for text and custom_bqmm messages.
            if (mMessageType == CustomMessageType.text.getValue()||mMessageType == CustomMessageType.custom_bqmm.getValue()) {
                messageCopy.setVisibility(View.VISIBLE);
            } else {
                messageCopy.setVisibility(View.GONE);
            }
            pullBackContainer.setVisibility(View.GONE);
            pullCancelContainer.setVisibility(View.GONE);
            audioPlayModeContainer.setVisibility(View.GONE);
            // Audio play mode shows only for audio and custom_bar_audio messages, overriding the
            // GONE set just above.
            if (mMessageType == CustomMessageType.audio.getValue()||mMessageType==CustomMessageType.custom_bar_audio.getValue()) {
                audioPlayModeContainer.setVisibility(View.VISIBLE);

                // The label names the mode the user would switch to: with earphone mode on it
                // offers speaker playback, otherwise earpiece playback.
                String text = UserPreferences.isEarPhoneModeEnable() ? "扬声器播放" : "听筒播放";
                audioPlayModeText.setText(text);
            } else {
                audioPlayModeContainer.setVisibility(View.GONE);

            }
        } else if (mFrom == FROM_ACTION_SELECT_PIC) {
            // Picture selection shows only the take-photo and pick-from-gallery group.
            messageCopy.setVisibility(View.GONE);
            unmatch.setVisibility(View.GONE);
            messageContainer.setVisibility(View.GONE);
            clearItem.setVisibility(View.GONE);
            picAboutContainer.setVisibility(View.VISIBLE);
            pullBackContainer.setVisibility(View.GONE);
            pullCancelContainer.setVisibility(View.GONE);
            audioPlayModeContainer.setVisibility(View.GONE);
        } else if (mFrom == FROM_PULL_BACK) {
            // Pull-back source shows only the pull-back option.
            messageCopy.setVisibility(View.GONE);
            unmatch.setVisibility(View.GONE);
            messageContainer.setVisibility(View.GONE);
            clearItem.setVisibility(View.GONE);
            picAboutContainer.setVisibility(View.GONE);
            pullBackContainer.setVisibility(View.VISIBLE);
            pullCancelContainer.setVisibility(View.GONE);
            audioPlayModeContainer.setVisibility(View.GONE);
        }else if (mFrom == FROM_PULL_CANCEL) {
            // Pull-cancel source shows only the pull-cancel option.
            messageCopy.setVisibility(View.GONE);
            unmatch.setVisibility(View.GONE);
            messageContainer.setVisibility(View.GONE);
            clearItem.setVisibility(View.GONE);
            picAboutContainer.setVisibility(View.GONE);
            pullBackContainer.setVisibility(View.GONE);
            pullCancelContainer.setVisibility(View.VISIBLE);
            audioPlayModeContainer.setVisibility(View.GONE);
        }

    }


    /**
     * Cancel only dismisses; every other option first reports its action code to the listener and
     * then dismisses, so the listener runs while the popup is still showing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.popu_long_click_item_cancel) {
            dismiss();
        } else if (v.getId() == IdRes.popu_long_click_item_clear) {
            if (onPopuItemclickListener != null) {
                onPopuItemclickListener.click(CLEAR_CURRENT_ITEM);
            }
            dismiss();

        } else if (v.getId() == IdRes.popu_long_click_item_unmatch) {
            if (onPopuItemclickListener != null) {
                onPopuItemclickListener.click(UNMATCH_FRIEND);
            }
            dismiss();
        } else if (v.getId() == IdRes.popu_long_click_item_copy) {
            if (onPopuItemclickListener != null) {
                onPopuItemclickListener.click(MESSAGE_CORY);
            }
            dismiss();
        } else if (v.getId() == IdRes.popu_long_click_item_delete_message) {
            if (onPopuItemclickListener != null) {
                onPopuItemclickListener.click(MESSAGE_DELETE);
            }
            dismiss();
        } else if (v.getId() == IdRes.popu_long_click_item_more) {
            if (onPopuItemclickListener != null) {
                onPopuItemclickListener.click(MESSAGE_MORE);
            }
            dismiss();
        } else if (v.getId() == IdRes.popu_long_click_item_take_pic) {
            if (onPopuItemclickListener != null) {
                onPopuItemclickListener.click(TAKE_PIC);
            }
            dismiss();
        } else if (v.getId() == IdRes.popu_long_click_item_select_pic) {
            if (onPopuItemclickListener != null) {
                onPopuItemclickListener.click(SELECT_FROM_PHOTOS);
            }
            dismiss();
        } else if (v.getId() == IdRes.popu_long_click_item_select_pic) {
            if (onPopuItemclickListener != null) {
                onPopuItemclickListener.click(SELECT_FROM_PHOTOS);
            }
            dismiss();
        } else if (v.getId() == IdRes.popu_long_click_item_pullback) {
            if (onPopuItemclickListener != null) {
                onPopuItemclickListener.click(PULL_BACK);
            }
            dismiss();
        }else if (v.getId() == IdRes.popu_long_click_item_pull_cancel) {
            if (onPopuItemclickListener != null) {
                onPopuItemclickListener.click(PULL_CANCEL);
            }
            dismiss();
        }else if (v.getId() == IdRes.popu_long_click_item_audio_play_mode) {
            if (onPopuItemclickListener != null) {
                onPopuItemclickListener.click(AUDIO_PLAY_MODE);
            }
            dismiss();
        }
    }

    /**
     * 设置菜单监听器
     */
    public void setOnPopuItemclickListener(
            OnPopuItemclickListener onPopuItemclickListener) {
        // Replaces any earlier listener; passing null makes option taps only dismiss the menu.
        this.onPopuItemclickListener = onPopuItemclickListener;
    }

    /**
     * click receives one of the action constants above, not a list position.
     */
    public interface OnPopuItemclickListener {
        public void click(int position);
    }


    /**
     * Updates the message type and immediately recomputes which options are visible, so it can be
     * called on an already-built or showing menu.
     */
    public void setmMessageType(int messageType) {
        this.mMessageType = messageType;
        visible();
    }
}
