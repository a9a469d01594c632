/*
 * Lazily created singleton around the platform's game services: account sign-in, player info, the
 * floating buoy, app update checks, payment-environment checks and consuming purchases. init must
 * run before login, showFloatWindow or hideFloatWindow, because it creates the sign-in service and
 * buoy client they use. It also initialises the apps client and analytics. Several calls are
 * asynchronous: results come through Task listeners or the update callback and are mostly just
 * logged. Sign-in returns through the activity's onActivityResult.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.content.Intent;

import cn.norrovia.base.ULLog;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

public class ULHuaweiSdk {
	private static final String TAG = "ULHuaweiSdk";
	private static ULHuaweiSdk instance;

	/**
	 * Created on first call; the service fields stay null until init runs.
	 */
	public static ULHuaweiSdk getInstance() {
		if (instance == null) {
			instance = new ULHuaweiSdk();
		}
		return instance;
	}

	HuaweiIdAuthService huaweiIdAuthService;
	PlayersClient playersClient;
	BuoyClient buoyClient;

	public void init(Activity activity) {
		JosApps.getJosAppsClient(activity, null).init();
		HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
				.createParams();
		huaweiIdAuthService = HuaweiIdAuthManager.getService(activity, authParams);
		// playersClient is stored here, but getPlayerInfo builds its own client for the account it
		// is given.
		playersClient = Games.getPlayersClient(activity, null);
		buoyClient = Games.getBuoyClient(activity);
		HiAnalyticsTools.enableLog();
		HiAnalytics.getInstance(activity);
		ULLog.i(TAG, "init  success");
	}

	public void checkUpdate(final Activity activity) {
		final CheckUpdateCallBack checkUpdateCallBack = new CheckUpdateCallBack() {
			public void onUpdateInfo(Intent intent) {
				ULLog.i(TAG, "onUpdateInfo");
				if (intent != null) {
					// Missing extras read as 0 for both codes.
					int status = intent.getIntExtra("status", 0);// 返回结果码
					int rtnCode = intent.getIntExtra("failcause", 0); // 客户端错误码
					ULLog.i(TAG, "statsu=" + status + ";rtnCode=" + rtnCode);
					ULLog.i(TAG, "fail reason:" + intent.getStringExtra("failreason"));
					Serializable info = intent.getSerializableExtra("updatesdk_update_info");
					// Only an ApkUpgradeInfo payload counts as a successful check; anything else,
					// including a missing extra, is only logged.
					if (info instanceof ApkUpgradeInfo) {
						ULLog.i(TAG, "检查更新成功");
						ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) info;
						int oldVersion = upgradeInfo.getOldVersionCode_();
						int newVersion = upgradeInfo.getVersionCode_();
						ULLog.i(TAG, "old version:" + oldVersion + ";new version:" + newVersion);
						// Shows the non-forced update dialog only when the store's version code is
						// higher. For example, old 10 and new 12 shows it, while equal codes do
						// nothing.
						if (newVersion > oldVersion) checkUpdatePop(false, activity, upgradeInfo);

					}
				}
			}

			public void onMarketInstallInfo(Intent intent) {
				ULLog.i(TAG, "onMarketInstallInfo");
			}

			public void onMarketStoreError(int responseCode) {
				ULLog.i(TAG, "onMarketStoreError");

			}

			public void onUpdateStoreError(int responseCode) {

				ULLog.i(TAG, "onUpdateStoreError");
			}
		};

		JosApps.getAppUpdateClient(activity).checkAppUpdate(activity, checkUpdateCallBack);
	}

	public void checkUpdatePop(boolean isForce, Activity activity, ApkUpgradeInfo upgradeInfo) {
		JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, upgradeInfo, isForce);
	}

	public void login(Activity activity) {
		// The result arrives in the activity's onActivityResult under request code 1002, which the
		// code handling sign-in has to match.
		activity.startActivityForResult(huaweiIdAuthService.getSignInIntent(), 1002);
	}

	public void getPlayerInfo(Activity activity, AuthHuaweiId authHuaweiId, OnSuccessListener<Player> onSuccessListener,
			OnFailureListener onFailureListener) {
		// Success or failure is delivered later through the listeners attached to the returned
		// Task, not within this call.
		Games.getPlayersClient(activity, authHuaweiId).getCurrentPlayer().addOnSuccessListener(onSuccessListener)
				.addOnFailureListener(onFailureListener);
	}

	public void showFloatWindow() {
		buoyClient.showFloatWindow();
	}

	public void hideFloatWindow() {
		buoyClient.hideFloatWindow();
	}

	public void isPayEnvReady(Activity activity, OnSuccessListener<IsEnvReadyResult> onSuccessListener,
			OnFailureListener onFailureListener) {
		Iap.getIapClient(activity).isEnvReady().addOnSuccessListener(onSuccessListener)
				.addOnFailureListener(onFailureListener);
	}

	private ConsumeOwnedPurchaseReq createConsumeOwnedPurchaseReq(String purchaseToken) {
		ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
		req.setPurchaseToken(purchaseToken);
		// Every consume request carries the same fixed developer challenge string alongside its
		// token.
		req.setDeveloperChallenge("testConsume");
		return req;
	}

	// 消耗类商品，确保商品可以被重复购买
	public void consumeOwnedPurchase(Activity activity, String purchaseToken) {
		// Only logs the outcome. A failure logs the status code when it is an IapApiException,
		// otherwise just the exception message.
		Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity)
				.consumeOwnedPurchase(createConsumeOwnedPurchaseReq(purchaseToken));
		task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
			@Override public void onSuccess(ConsumeOwnedPurchaseResult result) {
				ULLog.i(TAG, "consumeOwnedPurchase success");
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					ULLog.e(TAG,
							"consumeOwnedPurchase fail, IapApiException returnCode: "
									+ ((IapApiException) e).getStatusCode());
				} else {
					ULLog.e(TAG, e.getMessage());
				}
			}
		});
	}
}
