/*
 * Declares user-side request operations. Apart from getUser and loadAlbumByName, every method
 * returns void and hands its typed result to a RequestDataCallback. That result may be a User, a
 * BaseProtocol, a GeneralResultP or a list protocol, so callers read the outcome inside the
 * callback. The list-refresh and update methods take the current list protocol object and report
 * back through a callback of that same type. Ids are passed as String in some methods and as int
 * in others, so callers must match each signature rather than rely on one convention.
 */
package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.AirDropListP;
import com.app.model.protocol.AlbumListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.FastWordListP;
import com.app.model.protocol.FishesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.GuardListP;
import com.app.model.protocol.MedalsListP;
import com.app.model.protocol.PluginUpdateP;
import com.app.model.protocol.SignInListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.ApiResult;
import com.app.model.protocol.bean.CometUrl;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.DynamicConfiguration;
import com.app.model.protocol.bean.GreetCheck;
import com.app.model.protocol.bean.GuardRemove;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.Medals;
import com.app.model.protocol.bean.OnlineMatching;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.SignIn;
import com.app.model.protocol.bean.SmsToken;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.model.protocol.bean.UploadIdCard;
import com.app.model.protocol.bean.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户相关 Api
 */
public interface UserApi {
	/**
	 * 获取用户
	 */
	public User getUser();

	/**
	 * @param callback success return user entiy
	 */
	public void loadUserCallback(RequestDataCallback<User> callback);

	/**
	 * 获取用户信息
	 */
	public void loadUserWithParams(String telephone, String mode, String password, RequestDataCallback<User> callback);

	/**
	 * 获取用户信息
	 */
	public void loadUser(String page, RequestDataCallback<User> callback);

	/**
	 * 获取用户信息
	 */
	public void loadUserWithMap(Map<String, String> data, RequestDataCallback<User> callback);

	/**
	 * 获取用户信息
	 */
	public void loadUserByParams(String page, String size, String keyword, RequestDataCallback<User> callback);

	/**
	 * 获取用户信息
	 */
	public void loadUserThreeStrings(String page, String size, String type, RequestDataCallback<User> callback);

	/**
	 * 获取用户信息
	 */
	public void loadUserByBool(boolean refresh, RequestDataCallback<User> callback);

	/**
	 * 获取用户信息
	 */
	public void loadUserOnly(RequestDataCallback<User> callback);

	/**
	 * 获取用户信息
	 */
	public void loadUserTwoStrings(String page, String search, RequestDataCallback<User> callback);

	/**
	 * 获取用户信息
	 */
	public void loadUserByString(String data, RequestDataCallback<User> callback);

	/**
	 * Receives the current DynamicListP and answers with a DynamicListP in the callback; the three
	 * variants below add a tag or a page string.
	 */
	public void refreshDynamicList(DynamicListP refresh, RequestDataCallback<DynamicListP> callback);

	public void refreshDynamicListWithTag2(DynamicListP refresh, String tag, RequestDataCallback<DynamicListP> callback);

	/**
	 * Unlike its siblings, this variant takes the page string before the list object.
	 */
	public void refreshDynamicListWithId(String page, DynamicListP refresh, RequestDataCallback<DynamicListP> callback);

	/**
	 * Has the same parameter list as refreshDynamicListWithTag2, so the two are told apart only by
	 * name.
	 */
	public void refreshDynamicListWithTag(DynamicListP refresh, String tag, RequestDataCallback<DynamicListP> callback);

	/**
	 * @param userId   用户id
	 * @param callback success to get UserOptionP
	 */
	public void loadUserOption(String userId, RequestDataCallback<UserOptionP> callback);

	/**
	 * 加载评论
	 */
	public void loadDynamicCommentWithParams(String page, String userId, String keyId, String size, String childId, RequestDataCallback<DynamicComment> callback);

	/**
	 * @param callback success to get DynamicConfiguration
	 */
	public void loadDynamicConfiguration(RequestDataCallback<DynamicConfiguration> callback);

	/**
	 * Takes the room id and status as int but the user id as a String; the result arrives as a
	 * GuardRemove.
	 */
	public void removeGuard(int roomId, String userId, int status, RequestDataCallback<GuardRemove> callback);

	/**
	 * Answers with a GreetCheck for the given user id string.
	 */
	public void checkGreet(String userId, RequestDataCallback<GreetCheck> callback);

	/**
	 * 加载动态
	 */
	public void loadDynamic(int page, int size, RequestDataCallback<Dynamic> callback);

	/**
	 * 加载动态
	 */
	public void loadDynamicById(String dynamicId, RequestDataCallback<Dynamic> callback);

	/**
	 * 加载动态
	 */
	public void loadDynamicByTwo(String dynamicId, String userId, RequestDataCallback<Dynamic> callback);

