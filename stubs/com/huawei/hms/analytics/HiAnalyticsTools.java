/* Stand-in for Huawei's analytics library (does nothing). */
package com.huawei.hms.analytics;

public class HiAnalyticsTools {
	/**
	 * Does nothing here; Huawei's version turns on the analytics debug log.
	 */
	public static void enableLog() {
	}
}
