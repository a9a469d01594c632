/* Stand-in for Huawei's account library. signedIn: set once a sign-in result has been parsed (tests reset it). */
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
	public static boolean signedIn;

	public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
		return new HuaweiIdAuthService();
	}

	public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent intent) {
		String openId = intent == null ? null : intent.getStringExtra("openId");
		// Fails with a plain Exception; the real one gives an ApiException.
		if (openId == null) return Task.fromException(new Exception("no signed-in account"));
		signedIn = true;
		return Task.fromResult(new AuthHuaweiId(openId));
	}
}
