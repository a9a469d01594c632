/*
 * Splash activity that covers the game while a splash ad opens, and passes each of its lifecycle
 * callbacks to every ULISplashLifeCycle module. removeULSplash is how ad results close it.
 */
package cn.norrovia.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import cn.norrovia.base.myinterface.ULISplashLifeCycle;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

/**
 * 闪屏：盖在游戏上，创建时以配置中开屏广告的advId发起/c/openAdv，并把生命周期交给开屏模块。
 */
public class ULSplashActivity extends Activity {
	private static final String TAG = "ULSplashActivity";
	/**
	 * The splash activity currently showing; onCreate sets it, and removeULSplash or onDestroy
	 * clears it.
	 */
	public static ULSplashActivity splashActivity;

	/** 关闭闪屏，显示游戏 */
	public static void removeULSplash() {
		// The null check makes repeated calls do nothing.
		if (splashActivity != null) {
			ULLog.i(TAG, "removeULSplash");
			splashActivity.finish();
			// Cleared at once rather than waiting for onDestroy, so later calls do not finish it
			// again.
			splashActivity = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		splashActivity = this;
		// Modules are told about creation before the splash ad is requested.
		for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) module.onSplashCreate();
		String splashAdvId = null;
		JsonObject advInfo = ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_common_base_adv_info", null);
		// Checks every configured advId; if several have type splash, the last one reached in the
		// loop is used.
		for (JsonObject.Member item : advInfo == null ? new JsonObject() : advInfo) {
			if ("splash".equals(ULModuleBaseAdv.getBaseAdvInfoTypeById(item.getName()))) splashAdvId = item.getName();
		}
		if (splashAdvId == null) {
			// With no splash ad configured, the splash screen closes immediately.
			removeULSplash();
		} else {
			// Sent through the dispatcher, so higher-priority game listeners see it before
			// NorroViaManager's handler; if no module takes it, the failed result closes the
			// splash screen.
			ULEventDispatcher.getInstance().dispatchEventWith("/c/openAdv", new JsonObject().add("advId", splashAdvId));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) module.onSplashStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) module.onSplashRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) module.onSplashResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) module.onSplashPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) module.onSplashStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears only its own reference, so an older splash being destroyed does not wipe a newer
		// one.
		if (splashActivity == this) splashActivity = null;
		for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) module.onSplashDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) module.onSplashActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) module.onSplashDispatchTouchEvent(event);
		// Modules only observe the touch; the activity still dispatches it normally.
		return super.dispatchTouchEvent(event);
	}
}
