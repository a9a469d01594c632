/* Stand-in for Huawei's games library. */
package com.huawei.hms.jos.games.player;

public class Player {
	public final String openId;

	public Player(String openId) {
		this.openId = openId;
	}
}
