/* Stand-in for Huawei's ads library: n ads per non-empty slot id, or onAdFailed(204) if none. */
package com.huawei.openalliance.ad.inter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardAdLoader {
	private final String[] adIds;
	private RewardAdListener listener;

	public RewardAdLoader(Context context, String[] adIds) {
		this.adIds = adIds;
	}

	public void setListener(RewardAdListener listener) {
		this.listener = listener;
	}

	public void loadAds(int count, boolean useCache) {
		final Map<String, List<IRewardAd>> ads = new HashMap<String, List<IRewardAd>>();
		for (String id : adIds) {
			if (id == null || id.isEmpty()) continue;
			List<IRewardAd> list = new ArrayList<IRewardAd>();
			for (int i = 0; i < count; i++) list.add(newAd());
			ads.put(id, list);
		}
		final RewardAdListener l = listener;
		Handler handler = new Handler(Looper.getMainLooper());
		if (ads.isEmpty()) handler.post(() -> l.onAdFailed(204));
		else handler.post(() -> l.onAdsLoaded(ads));
	}

	private static IRewardAd newAd() {
		return new IRewardAd() {
			private boolean shown;

			public boolean isValid() {
				return true;
			}

			public boolean isExpired() {
				return false;
			}

			public boolean hasShown() {
				return shown;
			}

			// Plays nothing: marks the ad shown and posts shown, completed, rewarded, closed; the
			// real ad plays a video before rewarding.
			public void show(Activity activity, IRewardAdStatusListener l) {
				shown = true;
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(l::onAdShown);
				handler.post(l::onAdCompleted);
				handler.post(l::onRewarded);
				handler.post(l::onAdClosed);
			}
		};
	}
}
