/*
 * Looks up resource ids by name in the app's own package.
 */
package cn.norrovia.utils;

import android.content.Context;

/** 按资源名取id */
public class CPResourceUtil {

	public static int getLayoutId(Context context, String name) {
		// getIdentifier returns 0 when no resource of that name and type exists.
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
