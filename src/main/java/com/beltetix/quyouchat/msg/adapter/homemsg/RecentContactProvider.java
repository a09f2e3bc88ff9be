/*
 * Draws one recent chat in a multi-type list and answers its long press. The bind reads the
 * account's profile and remark, picks the shown name, and turns the last message into a one-line
 * preview through lastMessage, which reads only the contact record. A long press opens a popup
 * whose clear choice deletes the chat through the chat helper.
 */
package com.beltetix.quyouchat.msg.adapter.homemsg;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.im.block.BlocklistRegistry;
import com.beltetix.quyouchat.im.chat.ChatHelper;
import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.core.text.MessageTextParser;
import com.beltetix.quyouchat.image.ImageLoader;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.bean.SystemMessageConfig;
import com.netease.nim.uikit.business.session.helper.MessageContentHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.popuwindow.RecentConstactsItemLongClickPopuWindow;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** A chat in the list: avatar, remark or nickname, the last message, its time, the unread count. */
public class RecentContactProvider extends BaseItemProvider<RecentContact, BaseViewHolder> {
    private final boolean showTitle;

    public RecentContactProvider(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public int viewType() {
        // 0 sets these rows apart from TitleProvider's 1, so both providers can serve one list.
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.item_recent_contact;
    }

    @Override
    public void convert(BaseViewHolder helper, RecentContact contact, int position) {
        String account = contact.getContactId();
        boolean official = account.equals(SystemMessageConfig.getSystemMessageUid());
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.item_recent_avatar), info == null ? null : info.getAvatar());
        String remark = BlocklistRegistry.Companion.getInstance().getRemarkName(account);
        // Name order: the system account's fixed name, then the assistant's, then a non-empty
        // remark, else the kit's display name.
        helper.setText(R.id.item_recent_name, official ? SystemMessageConfig.SYSTEM_MESSAGE_NAME
                : account.equals(SystemMessageConfig.OFFICIAL_ASSISTANT_UID) ? SystemMessageConfig.OFFICIAL_ASSISTANT_NAME
                : !TextUtils.isEmpty(remark) ? remark : UserInfoHelper.getUserDisplayName(account));
        helper.setText(R.id.item_recent_content, lastMessage(contact));
        // A time of 0 or less leaves the field blank instead of being formatted.
        helper.setText(R.id.item_recent_time, contact.getTime() > 0 ? TimeUtil.getTimeShowString(contact.getTime(), true) : "");
        // 150 unread reads "99+" and 5 reads "5"; at 0 the next line hides the badge.
        helper.setText(R.id.item_recent_unread, contact.getUnreadCount() > 99 ? "99+" : String.valueOf(contact.getUnreadCount()));
        helper.getView(R.id.item_recent_unread).setVisibility(contact.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        // With showTitle the strip appears on row 0 alone; without it, it appears on no row.
        helper.getView(R.id.item_recent_title).setVisibility(showTitle && position == 0 ? View.VISIBLE : View.GONE);
    }

    /** A long press offers to remove the chat from the list. */
    @Override
    public boolean onLongClick(BaseViewHolder helper, RecentContact contact, int position) {
        RecentConstactsItemLongClickPopuWindow menu = new RecentConstactsItemLongClickPopuWindow(mContext,
                RecentConstactsItemLongClickPopuWindow.FROM_SESSION_CHAT_LIST, -1);
        menu.setOnPopuItemclickListener(index -> {
            // Only the clear choice acts; every other index the menu reports is ignored here.
            if (index == RecentConstactsItemLongClickPopuWindow.CLEAR_CURRENT_ITEM) {
                ChatHelper.deleteRecentContact(contact);
            }
        });
        menu.showAtLocation(helper.itemView, Gravity.CENTER, 0, 0);
        // Returning true marks the long press as handled.
        return true;
    }

    /** The last message as the list reads it. */
    static String lastMessage(RecentContact contact) {
        MsgTypeEnum type = contact.getMsgType();
        MsgAttachment attachment = contact.getAttachment();
        if (type == MsgTypeEnum.text) {
            // Text content goes through the app's parser rather than being shown raw.
            return MessageTextParser.parse(contact.getContent());
        } else if (type == MsgTypeEnum.image) {
            return "[图片]";
        } else if (type == MsgTypeEnum.audio) {
            return "[语音]";
        } else if (type == MsgTypeEnum.custom && attachment instanceof com.beltetix.quyouchat.im.message.attachment.CustomAttachment) {
            CustomMessageType custom = CustomMessageType.valueOf(
                    ((com.beltetix.quyouchat.im.message.attachment.CustomAttachment) attachment).getItemType());
            if (custom == CustomMessageType.custom_gift || custom == CustomMessageType.custom_sweet_circle_gift) {
                return MessageContentHelper.TIPS_CONTENT_GIFT;
            } else if (custom == CustomMessageType.avchat_audio || custom == CustomMessageType.avchat_video) {
                return MessageContentHelper.TIPS_CONTENT_AVCHAT;
            }
            // Any other custom kind shows its content, or the generic tips text when the content
            // is null or empty.
            return TextUtils.isEmpty(contact.getContent()) ? MessageContentHelper.TIPS_CONTENT_TIPS : contact.getContent();
        }
        // Other types, such as video or location, show their raw content, with null turned into an
        // empty string.
        return contact.getContent() == null ? "" : contact.getContent();
    }
}
