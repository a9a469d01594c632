/* Stand-in for Huawei's IAP library: reads the purchase page's result extras. */
package com.huawei.hms.iap.entity;

import android.content.Intent;

public class PurchaseResultInfo {
	private final Intent data;

	public PurchaseResultInfo(Intent data) {
		this.data = data;
	}

	public int getReturnCode() {
		return data.getIntExtra("returnCode", -1);
	}

	public String getInAppPurchaseData() {
		return data.getStringExtra("inAppPurchaseData");
	}

	public String getInAppDataSignature() {
		return data.getStringExtra("inAppDataSignature");
	}
}
