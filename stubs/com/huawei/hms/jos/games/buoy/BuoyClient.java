/* Stand-in for Huawei's games library: shown tells whether the float window is showing. */
package com.huawei.hms.jos.games.buoy;

public class BuoyClient {
	public boolean shown;

	/**
	 * Draws nothing, only sets shown; the real client shows the floating buoy.
	 */
	public void showFloatWindow() {
		shown = true;
	}

	public void hideFloatWindow() {
		shown = false;
	}
}
