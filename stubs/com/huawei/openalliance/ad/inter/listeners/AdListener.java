/* Stand-in for Huawei's ads library. */
package com.huawei.openalliance.ad.inter.listeners;

public interface AdListener {
	void onAdLoaded();

	void onAdFailedToLoad(int errorCode);

	void onAdDismissed();
}
