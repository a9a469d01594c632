/*
 * Stand-in for Huawei's account library: the sign-in intent itself carries a signed-in account
 * (String extra "openId", new and unique each time), so the sign-in page returns it as its result.
 */
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import java.util.UUID;

public class HuaweiIdAuthService {
	public Intent getSignInIntent() {
		return new Intent().putExtra("openId", UUID.randomUUID().toString());
	}
}
