package app.api;

import impl.ChatApiImpl;
import impl.FamilyServiceImpl;
import impl.GiftApiImpl;
import impl.GiftServiceImpl;
import impl.GroupServiceImpl;
import impl.LiveServiceImpl;
import impl.RequestApiImpl;
import impl.RoomServiceImpl;
import impl.SignServiceImpl;
import impl.UserApiImpl;
import impl.UserService;

/**
 * 服务定位器
 */
public class ServiceLocator extends ServiceBase {

	/**
	 * 获取用户服务接口
	 *
	 * @return user service
	 */
	public static UserService getUserService() {
		// Unlike the other getters, this one goes through ServiceBase.getAccountApi() instead of
		// an implementation's getInstance(). The cast throws ClassCastException if getView()
		// returns anything that is not a UserService.
		return (UserService) getAccountApi().getView();
	}

	/**
	 * 获取房间服务接口
	 *
	 * @return room service
	 */
	public static RoomService getRoomService() {
		// Each getter here only delegates to a static factory on its implementation class; this
		// class keeps no state of its own.
		return RoomServiceImpl.getInstance();
	}

	/**
	 * 获取实时服务接口
	 *
	 * @return live service
	 */
	public static LiveService getLiveService() {
		return LiveServiceImpl.getInstance();
	}

	/**
	 * 获取群组服务接口
	 * @return group service
	 */
	public static GroupService getGroupService() {
		return GroupServiceImpl.getInstance();
	}

	/**
	 * 获取用户 Api
	 * @return user api
	 */
	public static UserApi getRoomSocketService() {
		// The name says room socket, but this returns the UserApi implementation; callers that
		// need user requests get them from here.
		return UserApiImpl.getInstance();
	}

	/**
	 * 获取聊天服务接口
	 * @return chat service
	 */
	public static ChatApi getChatService() {
		return ChatApiImpl.getInstance();
	}

	/**
	 * 获取礼物服务接口
	 * @return gift service
	 */
	public static GiftService getGiftService() {
		return GiftServiceImpl.getInstance();
	}

	/**
	 * 获取图片服务接口
	 * @return image service
	 */
	public static RequestApi getImageService() {
		// The declared type is RequestApi, so callers see only that interface, whatever the name
		// says about images.
		return RequestApiImpl.getInstance();
	}

	/**
	 * 获取家族服务接口
	 * @return family service
	 */
	public static FamilyService getFamilyService() {
		return FamilyServiceImpl.getInstance();
	}

	/**
	 * 获取注册服务接口
	 * @return sign service
	 */
	public static SignService getSignService() {
		return SignServiceImpl.getInstance();
	}

	/**
	 * 获取动态服务接口
	 * @return dynamic service
	 */
	public static GiftApi getDynamicService() {
		// The declared type is GiftApi, backed by GiftApiImpl, even though the getter is named for
		// dynamics.
		return GiftApiImpl.getInstance();
	}
}
