/* Stand-in for Huawei's ads library: loaded, showed, dismissed, or failed (204) for an empty slot id. */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;

import java.util.List;

public class PPSSplashView extends RelativeLayout {
	private AdSlotParam adSlotParam;
	private AdListener adListener;
	private AdActionListener adActionListener;

	public PPSSplashView(Context context) {
		super(context);
	}

	public PPSSplashView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdSlotParam(AdSlotParam adSlotParam) {
		this.adSlotParam = adSlotParam;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void setAdActionListener(AdActionListener adActionListener) {
		this.adActionListener = adActionListener;
	}

	/**
	 * Posts loaded, showed and dismissed at once without displaying anything; the real view shows
	 * the splash ad until it ends or is skipped.
	 */
	public void loadAd() {
		final AdListener l = adListener;
		Handler handler = new Handler(Looper.getMainLooper());
		List<String> ids = adSlotParam.getAdIds();
		if (ids.isEmpty() || ids.get(0) == null || ids.get(0).isEmpty()) {
			handler.post(() -> l.onAdFailedToLoad(204));
			return;
		}
		handler.post(l::onAdLoaded);
		handler.post(adActionListener::onAdShowed);
		handler.post(l::onAdDismissed);
	}
}
