/* Stand-in for Huawei's ads library: n ads per non-empty slot id, or onAdFailed(204) if none. */
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader {
	private final String[] adIds;
	private NativeAdListener listener;
	private static boolean testAdsExpired;

	public NativeAdLoader(Context context, String[] adIds) {
		this.adIds = adIds;
	}

	/** Only a test's own call makes the ads loaded after it expired. */
	public static void setTestAdsExpired(boolean expired) {
		testAdsExpired = expired;
	}

	public void setListener(NativeAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Makes exactly count ads per non-empty id at once and ignores useCache; the real loader
	 * fetches them from the ad server.
	 */
	public void loadAds(int count, boolean useCache) {
		final Map<String, List<INativeAd>> ads = new HashMap<String, List<INativeAd>>();
		for (String id : adIds) {
			if (id == null || id.isEmpty()) continue;
			List<INativeAd> list = new ArrayList<INativeAd>();
			for (int i = 0; i < count; i++) list.add(newAd());
			ads.put(id, list);
		}
		final NativeAdListener l = listener;
		Handler handler = new Handler(Looper.getMainLooper());
		if (ads.isEmpty()) handler.post(() -> l.onAdFailed(204));
		else handler.post(() -> l.onAdsLoaded(ads));
	}

	private static INativeAd newAd() {
		final boolean expired = testAdsExpired;
		return new INativeAd() {
			private boolean autoDownload;

			public boolean isValid() {
				return true;
			}

			public boolean isExpired() {
				return expired;
			}

			public void setAutoDownloadApp(boolean autoDownload) {
				this.autoDownload = autoDownload;
			}
		};
	}
}
