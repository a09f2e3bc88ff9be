package app.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.model.net.RequestDataCallback;

/**
 * 图片加载接口
 */
public interface ImageLoader {


	/**
	 * 直接显示url
	 */
	public void displayUrlImage(String url, ImageView imageView);
	
	/**
	 * @param displayString
	 * @param imageView
	 * @param defaultImageId
	 * @param loadThrumbnail
	 * @param isCenterCrop
	 * @param isCircle
	 * @param requestDataCallback
	 */
	public void displayImage(String displayString, ImageView imageView, int defaultImageId, boolean loadThrumbnail,
			boolean isCenterCrop, boolean isCircle, RequestDataCallback<Boolean> requestDataCallback);
	
	/**
	 * 显示图片
	 *
	 * @param urlString 地址
	 * @param imageView 显示控件
	 */
	public void displayImageWithCallback(String urlString, ImageView imageView, int defaultImageId, RequestDataCallback<Boolean> callback);
	
	/**
	 * 显示图片
	 *
	 * @param imageView 显示控件
	 */
	public void displayResourceImage(int resId, ImageView imageView, int defaultImageId);
	
    /**
	 * 设置占位图片
	 * 
	 * @param placeholderImage 地址
	 * @param view 显示控件
	 */
	public void displayPlaceholderImage(final String placeholderImage, ImageView view, final int placeholderImageId);

	/**
	 * @param view clear ImageView
	 */
	public void clearImage(String placeholderImage, ImageView view);
	
	/**
	 * 取消清除所有请求
	 */
	public void cancelLoads();

	/**
	 * load bitmap
	 *
	 * @param filePath
	 * @param loadThumbnail  是否返回缩略图
	 * @param voiceCallback
	 */
	public void loadBitmap(String filePath, boolean loadThumbnail, final RequestDataCallback<Bitmap> voiceCallback);

	/**
	 * 修改Bitmap
	 * @param context           上下文
	 */
	public Bitmap transformBitmap(Context context, final Bitmap oldbmp, int radiusId, int roundedId);
}
