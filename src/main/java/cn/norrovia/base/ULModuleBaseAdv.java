/*
 * Base class for ad modules; its static methods carry a game request to the subclasses and report
 * back. openAdv looks up the ad type for the request's advId in config, records the request as
 * pending, and calls the matching show method on the first module that has not disabled that type.
 * A module that cannot show calls showNextAdv to pass the request on to the next module. The first
 * open result sent through sendOpenAdvResult clears the pending request and is dispatched to the
 * game.
 */
package cn.norrovia.base;

import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 广告模块基类：游戏的/c/openAdv按advId的类型交给第一个支持该类型的广告模块，结果以
 * /c/openAdvResult、/c/closeAdvResult交回游戏。
 */
public abstract class ULModuleBaseAdv {
	private static final String TAG = "ULModuleBaseAdv";

	public enum advType {
		typeSplash, typeVideo, typeBanner, typeInterstitial, typeGift, typeEmbedded, typeIcon, typeUrl
	}

	/**
	 * Empty by default, meaning the module accepts every type.
	 */
	private final Set<advType> disableAdvTypes = new HashSet<>();

	public ULModuleBaseAdv() {
		// Called from the base constructor, so it runs before the subclass's own field
		// initialisers.
		onConstructorAdv();
	}

	public abstract void onConstructorAdv();

	public abstract void initModuleAdv();

	public abstract void onInitModule();

	public abstract void onDisposeModule();

	public abstract void showSplashAdv(JsonValue json);

	public abstract void showVideoAdv(JsonValue json);

	public abstract void showBannerAdv(JsonValue json);

	public abstract void showInterstitialAdv(JsonValue json);

	public abstract void showGiftAdv(JsonValue json);

	public abstract void showEmbeddedAdv(JsonValue json);

	public abstract void showIconAdv(JsonValue json);

	public abstract void showUrlAdv(JsonValue json);

	public abstract void closeAdv(JsonValue json);

	public abstract void onShowSuccess(advType type);

	public abstract void onShowCancel(advType type);

	public abstract void onShowFailed(advType type);

	public abstract String onJsonRpcCall(String jsonStr);

	public abstract String onJsonAPI(String jsonStr);

	public abstract JsonObject onResultChannelInfo(JsonObject arrayInfo);

	/** 本模块不提供的广告类型 */
	public void setDisableAdvPriority(advType... types) {
		// Adds to the types already disabled; nothing removes a type later.
		disableAdvTypes.addAll(Arrays.asList(types));
	}

	public static JsonObject getBaseAdvInfoObjById(String advId) {
		// Null when either the adv info block or this advId is missing.
		JsonObject advInfo = ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_common_base_adv_info", null);
		return ULTool.GetJsonValObject(advInfo, advId, null);
	}

	public static String getBaseAdvInfoGroupIdById(String advId) {
		// An empty string when the advId is not configured or has no groupId.
		return ULTool.GetJsonVal(getBaseAdvInfoObjById(advId), "groupId", "");
	}

	public static String getBaseAdvInfoTypeById(String advId) {
		return ULTool.GetJsonVal(getBaseAdvInfoObjById(advId), "type", "");
	}

	/** 游戏请求/c/openAdv：记录请求，交给第一个支持该类型的模块 */
	static void openAdv(JsonObject json) {
		// Example: an advId configured with type "video" gives "typevideo", which matches
		// typeVideo ignoring case; an unknown or empty type leaves type null.
		String typeName = getBaseAdvInfoTypeById(ULTool.GetJsonVal(json, "advId", ""));
		advType type = null;
		for (advType item : advType.values()) {
			if (item.name().equalsIgnoreCase("type" + typeName)) type = item;
		}
		// Recorded before a module is chosen; the failure path below removes it again through
		// sendOpenAdvResult.
		ULRequestManager.addRequestTask("/c/openAdv", json);
		// With after null, indexOf returns -1, so the search starts at the first module.
		ULModuleBaseAdv module = type == null ? null : nextAdvModule(type, null);
		if (module == null) {
			ULLog.e(TAG, "no adv module for type:" + typeName);
			// type can be null here, and then the splash check in sendOpenAdvResult does not
			// apply.
			sendOpenAdvResult(type, json, "failed");
		} else {
			module.show(type, json);
		}
	}

