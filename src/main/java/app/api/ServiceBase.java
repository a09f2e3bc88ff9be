/*
 * Returns the navigator and image loader from their implementations' getInstance calls;
 * getMediaApiById instead passes a resource id to ImageLoaderImpl.newInstance.
 */
package app.api;

import impl.ActivityNavigatorImpl;
import impl.ImageLoaderImpl;

/**
 * 服务基类
 */
public class ServiceBase {
	public static ActivityNavigator getAccountApi() {
		return ActivityNavigatorImpl.getInstance();
	}

	public static ImageLoader getMediaApi() {
		return ImageLoaderImpl.getInstance();
	}

	public static ImageLoader getMediaApiById(int resId) {
		return ImageLoaderImpl.newInstance(resId);
	}
}