	/**
	 * 加载动态
	 */
	public void loadDynamicWithParams(String dynamicId, String userId, String type, String keyword, String title, int page, RequestDataCallback<Dynamic> callback);

	/**
	 * 加载动态
	 *
	 * @param page     页码
	 * @param callback success to get data
	 */
	public void loadDynamicPage(int page, RequestDataCallback<Dynamic> callback);

	/**
	 * The callback comes before the int value here, the reverse of the callback-last order used by
	 * the other callback methods in this interface.
	 */
	public void loadCometUrl(RequestDataCallback<CometUrl> callback, int value);

	public void loadLike(String type, String time, RequestDataCallback<Like> callback);

	public void loadLikeWithTwo(String dynamicId, String userId, RequestDataCallback<Like> callback);

	/**
	 * Takes the type, account, password and code as strings and returns a User through the
	 * callback.
	 */
	public void loginWithParams(String type, String account, String password, String code, RequestDataCallback<User> callback);

	/**
	 * Its result type is SmsToken, not User.
	 */
	public void loginSms(String mobile, String password, String action, RequestDataCallback<SmsToken> callback);

	/**
	 * 第三方登录
	 *
	 * @param thirdLogin form entiy
	 * @param callback   success callback
	 */
	public void thirdPartyLogin(ThirdLogin thirdLogin, RequestDataCallback<User> callback);

	/**
	 * 实名认证
	 *
	 * @param callback asynchronous callback
	 */
	public void loadRealPersonAuth(String mobile, String action, String name, String card, RequestDataCallback<RealPersonAuth> callback);

	/**
	 * Real person Auth 实名认证
	 *
	 * @param callback asynchronous callback
	 */
	public void uploadIdCard(String name, String mobile, String action, String card, RequestDataCallback<UploadIdCard> callback);

	/**
	 * Real person Auth 实名认证
	 *
	 * @param callback asynchronous callback
	 */
	public void uploadIdCardOnly(RequestDataCallback<UploadIdCard> callback);

	/**
	 * Passes an account id and a token mode string; like the requestBase methods below, it reports
	 * a plain BaseProtocol.
	 */
	public void sendUserAction(String accountId, String tokenMode, RequestDataCallback<BaseProtocol> callback);

	public void requestBase(String accountId, RequestDataCallback<BaseProtocol> callback);

	public void requestBaseAlt(String accountId, RequestDataCallback<BaseProtocol> callback);

	public void requestBaseString(String dynamicId, RequestDataCallback<BaseProtocol> callback);

	public void requestBaseSimple(String userId, RequestDataCallback<BaseProtocol> callback);

	/**
	 * requestBaseIntOnly, requestBaseByInt and requestBaseWithInt share the same
	 * single-int-plus-callback shape, so only the name selects which one is called.
	 */
	public void requestBaseIntOnly(int id, RequestDataCallback<BaseProtocol> callback);

	/**
	 * Takes a String-to-String Map, so every value must be converted to text before the call.
	 */
	public void requestBaseWithMap(Map<String, String> data, RequestDataCallback<BaseProtocol> callback);

	public void requestBaseWithThree(String groupId, String dynamicId, String tag, RequestDataCallback<BaseProtocol> callback);

	/**
	 * The int id comes last, after the two strings.
	 */
	public void requestBaseWithType(String code, String content, int id, RequestDataCallback<BaseProtocol> callback);

	public void requestBaseByInt(int page, RequestDataCallback<BaseProtocol> callback);

	/**
	 * Both the id and the time are int values.
	 */
	public void requestBaseWithIndex(int id, int time, RequestDataCallback<BaseProtocol> callback);

	public void requestBaseWithInt(int page, RequestDataCallback<BaseProtocol> callback);

	public void requestBaseOnly(RequestDataCallback<BaseProtocol> callback);

	/**
	 * 修改
	 */
	public void updateUser(User user, String nickname, RequestDataCallback<User> callback);

	/**
	 * 拉黑用户
	 *
	 * @param userId   需要拉黑的用户id
	 * @param callback 记录返回的结果
	 */
	public void blockUser(String userId, RequestDataCallback<BaseProtocol> callback);

	/**
	 * Has the same shape as blockUser: a user id string and a BaseProtocol callback.
	 */
	public void reportUser(String userId, RequestDataCallback<BaseProtocol> callback);

	public void loadAbilities(int id, String name, RequestDataCallback<AbilitiesP> callback);

	/**
	 * Takes one data string and returns an ApiResult.
	 */
	public void loadApiResult(String data, RequestDataCallback<ApiResult> callback);

	public void loadRing(String value, int id, RequestDataCallback<Ring> callback);

	/**
	 * Requires a concrete HashMap, while the other map-taking methods accept any Map.
	 */
	public void loadRingWithMap(HashMap<String, String> data, RequestDataCallback<Ring> callback);

	/**
	 * Adds a status string to loadRing's value and int id.
	 */
	public void loadRingByStatus(String value, int id, String status, RequestDataCallback<Ring> callback);