	/** after之后第一个支持type的模块，after为null时从头找 */
	private static ULModuleBaseAdv nextAdvModule(advType type, ULModuleBaseAdv after) {
		List<ULModuleBaseAdv> advModules = NorroViaManager.getModules(ULModuleBaseAdv.class);
		// Example: with modules A, B, C and after A, the search starts at B; an after that is not
		// in the list also starts at index 0.
		for (int i = advModules.indexOf(after) + 1; i < advModules.size(); i++) {
			if (!advModules.get(i).disableAdvTypes.contains(type)) return advModules.get(i);
		}
		return null;
	}

	private void show(advType type, JsonValue json) {
		switch (type) {
		case typeSplash:
			showSplashAdv(json);
			break;
		case typeVideo:
			showVideoAdv(json);
			break;
		case typeBanner:
			showBannerAdv(json);
			break;
		case typeInterstitial:
			showInterstitialAdv(json);
			break;
		case typeGift:
			showGiftAdv(json);
			break;
		case typeEmbedded:
			showEmbeddedAdv(json);
			break;
		case typeIcon:
			showIconAdv(json);
			break;
		default:
			// typeUrl and every value not listed above fall through to showUrlAdv.
			showUrlAdv(json);
			break;
		}
	}

	/** 本模块展示失败，交给下一个模块；isStopDispatch或没有下一个时返回失败 */
	public void showNextAdv(advType type, JsonObject json, boolean isStopDispatch) {
		// isStopDispatch true reports failure at once without trying the remaining modules.
		ULModuleBaseAdv next = isStopDispatch ? null : nextAdvModule(type, this);
		if (next == null) {
			showFailed(type, json);
		} else {
			next.show(type, json);
		}
	}

	public void showReady(advType type, JsonObject json) {
		// Like the other result helpers, this goes through sendOpenAdvResult, so the first result
		// sent, even "ready", clears the pending request.
		sendOpenAdvResult(type, json, "ready");
	}

	public void showAdv(advType type, JsonObject json) {
		sendOpenAdvResult(type, json, "show");
	}

	public void showClicked(advType type, JsonObject json) {
		sendOpenAdvResult(type, json, "clicked");
	}

	public void showClose(advType type, JsonObject json) {
		sendOpenAdvResult(type, json, "close");
	}

	public void showFailed(advType type, JsonObject json) {
		sendOpenAdvResult(type, json, "failed");
	}

	public void showCloseResultSuccess(JsonObject json) {
		// Close results do not touch ULRequestManager; the merge overwrites any result key already
		// in the game's JSON.
		NorroViaManager.JsonRpcCall("/c/closeAdvResult", ULTool.mergeJson(json, new JsonObject().add("result", "success"), true));
	}

	public void showCloseResultFailed(JsonObject json) {
		NorroViaManager.JsonRpcCall("/c/closeAdvResult", ULTool.mergeJson(json, new JsonObject().add("result", "failed"), true));
	}

	/** 第一个结果结束请求；开屏失败时关掉闪屏，游戏不被挡住 */
	private static void sendOpenAdvResult(advType type, JsonObject json, String result) {
		// Removing a request that is already gone does nothing, so later results for the same
		// advId still reach the game.
		ULRequestManager.removeRequestTask("/c/openAdv", json);
		// mergeJson works on a copy, leaving the caller's object unchanged; for example
		// {"advId":"a1"} becomes {"advId":"a1","result":"show"}.
		NorroViaManager.JsonRpcCall("/c/openAdvResult", ULTool.mergeJson(json, new JsonObject().add("result", result), true));
		// A failed splash ad closes the splash screen so the game underneath shows.
		if (type == advType.typeSplash && "failed".equals(result)) {
			ULSplashActivity.removeULSplash();
		}
	}
}
