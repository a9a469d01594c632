/* Stand-in for Huawei's ads library: an empty slot id fails with 204. */
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;

public class InterstitialAd {
	private String adId;
	private InterstitialAdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		final InterstitialAdListener l = listener;
		Handler handler = new Handler(Looper.getMainLooper());
		if (adId == null || adId.isEmpty()) handler.post(() -> l.onAdFailed(204));
		else handler.post(l::onAdLoaded);
	}

	/**
	 * Displays nothing, unlike the real ad; it only posts opened, impression, closed.
	 */
	public void show() {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(listener::onAdOpened);
		handler.post(listener::onAdImpression);
		handler.post(listener::onAdClosed);
	}
}
