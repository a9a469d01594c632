/* Stand-in for Huawei's ads library. */
package com.huawei.openalliance.ad.inter.listeners;

public interface IRewardAdStatusListener {
	void onAdShown();

	void onAdClicked();

	void onAdCompleted();

	void onAdClosed();

	void onRewarded();

	void onAdError(int errorCode, int extra);
}
