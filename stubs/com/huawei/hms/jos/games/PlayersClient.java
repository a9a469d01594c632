/* Stand-in for Huawei's games library: the current player is the bound account's, if any. */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class PlayersClient {
	private final AuthHuaweiId account;

	PlayersClient(AuthHuaweiId account) {
		this.account = account;
	}

	public Task<Player> getCurrentPlayer() {
		// Plain Exception; the real client gives ApiException.
		if (account == null) return Task.fromException(new Exception("not signed in"));
		return Task.fromResult(new Player(account.openId));
	}
}
