/*
 * Native ad load outcome; both calls get the game's JSON, the item and advParam, and a failure
 * also gets a message.
 */
package cn.norrovia.base.myinterface;

import cn.norrovia.base.ULNativeAdvResponseDataItem;

import com.eclipsesource.json.JsonObject;

/** 原生广告加载结果，由创建广告项的调用方传入 */
public interface ULINativeAdvItemCallback {
	void onGetItemSuccessed(JsonObject gameJson, ULNativeAdvResponseDataItem response, String advParam);

	void onGetItemFailed(JsonObject gameJson, ULNativeAdvResponseDataItem response, String advParam, String msg);
}
