/*
 * Shows a module-check panel over the game activity and removes it; the static fields hold the
 * activity and the current panel.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** 在游戏上打开、关闭模块测试面板 */
public class MCULManager {
	public static Activity sActivity;
	private static MCULBase moduleCheck;

	public static void showModuleCheck(Activity activity) {
		sActivity = activity;
		// Each call builds a new panel and replaces the one held for closing.
		moduleCheck = new MCULHuawei();
		moduleCheck.initView();
		// Added as an extra content view: full width, with the height the content needs.
		activity.addContentView(moduleCheck.getGroupLayout(),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public static void closeModuleCheck() {
		if (moduleCheck == null) return;
		// The panel's own cleanup runs before its layout is detached from the parent.
		moduleCheck.removeView();
		View layout = moduleCheck.getGroupLayout();
		// The parent may be null if the layout was already detached.
		if (layout.getParent() != null) ((ViewGroup) layout.getParent()).removeView(layout);
		moduleCheck = null;
	}
}
