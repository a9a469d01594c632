/* Stand-in for Huawei's ads library. */
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAdSplash {
	private static final HiAdSplash instance = new HiAdSplash();

	public static HiAdSplash getInstance(Context context) {
		return instance;
	}

	/**
	 * Empty here; the real method sets how long the default slogan shows.
	 */
	public void setSloganDefTime(int time) {
	}
}
