/*
 * Keeps the configured modules in one shared list and routes the game's calls through it.
 * ULApplication.onCreate fills the list from the s_sdk_modules config array before any activity
 * exists. init then stores the game activity, registers the /c/openAdv listener, initialises the
 * SDK and ad modules and opens the splash screen. The lifecycle methods forward to every module
 * that implements the matching interface, and JsonRpcCall sends results back to the game as events
 * named by their command. createModules must run before init, because init walks the list it
 * builds.
 */
package cn.norrovia.base;

import android.app.Activity;
import android.content.Intent;

import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * What the game calls: it creates the configured modules, starts them with the game activity and
 * hands the game's lifecycle and requests to them; results reach the game as events.
 */
public class NorroViaManager {
	private static final String TAG = "NorroViaManager";
	private static Activity gameActivity;
	private static List<Object> modules = new ArrayList<>();

	/** Application创建时按配置s_sdk_modules创建各模块 */
	static void createModules() {
		// A fresh list on each call, so calling createModules again replaces the modules instead
		// of adding to them.
		modules = new ArrayList<>();
		JsonValue names = ULConfig.getConfigJsonObject().get("s_sdk_modules");
		// With no s_sdk_modules entry the loop runs over an empty array and no modules exist.
		for (JsonValue name : names == null ? new JsonArray() : names.asArray()) {
			try {
				// Each name must be a class with a no-argument constructor; the list keeps config
				// order, and nextAdvModule tries ad modules in that order.
				modules.add(Class.forName(name.asString()).newInstance());
			} catch (Exception e) {
				// A failed module is logged and skipped so the rest still load.
				ULLog.e(TAG, "module create failed:" + name + " " + e);
			}
		}
	}

	public static Activity getGameActivity() {
		return gameActivity;
	}

	public static void init(Activity activity) {
		gameActivity = activity;
		// Priority -1 puts this listener after any added with priority 0 or above, which can stop
		// the event first; it must be in place before the splash screen dispatches /c/openAdv.
		ULEventDispatcher.getInstance().addEventListener("/c/openAdv", -1, new ULEvent.EventCallBack() {
			@Override
			public void callEvent(ULEvent event) {
				ULModuleBaseAdv.openAdv((JsonObject) event.data);
			}
		});
		for (Object module : modules) {
			// Both bases are classes, so a module is at most one of them; ad modules also get
			// initModuleAdv after onInitModule.
			if (module instanceof ULModuleBaseSdk) ((ULModuleBaseSdk) module).onInitModule();
			if (module instanceof ULModuleBaseAdv) {
				((ULModuleBaseAdv) module).onInitModule();
				((ULModuleBaseAdv) module).initModuleAdv();
			}
		}
		// The splash screen starts only after every module has been initialised.
		activity.startActivity(new Intent(activity, ULSplashActivity.class));
	}

	public static void onResume() {
		for (ULILifeCycle module : getModules(ULILifeCycle.class)) module.onResume();
	}

	public static void onPause() {
		for (ULILifeCycle module : getModules(ULILifeCycle.class)) module.onPause();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (ULILifeCycle module : getModules(ULILifeCycle.class)) module.onActivityResult(requestCode, resultCode, data);
	}

	/** 渠道信息，各模块依次补充 */
	public static JsonObject getChannelInfo() {
		JsonObject info = new JsonObject();
		for (Object module : modules) {
			// Every module writes into the same object in list order, so the result holds what all
			// of them added.
			if (module instanceof ULModuleBaseSdk) ((ULModuleBaseSdk) module).onResultChannelInfo(info);
			if (module instanceof ULModuleBaseAdv) ((ULModuleBaseAdv) module).onResultChannelInfo(info);
		}
		return info;
	}

	/** 把结果交给游戏：以cmd为名派发事件 */
	public static void JsonRpcCall(String cmd, JsonObject data) {
		ULLog.i(TAG, "JsonRpcCall:" + cmd + " " + data);
		// Dispatch is synchronous; if no listener is registered for cmd, the result is dropped.
		ULEventDispatcher.getInstance().dispatchEventWith(cmd, data);
	}

	/** 所有属于type的模块 */
	static <T> List<T> getModules(Class<T> type) {
		List<T> typed = new ArrayList<>();
		for (Object module : modules) {
			// Keeps list order, so modules are called in config order.
			if (type.isInstance(module)) typed.add(type.cast(module));
		}
		return typed;
	}
}