	/**
	 * 获取相册
	 */
	public void loadAlbumList(String data, RequestDataCallback<AlbumListP> callback);

	/**
	 * The submit methods from here on all answer with a GeneralResultP; they differ only in
	 * whether an int, strings, a map or nothing is passed.
	 */
	public void submitIntResult(int value, RequestDataCallback<GeneralResultP> callback);

	public void submitParamMap(Map<String, String> data, RequestDataCallback<GeneralResultP> callback);

	public void submitStringResult(String value, RequestDataCallback<GeneralResultP> callback);

	public void submitGeneralResult(RequestDataCallback<GeneralResultP> callback);

	public void submitGeneralSimple(RequestDataCallback<GeneralResultP> callback);

	public void submitStringGeneral(String dynamicId, RequestDataCallback<GeneralResultP> callback);

	public void submitStringGeneralAlt(String dynamicId, RequestDataCallback<GeneralResultP> callback);

	public void submitIntGeneral(int pageSize, RequestDataCallback<GeneralResultP> callback);

	public void submitStringValue(String dynamicId, RequestDataCallback<GeneralResultP> callback);

	public void submitGeneralString(String page, RequestDataCallback<GeneralResultP> callback);

	/**
	 * Takes the task id, the task type and a third value, all as strings.
	 */
	public void submitGeneralThreeParams(String taskId, String taskType, String center, RequestDataCallback<GeneralResultP> callback);

	/**
	 * Takes a single string; loadDynamicCommentWithParams is the variant that takes page, size and
	 * id strings.
	 */
	public void loadDynamicComment(String fisrt, RequestDataCallback<DynamicComment> callback);

	/**
	 * Returns the AlbumListP directly instead of through a callback, so the caller receives the
	 * value on its own thread.
	 */
	public AlbumListP loadAlbumByName(String name);

	/**
	 * The page is an int, but the size is a String.
	 */
	public void loadFishes(int page, String size, RequestDataCallback<FishesP> callback);

	/**
	 * Each update…List method passes in the current list object and receives the same list type
	 * back through the callback.
	 */
	public void updateUserListBy(UserListP fastList, RequestDataCallback<UserListP> callback);

	public void updateFastWordList(FastWordListP fastWordList, RequestDataCallback<FastWordListP> callback);

	public void updateFastWordListWithTag(FastWordListP fastWordList, String tag, RequestDataCallback<FastWordListP> callback);

	public void updateUserListSimple(UserListP fastList, RequestDataCallback<UserListP> callback);

	public void updateUserList(UserListP fastList, RequestDataCallback<UserListP> callback);

	public void updateUserListAlt(UserListP fastList, RequestDataCallback<UserListP> callback);

	public void updateUserListNext(UserListP fastList, RequestDataCallback<UserListP> callback);

	/**
	 * Adds an int pageBegin before the list object.
	 */
	public void updateUserListAtIndex(int pageBegin, UserListP fastList, RequestDataCallback<UserListP> callback);

	/**
	 * Takes the page as an int, whereas updateGuardListSimple takes it as a String.
	 */
	public void updateGuardList(int page, GuardListP fastList, RequestDataCallback<GuardListP> callback);

	public void updateGuardListSimple(String page, GuardListP fastList, RequestDataCallback<GuardListP> callback);

	public void updateMedalsList(String page, MedalsListP fastList, RequestDataCallback<MedalsListP> callback);

	public void updateMedalsListSimple(String page, MedalsListP fastList, RequestDataCallback<MedalsListP> callback);

	/**
	 * Takes one user id string and returns an AirDrop; loadAirDropActivities and loadAirDropList
	 * add more id and label strings.
	 */
	public void loadAirDrop(String uid2, RequestDataCallback<AirDrop> callback);

	public void loadAirDropActivities(String uit, String uid2, RequestDataCallback<AirDropActivities> callback);

	public void loadAirDropList(String uid, String uid2, String label, RequestDataCallback<AirDropListP> callback);

	/**
	 * Takes a cid string and returns a PluginUpdateP.
	 */
	public void loadPluginUpdate(String cid, RequestDataCallback<PluginUpdateP> callback);

	public void loadMedals(String uid2, String uid, RequestDataCallback<Medals> callback);

	public void loadOnlineMatching(RequestDataCallback<OnlineMatching> callback);

	/**
	 * loadSignIn and loadSignInList take nothing but the callback and differ only in result type,
	 * SignIn versus SignInListP.
	 */
	public void loadSignIn(RequestDataCallback<SignIn> callback);

	public void loadSignInList(RequestDataCallback<SignInListP> callback);

	/**
	 * Takes the tab id as a String and returns a GiftListP.
	 */
	public void loadGiftList(String uid2, String tab_id, RequestDataCallback<GiftListP> callback);

}
