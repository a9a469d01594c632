/* Stand-in for Huawei's ads library: one shared instance that keeps what it was given. */
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {
	private static final HiAd instance = new HiAd();
	public boolean logEnabled;
	public int logLevel;
	public boolean userInfoEnabled;

	public static HiAd getInstance(Context context) {
		return instance;
	}

	public static HiAd getInnerInstance(Context context) {
		return instance;
	}

	public void initLog(boolean enabled, int level) {
		logEnabled = enabled;
		logLevel = level;
	}

	public void enableUserInfo(boolean enabled) {
		userInfoEnabled = enabled;
	}
}
