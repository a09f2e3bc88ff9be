package app.api;

import com.app.model.protocol.bean.ProtocolUrlB;

import java.util.List;

/**
 * 协议地址相关接口
 */
public interface ProtocolUrlApi {

	/**
	 * 初始化Url
	 */
	void setProtocolUrls(List<ProtocolUrlB> protocolUrlB);

	/**
	 * 构建请求rul
	 *
	 * @param url
	 */
	String resolveUrl(String url);

	/**
	 * 设置当前url
	 *
	 * @param url
	 */
	void applyUrl(String url, String OplatformName, boolean entry, boolean enable);

	/**
	 * 检测最佳线路
	 *
	 * @param urlJsonString
	 */
	public void checkUrl(String urlJsonString, String OplatformName, boolean isSaved);

}
