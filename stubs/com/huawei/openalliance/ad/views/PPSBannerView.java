/* Stand-in for Huawei's ads library: an empty slot id fails with 204. */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;

public class PPSBannerView extends FrameLayout {
	private String adId;
	private BannerAdListener listener;

	public PPSBannerView(Context context) {
		super(context);
	}

	/**
	 * Empty, as is setBannerSize; the real view applies the refresh interval and size.
	 */
	public void setBannerRefresh(long seconds) {
	}

	public void setBannerSize(BannerSize size) {
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		final BannerAdListener l = listener;
		Handler handler = new Handler(Looper.getMainLooper());
		if (adId == null || adId.isEmpty()) handler.post(() -> l.onAdFailedToLoad(204));
		else handler.post(l::onAdLoaded);
	}
}
