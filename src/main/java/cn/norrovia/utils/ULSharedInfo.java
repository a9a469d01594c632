/*
 * Lazily created single instance with no state; getBoolean reads a named private preferences file
 * and returns def when the key is absent.
 */
package cn.norrovia.utils;

import android.content.Context;

public class ULSharedInfo {
	private static ULSharedInfo instance;

	public static ULSharedInfo getInstance() {
		if (instance == null) {
			instance = new ULSharedInfo();
		}
		return instance;
	}

	public boolean getBoolean(Context context, String spName, String key, boolean def) {
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(key, def);
	}
}
