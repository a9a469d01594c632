/* Stand-in for Huawei's ads library. */
package com.huawei.openalliance.ad.inter.listeners;

public interface InterstitialAdListener {
	void onAdLoaded();

	void onAdImpression();

	void onAdClicked();

	void onAdFailed(int errorCode);

	void onAdClosed();

	void onAdLeave();

	void onAdOpened();
}
