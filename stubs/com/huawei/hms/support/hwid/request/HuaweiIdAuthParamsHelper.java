/* Stand-in for Huawei's account library. */
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {
	private final HuaweiIdAuthParams params;

	public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
		this.params = params;
	}

	public HuaweiIdAuthParams createParams() {
		return params;
	}
}
