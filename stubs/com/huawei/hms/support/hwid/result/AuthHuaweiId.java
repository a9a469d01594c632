/* Stand-in for Huawei's account library: a signed-in account. */
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
	public final String openId;

	public AuthHuaweiId(String openId) {
		this.openId = openId;
	}
}
