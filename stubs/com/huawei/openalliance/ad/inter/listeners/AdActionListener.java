/* Stand-in for Huawei's ads library. */
package com.huawei.openalliance.ad.inter.listeners;

public interface AdActionListener {
	void onAdShowed();

	void onAdClick();
}
