/*
 * Declares the app's general server requests: following and liking, uploads, push settings,
 * banners, menus, payments, invitations, red packets, orders, client configuration and user
 * agreements. All but three members return void and pass their result to a RequestDataCallback
 * typed with the response class. encryptParams returns a String directly, uploadFile reports
 * through a ResultListener and a CustomerProgress, and setPushEnabled has no result channel.
 */
package app.api;

import com.app.model.CustomerProgress;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AppMenusP;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.InviteShareP;
import com.app.model.protocol.LoveStoryListP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.TelevisionsListP;
import com.app.model.protocol.bean.ProductChannels;
import com.app.model.protocol.bean.PurviewGuide;
import com.app.model.protocol.bean.PurviewNotify;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.UserAgreement;

import listener.ResultListener;

public interface RequestApi {

    /**
     * Follow, unfollow, like, user-info update and order cancel all report only a BaseProtocol.
     */
    void unfollowUser(String targetId, RequestDataCallback<BaseProtocol> result);
    void followUser(String targetId, RequestDataCallback<BaseProtocol> result);

    String encryptParams(String pwd, String accessToken);

    void uploadFile(String filePath, String type, ResultListener uploadListener, CustomerProgress customerProgress);

    void likeItem(String targetId, RequestDataCallback<BaseProtocol> result);

    void setPushEnabled(boolean notificationNumber, String registerDeviceNumber, String jpushId, String pushName);

    void getPurviewGuide(RequestDataCallback<PurviewGuide> result);

    /**
     * Takes no input, while getBannerListByPosition sends one string; both report a BannerListP.
     */
    void getBannerList(RequestDataCallback<BannerListP> result);

    void getAppMenus(String type, RequestDataCallback<AppMenusP> result);

    void getPaymentsByType(String orderId, String totalTimes, String searchPopularity, RequestDataCallback<PaymentsP> result);

    void getInviteShare(String congratulationsId, String sameBusinessName, RequestDataCallback<InviteShareP> result);

    /**
     * Six members report a RedPacket: this one, openRedPacket, getRedPacketByUser,
     * getRedPacketHistory, sendRedPacket and getRedPacketList.
     */
    void getRedPacket(String userId, RequestDataCallback<RedPacket> result);

    void getPayments(String TVNum, RequestDataCallback<PaymentsP> result);

    void getLoveStoryList(String targetName, RequestDataCallback<LoveStoryListP> result);

    void openRedPacket(String promotionChannelUserListId, RequestDataCallback<RedPacket> result);

    void getInviteShareByType(String creationDate, String natureOfBusinessId, String userId, RequestDataCallback<InviteShareP> result);

    void updateUserInfo(String zip, String orderNumber, String reviewContact, RequestDataCallback<BaseProtocol> result);

    void getRedPacketByUser(String userId, String simpleDescription, RequestDataCallback<RedPacket> result);

    void getBannerListByPosition(String enableTimes, RequestDataCallback<BannerListP> result);

    void getRedPacketHistory(String userId, RequestDataCallback<RedPacket> result);

    /**
     * The widest request here: six strings and an int come before the callback.
     */
    void sendRedPacket(String promotionTypeCustomerListId, String payTypeFinanceDetailsId, String thenTag, String simpleDescription, String payTypeFinanceDetailsId2, String thenTag2, int targetRegion, RequestDataCallback<RedPacket> result);

    /**
     * The only request whose inputs are two ints.
     */
    void getPurviewNotify(int protocolDetails, int callCriteria, RequestDataCallback<PurviewNotify> result);

    void cancelOrder(String orderId, RequestDataCallback<BaseProtocol> result);

    void getRedPacketList(String promotionTypeCustomerListId, RequestDataCallback<RedPacket> result);

    void getProductChannels(RequestDataCallback<ProductChannels> result);

    void getClientConfig(RequestDataCallback<ClientConfigP> result);

    /**
     * bindAccount and commitOrder are the two members that report a GeneralResultP.
     */
    void bindAccount(String provider, String phoneNumber, RequestDataCallback<GeneralResultP> result);

    /**
     * This and getUserAgreement take no input and share the UserAgreement result type.
     */
    void getUserAgreementLatest(RequestDataCallback<UserAgreement> result);

    void getTelevisionsList(String installTime, RequestDataCallback<TelevisionsListP> result);

    void getUserAgreement(RequestDataCallback<UserAgreement> result);

    void commitOrder(String searchPopularity, String enableTimes, String email, String cooperationTag, RequestDataCallback<GeneralResultP> result);

}
