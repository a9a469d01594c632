/*
 * Stand-in for Huawei's IAP library. Nothing is signed unless a test has called setTestSigningKey
 * (null clears it). ownedPurchases: {purchaseToken, data, signature} of each unconsumed purchase.
 */
package com.huawei.hms.iap;

import android.app.Activity;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.List;

public class Iap {
	/**
	 * Not in Huawei's Iap class, where owned purchases live with the store and are queried through
	 * IapClient.
	 */
	public static final List<String[]> ownedPurchases = new ArrayList<String[]>();
	static PrivateKey signingKey;

	public static IapClient getIapClient(Activity activity) {
		return new IapClient(activity);
	}

	/**
	 * Test-only; the real store signs purchase data on its server, not with an app-set key.
	 */
	public static void setTestSigningKey(PrivateKey key) {
		signingKey = key;
	}
}
