/*
 * Loads native ads one request at a time through a single NativeAdLoader bound to one ad slot id.
 * Each load call queues its game JSON, and the queue is drained only while no request is in
 * flight. Every listener outcome reports to the callback with the in-flight item's JSON, then
 * clears the busy flag and starts the next request. The outcomes are: no ads, an invalid or
 * expired ad, a load failure, or success. On success the first ad is shown in a PPSNativeView with
 * a download button and wrapped in a response item for the callback.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULNativeAdvViewMaker;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.base.myinterface.ULINativeAdvItem;
import cn.norrovia.base.myinterface.ULINativeAdvItemCallback;
import cn.norrovia.utils.ULQueue;

import com.eclipsesource.json.JsonObject;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.PPSNativeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ULHuaweiNativeAdvItem implements ULINativeAdvItem {

	private static final String TAG = "ULHuaweiNativeAdv";
	public String advParam;
	private NativeAdLoader nativeAdLoader;
	private NativeAdListener nativeAdListener;

	public ULINativeAdvItemCallback myNativeAdvCallback;

	public ULHuaweiNativeAdvItem(Activity activity, String param, ULINativeAdvItemCallback callback) {
		advParam = param;
		myNativeAdvCallback = callback;
		nativeAdListener = new NativeAdListener() {
			@Override public void onAdsLoaded(Map<String, List<INativeAd>> adsMap) {
				ULLog.i(TAG, "onAdsLoaded");
				// An empty map and a map without this slot's id are both reported as no ad.
				if (adsMap == null || adsMap.isEmpty()) {
					myNativeAdvCallback.onGetItemFailed(loadingAdDataItem.gameJson, null, advParam, "no ad");
					rehandleAdItemQueue();
					return;
				}
				List<INativeAd> ads = adsMap.get(advParam);
				if (ads == null || ads.isEmpty()) {
					myNativeAdvCallback.onGetItemFailed(loadingAdDataItem.gameJson, null, advParam, "no ad");
					rehandleAdItemQueue();
					return;
				}
				// Only the first ad in the slot's list is used; any others are ignored.
				INativeAd ad = ads.get(0);
				// An invalid or expired ad is reported to the callback as no ad.
				if (ad == null || !ad.isValid() || ad.isExpired()) {
					myNativeAdvCallback.onGetItemFailed(loadingAdDataItem.gameJson, null, advParam, "no ad");
					rehandleAdItemQueue();
					return;
				}

				Activity activity;
				// The splash activity takes precedence; the game activity is used only when no
				// splash activity is set.
				if (ULSplashActivity.splashActivity == null) {
					activity = NorroViaManager.getGameActivity();
				} else {
					activity = ULSplashActivity.splashActivity;
				}
				PPSNativeView ppsNativeView = (PPSNativeView) ULNativeAdvViewMaker.getViewGroup(activity,
						PPSNativeView.class);
				ViewGroup.LayoutParams layoutParams = ULNativeAdvViewMaker.getViewGroupLayoutParams(1, 1);

				AppDownloadButton button = new AppDownloadButton(activity);
				ppsNativeView.addView(button, ULNativeAdvViewMaker.getRelativeLayoutLayoutParams(0, 0));
				activity.addContentView(ppsNativeView, layoutParams);

				ULHuaweiNativeAdvResponseDataItem response = new ULHuaweiNativeAdvResponseDataItem(ad,
						ppsNativeView, button, myNativeAdvCallback);
				// The callback gets the response before the ad and button are registered with the
				// view; registration follows right after on the same thread.
				myNativeAdvCallback.onGetItemSuccessed(loadingAdDataItem.gameJson, response, advParam);

				ad.setAutoDownloadApp(true);
				List<View> clickViewArray = new ArrayList<View>();
				clickViewArray.add(button);
				ppsNativeView.register(ad, clickViewArray);
				ppsNativeView.register(button);

				rehandleAdItemQueue();
			}

			@Override public void onAdFailed(int errorCode) {
				String errorMsg = "code=" + errorCode + ";msg=加载失败";
				ULLog.e(TAG, "onAdFailed:" + errorMsg);
				myNativeAdvCallback.onGetItemFailed(loadingAdDataItem.gameJson, null, advParam, errorMsg);
				rehandleAdItemQueue();
			}
		};
		// Creates the loader with this item's slot id as its only id, which is why the listener
		// looks up adsMap by advParam.
		HiAd.getInstance(activity).enableUserInfo(true);
		nativeAdLoader = new NativeAdLoader(activity, new String[] { advParam });
		nativeAdLoader.setListener(nativeAdListener);
	}

	// 加载广告接口队列
	public ULQueue loadAdRequestQueue = new ULQueue();
	public boolean loadingAdItem = false;
	public MyAdDataItem loadingAdDataItem = null;

	// 执行加载
	private void handleAdItemQueue() {
		// Keeps at most one loadAds call outstanding. Later requests wait in the queue until a
		// listener outcome calls rehandleAdItemQueue.
		if (loadingAdItem) return;
		MyAdDataItem adItem = (MyAdDataItem) loadAdRequestQueue.deQueue();
		if (adItem != null) {
			loadingAdItem = true;
			// Remembered so the listener can pass this request's game JSON back to the callback;
			// it is replaced only when the next request starts.
			loadingAdDataItem = adItem;
			nativeAdLoader.loadAds(REQ_NUM, false);
		}
	}

	/**
	 * Every listener path ends here. Clearing the flag first is what lets the next request start;
	 * without it, the queue would stall after the first load. For example, three load calls in a
	 * row start one request and queue two, and each finished request starts the next.
	 */
	private void rehandleAdItemQueue() {
		loadingAdItem = false;
		handleAdItemQueue();
	}

	// 加载广告动作
	private static final int REQ_NUM = 4;

	private void loadAd(JsonObject gameJson) {
		MyAdDataItem adItem = new MyAdDataItem(gameJson);
		loadAdRequestQueue.enQueue(adItem);

		handleAdItemQueue();
	}

	class MyAdDataItem {
		public JsonObject gameJson = null;

		MyAdDataItem(JsonObject json) {
			gameJson = json;
		}
	}

	@Override public void load(JsonObject gameJson) {
		loadAd(gameJson);
	}
}
