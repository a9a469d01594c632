/* Stand-in for Huawei's analytics library (does nothing). */
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {
	/**
	 * Ignores context and returns an empty object; Huawei's returns an event-recording instance.
	 */
	public static HiAnalytics getInstance(Context context) {
		return new HiAnalytics();
	}
}
