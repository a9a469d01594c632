/* Stand-in for Huawei's JOS library. */
package com.huawei.hms.jos;

public class JosAppsClient {
	/**
	 * Empty here; the real init starts the game service.
	 */
	public void init() {
	}
}
