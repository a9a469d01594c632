/*
 * Runs channel payments through the IAP client. onInitModule registers the pay and reissue event
 * listeners, loads the signing key and starts the SDK. onOpenPay checks the payment environment,
 * builds a priced purchase request and launches the payment page. Every request is written to a
 * JSON cache file before purchase, keyed by its generated requestId, so later purchase records can
 * be matched back to the original pay parameters and rewarded, marked and consumed. The static
 * fields hold a single in-flight payment shared by onOpenPay, createPurchaseReq, handlePayResult
 * and deliverProduct, so callbacks always use the parameters of the most recent onOpenPay.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBaseSdk;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULFile;
import cn.norrovia.utils.ULTool;
import cn.norrovia.utils.ULVerifyPayStatus;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ULHuawei extends ULModuleBaseSdk implements ULILifeCycle {
	private static final String TAG = "ULHuawei";

	/**
	 * Lazily built by getPayInfoObj and cleared in onDisposeModule, so the next getPayInfoObj call
	 * reads the pay info again from config.
	 */
	private static JsonObject huaweiPayInfoObj = null;
	private static JsonObject mParms;// 保存支付数据
	/**
	 * Loaded in onInitModule. It is passed to CipherUtil.doCheck both for the purchase-intent
	 * response and for each purchase record, so it must be set before any payment starts.
	 */
	private static String payPublicKey = "";
	/**
	 * createPurchaseReq generates a new value for every purchase and sends it as the product id.
	 * It comes back as the purchase record's productId and is the key that links a record to its
	 * cache entry.
	 */
	private static String requestId = "";
	/**
	 * Holds two forms in turn: onOpenPay stores the raw configured price in hundredths, and
	 * createPurchaseReq then overwrites it with the formatted amount it sends.
	 */
	private static String price = "";
	private static String mPayId;
	/**
	 * Set by the first eventOpenReissue, so the owned-purchase query for reissue runs at most once
	 * while these statics live.
	 */
	private static boolean isPrePay = false;
	/**
	 * Only the exact value "1" selects catalog X6 in createPurchaseReq; any other value selects
	 * X5.
	 */
	private static String isGame = "";
	/**
	 * The price in whole units reported by onPayResult, e.g. a configured "600" becomes 600/100 =
	 * 6.0, stored as "6.0".
	 */
	private static String mPrice = "";

	@Override
	public void onInitModule() {
		ULLog.i(TAG, "onInitModule");
		// Exit priority -2 goes with the empty onExitGame and onExitGameResult below.
		ulPriority.setPayPriority(PAY_PRIORITY_CHANNEL);
		ulPriority.setExitPriority(-2);
		// Listeners are registered before the SDK starts, and payPublicKey is loaded before any
		// pay event can reach onOpenPay.
		addListener();
		ULVerifyPayStatus.isCanVerify = false;
		payPublicKey = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_pay_huawei_paypublickey", "");
		ULHuaweiSdk.getInstance().init(NorroViaManager.getGameActivity());
		ULHuaweiSdk.getInstance().checkUpdate(NorroViaManager.getGameActivity());
		ULHuaweiSdk.getInstance().login(NorroViaManager.getGameActivity());
	}

	private void addListener() {
		// 渠道顺序支付：
		ULEventDispatcher.getInstance().addEventListener("eventShowChannelPay", -1, new ULEvent.EventCallBack() {
			@Override
			public void callEvent(ULEvent event) {
				// Stops further delivery of this pay event once this module has taken it.
				event.stopImmediatePropagation();
				onOpenPay((JsonValue) event.data);
			}
		});
		ULEventDispatcher.getInstance().addEventListener("eventOpenHuaweiPay", -1, new ULEvent.EventCallBack() {
			@Override
			public void callEvent(final ULEvent event) {
				event.stopImmediatePropagation();
				onOpenPay((JsonValue) event.data);
			}
		});
		ULEventDispatcher.getInstance().addEventListener("eventOpenReissue", -1, new ULEvent.EventCallBack() {
			@Override
			public void callEvent(ULEvent event) {
				event.stopImmediatePropagation();
				// The owned-purchase query runs with isReIssue true, so deliverProduct reports
				// results through JsonRpcCall instead of payResult.
				if (!isPrePay) {
					getOrder(true, NorroViaManager.getGameActivity());
				}
				isPrePay = true;
			}
		});
	}

	@Override
	public JsonObject onResultChannelInfo(JsonObject payObj) {
		JsonObject temp = ULTool.GetJsonValObject(payObj, "payInfo", null);
		if (null != temp) {
			payObj.set("payInfo", ULTool.mergeJson(temp, getPayInfoObj(), false));
		} else if (null != getPayInfoObj()) {
			payObj.set("payInfo", getPayInfoObj());
		}
		return null;
	}

	@Override
	public void onDisposeModule() {

		ULLog.e(TAG, "onDisposeModule");
		huaweiPayInfoObj = null;// 消毁模块的时候清空，下次重新读取信息
	}

	/** 获取本地支付信息 */
	private JsonArray readHuaweiPayCacheInfo() {
		String fileName = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_pay_huawei_appid", "") + "_huawei_pay_cache.txt";
		// 获取外部公共路径
		String path = NorroViaManager.getGameActivity().getExternalFilesDir("ULDownload/" + "Huawei") + "/" + fileName;
		JsonArray array;
		if (ULFile.isFileExist(path)) {
			// 如果文件存在，读取文件内容，转化为json数组
			array = JsonArray.readFrom(ULFile.readFrom(path));
			ULLog.i(TAG, "缓存的订单信息:" + array.toString());
		} else {
			ULLog.e(TAG, "支付缓存不存在！！！！");
			array = new JsonArray();
		}
		return array;
	}

	/** 修改本地支付信息 */
	private void updateHuaweiPayCacheInfo(JsonArray array) {
		String fileName = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_pay_huawei_appid", "") + "_huawei_pay_cache.txt";
		// 获取外部公共路径
		String path = NorroViaManager.getGameActivity().getExternalFilesDir("ULDownload/" + "Huawei") + "/" + fileName;
		// Overwrites the whole file, so callers must pass the full array they read, not only new
		// entries.
		ULFile.writeTo(path, array.toString());
	}

	/** 记录purchaseToken，将该单据标记为已发放 */
	private void updatePayCacheStatus(String requestId, String purchaseToken) {
		JsonArray array = readHuaweiPayCacheInfo();
		ULLog.i(TAG, "updatePayCacheStatus:" + array.toString());
		for (int i = 0; i < array.size(); i++) {
			JsonObject obj = array.get(i).asObject();
			// Entries are expected to carry a string requestId, which createPurchaseReq always
			// writes.
			if (obj.get("requestId").asString().equals(requestId)) {
				// 修改的是数组中的对象，写回文件时一并生效
				obj.set("purchaseToken", purchaseToken);
			}
		}
		updateHuaweiPayCacheInfo(array);
	}

	/** 获取指定id的缓存支付信息 */
	private JsonObject getSinglePayCacheInfo(String productId) {
		ULLog.i(TAG, "productId:" + productId);
		// 读取json字符串
		JsonArray array = readHuaweiPayCacheInfo();
		ULLog.i(TAG, array.toString());
		for (int i = 0; i < array.size(); i++) {
			// 取出数组中第i个jsonObject
			JsonObject obj = array.get(i).asObject();
			String cachedRequestId = obj.get("requestId").asString();
			if (cachedRequestId.equals(productId)) {

				ULLog.i(TAG, "requestId:" + cachedRequestId);
				return obj;
			}
		}
		return null;
	}
	
	
	@Override
	public void onOpenPay(final JsonValue parms) {
		// All work runs on the main looper. Exceptions thrown inside this try are printed and
		// reported nowhere else.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					mParms = parms.asObject();
					String payId = mParms.get("payId").asString();
					mPayId = payId;
					// A payId missing from the pay info gives price "0", so mPrice becomes "0.0".
					price = ULTool.GetJsonVal(ULTool.GetJsonValObject(getPayInfoObj(), payId, null), "price", "0");
					mPrice = String.valueOf(Float.parseFloat(price) / 100);
					// The requestPay account task is sent before the environment check, whatever
					// the later outcome.
					ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(2), "", "", "", "requestPay"));
					// Read once here and passed to every payResult call from this payment's
					// callbacks.
					final boolean isStopDispatch = ULTool.GetJsonValBoolean(mParms, "isStopDispatch", false);

					ULHuaweiSdk.getInstance().isPayEnvReady(NorroViaManager.getGameActivity(), new OnSuccessListener<IsEnvReadyResult>() {
						@Override
						public void onSuccess(IsEnvReadyResult result) {
							// 支付环境可用，创建支付请求
							PurchaseIntentWithPriceReq req = createPurchaseReq();
							Task<PurchaseIntentResult> task = Iap.getIapClient(NorroViaManager.getGameActivity()).createPurchaseIntentWithPrice(req);
							task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
								@Override
								public void onSuccess(PurchaseIntentResult result) {
									// The payment page opens only if the intent response signature
									// verifies against payPublicKey; otherwise the payment is
									// reported failed.
									if (CipherUtil.doCheck(result.getPaymentData(), result.getPaymentSignature(), payPublicKey)) {
										ULLog.i(TAG, "验签成功");
										Status status = result.getStatus();
										// Request code 4001 routes the page result to
										// handlePayResult through onActivityResult. The return
										// skips the failure report below, which runs only when
										// there is no resolution or launching it throws.
										if (status.hasResolution()) {
											try {
												status.startResolutionForResult(NorroViaManager.getGameActivity(), 4001);
												return;
											} catch (IntentSender.SendIntentException e) {
												e.printStackTrace();
											}
										}
										payResult(payState.payFailed, mParms, isStopDispatch);
										ULEventDispatcher.getInstance().dispatchEventWith("eventOpenHuaweiPayCallBack", "启动支付页面失败");
									} else {
										ULLog.i(TAG, "未验签成功");
										payResult(payState.payFailed, mParms, isStopDispatch);
										ULEventDispatcher.getInstance().dispatchEventWith("eventOpenHuaweiPayCallBack", "支付初始验签失败");
									}
								}
							}).addOnFailureListener(new OnFailureListener() {
								@Override
								public void onFailure(Exception e) {
									// Failures that are not IapApiException produce no payResult
									// and no callback event.
									if (e instanceof IapApiException) {
										IapApiException apiException = (IapApiException) e;
										int returnCode = apiException.getStatusCode();
										ULLog.i(TAG, "支付失败：" + apiException.getStatusCode());
										switch (returnCode) {
										case 60051:// 商品已拥有
											ULLog.i(TAG, "商品已拥有");
											// 检查是否有该商品未发放
											getOrder(false, NorroViaManager.getGameActivity());
											break;
										case 60050:
										case 60055:
											ULLog.i(TAG, "未登录或未同意支付协议");
											// Failure is reported before the resolution screen
											// opens. Its result comes back under 1002 to
											// handleSignInResult, and the payment is not retried.
											payResult(payState.payFailed, mParms, isStopDispatch);
											ULEventDispatcher.getInstance().dispatchEventWith("eventOpenHuaweiPayCallBack", "not login or not agree to payment agreement");
											Status status = apiException.getStatus();
											if (status.hasResolution()) {
												try {
													status.startResolutionForResult(NorroViaManager.getGameActivity(), 1002);
												} catch (IntentSender.SendIntentException exp) {
													exp.printStackTrace();
												}
											}
											break;
										default:
											payResult(payState.payFailed, mParms, isStopDispatch);
											ULEventDispatcher.getInstance().dispatchEventWith("eventOpenHuaweiPayCallBack", "statusCode=" + apiException.getStatusCode());
											break;
										}
									}
								}
							});
						}
					}, new OnFailureListener() {
						@Override
						public void onFailure(Exception e) {
							if (e instanceof IapApiException) {
								IapApiException apiException = (IapApiException) e;
								Status status = apiException.getStatus();
								int returnCode = status.getStatusCode();
								switch (returnCode) {
								case 60050:// 用户未登录
									ULLog.e(TAG, "用户未登录,不支持支付");
									ULEventDispatcher.getInstance().dispatchEventWith("eventOpenHuaweiPayCallBack", "not login");
									if (status.hasResolution()) {
										try {
											status.startResolutionForResult(NorroViaManager.getGameActivity(), 1002);
										} catch (IntentSender.SendIntentException exp) {
											exp.printStackTrace();
										}
									}
									break;
								case 60054:// 账号区域不支持支付
									ULLog.e(TAG, "账号区域不支持支付");
									ULEventDispatcher.getInstance().dispatchEventWith("eventOpenHuaweiPayCallBack", "账号区域不支持支付");
									break;
								default:
									ULLog.e(TAG, "其它错误，状态码:" + status.getStatusCode());
									ULEventDispatcher.getInstance().dispatchEventWith("eventOpenHuaweiPayCallBack", "其它错误，状态码:" + status.getStatusCode());
									break;
								}
								// Every IapApiException code ends as a failed payment, after its
								// own callback event and optional resolution.
								payResult(payState.payFailed, mParms, isStopDispatch);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 封装购买参数
	private PurchaseIntentWithPriceReq createPurchaseReq() {
		PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
		// A new order number on every call, so two payments never share a cache key.
		requestId = ULTool.createOrderNo(NorroViaManager.getGameActivity());
		ULLog.i(TAG, requestId);
		JsonObject payInfoObj = ULTool.GetJsonValObject(getPayInfoObj(), mPayId, null);
		price = ULTool.GetJsonVal(payInfoObj, "price", "0");
		String productName = ULTool.GetJsonVal(payInfoObj, "proName", "");
		// Integer division drops fractions: "650" gives 6 and is sent as "6.00", while "50" gives
		// 0 and is sent as "0.01". A price string that is not an integer makes parseInt throw.
		int priceInt = Integer.parseInt(price) / 100;
		if (priceInt <= 0) {
			price = "0.01";
		} else {
			price = new DecimalFormat("######0.00").format(priceInt);
		}
		ULLog.i(TAG, "price=" + price);
		req.setCurrency("CNY");
		req.setDeveloperPayload("payload");
		req.setPriceType(0);
		req.setSdkChannel("1");
		ULLog.i(TAG, productName);
		req.setProductName(productName);
		req.setAmount(price);
		// The generated requestId goes in as the product id, which is what lets deliverProduct
		// find this order in the cache.
		req.setProductId(requestId);
		if ("1".equals(isGame)) {
			req.setServiceCatalog("X6");
		} else {
			req.setServiceCatalog("X5");
		}
		req.setCountry("CN");
		// 在支付之前将requestId，payData写入本地文件，方便补单使用
		JsonArray array = readHuaweiPayCacheInfo();
		JsonObject obj = new JsonObject();
		obj.set("requestId", requestId);
		obj.set("payDataStr", mParms);// 保存支付数据
		array.add(obj);
		updateHuaweiPayCacheInfo(array);
		ULLog.i(TAG, "新增后的支付信息:" + readHuaweiPayCacheInfo().toString());
		return req;
	}

	// 调用obtainOwnedPurchases接口获取已购信息
	private void getOrder(final boolean isReIssue, Activity act) {
		// Used by eventOpenReissue (isReIssue true) and by the already-owned failure path
		// (isReIssue false).
		IapClient iapClient = Iap.getIapClient(act);
		OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
		ownedPurchasesReq.setPriceType(0);
		// 调用obtainOwnedPurchases接口，获取用户持有的商品有效购买凭证
		Task<OwnedPurchasesResult> task = iapClient.obtainOwnedPurchases(ownedPurchasesReq);
		task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
			@Override
			public void onSuccess(OwnedPurchasesResult result) {
				if (null != result && null != result.getInAppPurchaseDataList()) {
					ULLog.i(TAG, "请求未发商品订单成功:" + result.getInAppPurchaseDataList().size());
					// 逐个处理已购买的商品
					for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
						String inAppPurchaseDataStr = result.getInAppPurchaseDataList().get(i);
						// The signature list is indexed in parallel with the data list, so entry i
						// signs purchase i.
						String inAppSignatureStr = result.getInAppSignature().get(i);
						deliverProduct(isReIssue, inAppPurchaseDataStr, inAppSignatureStr);
					}
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// A failed query is only logged, and no payResult is sent for the current payment.
				ULLog.i(TAG, "请求未发放商品失败");
			}
		});
	}

	// 发放商品（补单或直接发奖）
	private void deliverProduct(final boolean isReIssue, String inAppPurchaseData, String inAppSignatureStr) {
		// isStopDispatch is read from the last mParms even on the reissue path.
		final boolean isStopDispatch = ULTool.GetJsonValBoolean(mParms, "isStopDispatch", false);
		InAppPurchaseData inAppPurchaseDataBean;
		try {
			inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
		} catch (JSONException e) {
			e.printStackTrace();
			if (!isReIssue) {
				payResult(payState.payFailed, mParms, isStopDispatch);
				ULEventDispatcher.getInstance().dispatchEventWith("eventOpenHuaweiPayCallBack", "支付数据解析失败");
			}
			return;
		}
		// Only purchase state 0 is rewarded. Any other state is reported failed, or ignored when
		// reissuing.
		if (inAppPurchaseDataBean.getPurchaseState() == 0) {
			String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
			String productId = inAppPurchaseDataBean.getProductId();
			// productId即下单时的requestId，据此查找缓存的支付数据
			JsonObject singleCache = getSinglePayCacheInfo(productId);
			// Without a cache entry the purchase is neither rewarded nor consumed, so it stays
			// owned and will appear in later queries.
			if (singleCache == null) {
				if (!isReIssue) {
					payResult(payState.payFailed, mParms, isStopDispatch);
				}
				return;
			}
			JsonObject payCacheObj = singleCache.get("payDataStr").asObject();
			ULLog.i(TAG, "支付数据：" + payCacheObj.toString());
			String payId = ULTool.GetJsonVal(payCacheObj, "payId", "");
			String userData = ULTool.GetJsonVal(payCacheObj, "userData", "");
			// The amount is recomputed from the current pay info using the cached payId, e.g.
			// price "600" gives 6.0.
			float payAmount = Float.parseFloat(ULTool.GetJsonVal(ULTool.GetJsonValObject(getPayInfoObj(), payId, null), "price", "0")) / 100;
			if (CipherUtil.doCheck(inAppPurchaseData, inAppSignatureStr, payPublicKey)) {
				ULLog.i(TAG, "验签成功");
				// A token already in the cache was rewarded before, so it is only consumed and not
				// paid out twice.
				if (isDelivered(purchaseToken)) {
					// 已补单，直接消耗
					ULHuaweiSdk.getInstance().consumeOwnedPurchase(NorroViaManager.getGameActivity(), purchaseToken);
				} else {
					if (isReIssue) {// 补单
						ULLog.i(TAG, "进行补单");
						JsonObject payObj = new JsonObject();
						payObj.add("userData", userData);
						payObj.add("payId", payId);
						payObj.add("code", 1);
						payObj.add("msg", "补发成功");
						ULLog.e(TAG, "补发成功");
						// A reissue is reported to the server with code 1 and counted as a
						// successful account task, not through payResult.
						NorroViaManager.JsonRpcCall("/c/prePayResult", payObj);
						ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(2), "ULHuawei", "", String.valueOf(payAmount), "success"));
					} else {// 没补单，直接发奖
						ULLog.i(TAG, "直接发奖");
						payResult(payState.paySuccess, mParms, isStopDispatch);
					}
					// 将该单据改为已补单
					updatePayCacheStatus(productId, purchaseToken);
					ULLog.i(TAG, "更新状态后的数据," + readHuaweiPayCacheInfo().toString());
					ULHuaweiSdk.getInstance().consumeOwnedPurchase(NorroViaManager.getGameActivity(), purchaseToken);
				}

			} else {
				ULLog.i(TAG, "验签失败");
				if (isReIssue) {
					// A failed signature on reissue is reported with code -1 and the item is not
					// consumed.
					JsonObject payObj = new JsonObject();
					payObj.add("userData", userData);
					payObj.add("payId", payId);
					payObj.add("code", -1);
					payObj.add("msg", "补发失败");
					ULLog.e(TAG, "补发失败");
					NorroViaManager.JsonRpcCall("/c/prePayResult", payObj);
					ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(2), "ULHuawei", "", String.valueOf(payAmount), "failed"));
				} else {
					payResult(payState.payFailed, mParms, isStopDispatch);
				}
			}
		} else {
			if (!isReIssue) {
				payResult(payState.payFailed, mParms, isStopDispatch);
				ULEventDispatcher.getInstance().dispatchEventWith("eventOpenHuaweiPayCallBack", "未购买");
			}

		}
	}

	/** 是否已经补单 */
	private boolean isDelivered(String purchaseToken) {
		// A linear scan of the whole cache. Entries without a purchaseToken, meaning not yet
		// delivered, are skipped.
		JsonArray array = readHuaweiPayCacheInfo();
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < array.size(); i++) {
			JsonObject obj = array.get(i).asObject();
			JsonValue jsonValue = obj.get("purchaseToken");
			if (jsonValue != null) {
				list.add(jsonValue.asString());
			}
		}
		if (!list.contains(purchaseToken)) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public JsonObject getPayInfoObj() {
		// Config pay info is preferred. Base pay info, minus entries with payPolicy "2", is used
		// when the config entry is absent, has no keys, or its first key is "0".
		if (huaweiPayInfoObj == null) {
			huaweiPayInfoObj = ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_pay_huawei_pay_info", null);
			JsonObject basePayInfoObj = this.getBasePayInfo();
			if (null == basePayInfoObj) {
				// With no base info the config value is returned; if it is null, every later call
				// retries.
				return huaweiPayInfoObj;
			}
			// Re-parsing gives a separate object, so removing keys never alters the base pay info.
			JsonObject temp = JsonObject.readFrom(basePayInfoObj.toString());
			List<String> remove = new ArrayList<>();
			for (JsonObject.Member item : temp) {
				// 移除payPolicy为2的计费点
				if ("2".equals(ULTool.GetJsonVal(item.getValue().asObject(), "payPolicy", "")))
					remove.add(item.getName());
			}
			// Keys are removed after the loop so the object is not modified while it is being
			// iterated.
			for (String key : remove) {
				temp.remove(key);
			}
			if (null == huaweiPayInfoObj) {
				// This fallback is returned without being cached, so it is rebuilt on every call
				// while the config entry is missing.
				return temp;
			}
			if (huaweiPayInfoObj.names().size() < 1 || "0".equals(huaweiPayInfoObj.names().get(0))) {
				huaweiPayInfoObj = temp;
			}
		}
		return huaweiPayInfoObj;
	}

	@Override
	public void onPayResult(payState state) {
		// Each state is reported with mPrice from the most recent onOpenPay, not the amount of a
		// reissued order.
		switch (state) {
		case paySuccess:
			ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(2), "ULHuawei", "", mPrice, "success"));
			break;
		case payFailed:
			ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(2), "ULHuawei", "", mPrice, "failed"));
			break;
		case payCancel:
			ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(2), "ULHuawei", "", mPrice, "cancel"));
			break;
		default:
			break;
		}
	}

	@Override
	public void onExitGame(JsonValue parms) {

	}

	@Override
	public void onExitGameResult(exitState state) {

	}

	@Override
	public void onResume() {
		// The float window is shown on resume and hidden on pause, following the activity's
		// visibility.
		ULHuaweiSdk.getInstance().showFloatWindow();
	}

	@Override
	public void onPause() {
		ULHuaweiSdk.getInstance().hideFloatWindow();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// These request codes match the ones passed to startResolutionForResult in onOpenPay.
		switch (requestCode) {
		case 1002:// signIn result
			handleSignInResult(data);
			break;

		case 4001:// pay result
			handlePayResult(data);
			break;

		default:
			ULLog.i(TAG, "unknown requestCode in onActivityResult:" + requestCode);
			break;
		}
	}

	/* 登录结果 */
	private void handleSignInResult(Intent intent) {
		// Sign-in results are only logged, so a null intent just returns.
		if (null == intent) {
			ULLog.i(TAG, "signIn intent is null");
			return;
		}
		Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(intent);
		authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
			@Override
			public void onSuccess(AuthHuaweiId huaweiAccount) {
				ULLog.i(TAG, "sign in success:");
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception exception) {
				ULLog.e(TAG, "parseAuthResultFromIntent failed");
			}
		});
	}

	/* 支付结果 */
	private void handlePayResult(Intent data) {
		final boolean isStopDispatch = ULTool.GetJsonValBoolean(mParms, "isStopDispatch", false);
		// A missing intent is treated as a failed payment for the current mParms.
		if (null == data) {
			ULLog.i(TAG, "pay result is null");
			payResult(payState.payFailed, mParms, isStopDispatch);
			return;
		}
		PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(NorroViaManager.getGameActivity()).parsePurchaseResultInfoFromIntent(data);
		// Return codes not listed here report nothing, leaving the payment without a result.
		switch (purchaseResultInfo.getReturnCode()) {
		case 60000:
			// 支付取消
			ULLog.i(TAG, "支付取消");
			ULEventDispatcher.getInstance().dispatchEventWith("eventOpenHuaweiPayCallBack", "支付取消");
			payResult(payState.payCancel, mParms, isStopDispatch);
			break;
		case -1: // 支付失败
			ULLog.i(TAG, "支付失败");
			ULEventDispatcher.getInstance().dispatchEventWith("eventOpenHuaweiPayCallBack", "支付失败");
			payResult(payState.payFailed, mParms, isStopDispatch);
			break;
		case 60051:// 商品已拥有，检查是否有未发放的商品并发放
			ULLog.i(TAG, "商品已拥有，未发放");
			ULEventDispatcher.getInstance().dispatchEventWith("eventOpenHuaweiPayCallBack", "商品已拥有");
			// Codes 60051 and 0 both go through deliverProduct with isReIssue false, which
			// verifies the signature and then calls payResult.
			deliverProduct(false, purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature());
			break;
		case 0:
			ULLog.i(TAG, "支付成功");
			deliverProduct(false, purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature());
			break;
		default:
			break;
		}

	}

	@Override
	public void onStart() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onBackPressed() {
		
	}

	@Override
	public void onCreate() {
		
	}

	@Override
	public void onNewIntent(Intent intent) {
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	}

	@Override
	public void onAttachedToWindow() {
		
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void onOpenMoreGame(JsonValue parms) {
		
	}

	@Override
	public sortLoopLevel getSortLevel() {
		return null;
	}

	@Override
	public String onJsonRpcCall(String cmd) {
		return null;
	}

	@Override
	public String onJsonAPI(String cmd) {
		return null;
	}

}
