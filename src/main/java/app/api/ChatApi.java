package app.api;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.EmoticonListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MenuListP;
import com.app.model.protocol.QuickReplyListP;
import com.app.model.protocol.TopicListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.InputReport;

/**
 * 聊天相关 Api
 */
public interface ChatApi {

    /**
     * @param callback success collback
     */
    public void loadChatById(String userId, RequestDataCallback<Chat> callback);

    /**
     * 获取聊天列表
     * @param type  消息类型
     * @param index 消息下标
     * @param callback success collback
     */
    public void loadChat(String type, String index, RequestDataCallback<Chat> callback);

    /**
     * submit input report
     *
     * @param callback  success collback
     */
    public void submitInputReport(int id, String button, String url, RequestDataCallback<InputReport> callback);

    /**
     * @param type  操作类型
     * @param callback success collback
     */
    public void setChatFlag(String type, boolean isWrite, RequestDataCallback<GeneralResultP> callback);

    /**
     * @param callback success collback
     */
    public void submitChatGeneral(String userId, RequestDataCallback<GeneralResultP> callback);

    /**
     * @param callback success collback
     */
    public void sendChatBase(String index, String userId, RequestDataCallback<BaseProtocol> callback);

    /**
     * @param callback success collback
     */
    public void sendChatBase2(String chatBase, RequestDataCallback<BaseProtocol> callback);

    /**
     * @param userForm  form entiy to submit
     * @param callback success collback
     */
    public void sendChatMessage(ChatMsgDM userForm, RequestDataCallback<Chat> callback);

    /**
     * @param callback success collback
     */
    public void sendChatWithTwo(String index, String userId, RequestDataCallback<BaseProtocol> callback);

    /**
     * @param callback success collback
     */
    public void sendChatWithFour(String index, String userId, String content, String groupId, RequestDataCallback<BaseProtocol> callback);

    /**
     * @param callback success collback
     */
    public void loadMenuList(RequestDataCallback<MenuListP> callback);

    /**
     * @param callback success collback
     */
    public void loadTopicList(String index, String status, int id, RequestDataCallback<TopicListP> callback);

    /**
     * 获取表情
     */
    public void loadEmoticonList(String emoticonList, String uid, RequestDataCallback<EmoticonListP> callback);

    /**
     * Quick replies keyed by a type string. Same callback type as the other two loaders below.
     */
    public void loadQuickRepliesById(String type, RequestDataCallback<QuickReplyListP> callback);

    /**
     * The same reply list, but the String argument is a page rather than a type. Both are plain
     * Strings, so passing one in place of the other compiles.
     */
    public void loadQuickReplies(String page, RequestDataCallback<QuickReplyListP> callback);

    /**
     * The variant with no arguments. All three deliver a QuickReplyListP through the callback
     * rather than returning it.
     */
    public void loadQuickReplyList(RequestDataCallback<QuickReplyListP> callback);

}
