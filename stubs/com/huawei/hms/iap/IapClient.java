/* Stand-in for Huawei's IAP library: signs (SHA256WithRSA, Base64 NO_WRAP) only with Iap's test key. */
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Records the purchase as owned at once and puts its result extras on the returned intent itself;
 * the real client buys nothing until the user completes the payment page its intent opens.
 */
public class IapClient {
	private final Activity activity;

	IapClient(Activity activity) {
		this.activity = activity;
	}

	public Task<IsEnvReadyResult> isEnvReady() {
		if (HuaweiIdAuthManager.signedIn) return Task.fromResult(new IsEnvReadyResult());
		Intent signIn = HuaweiIdAuthManager.getService(activity, HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
				.getSignInIntent();
		return Task.fromException(new IapApiException(new Status(60050, signIn)));
	}

	public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
		try {
			String paymentData = new JSONObject().put("productId", req.getProductId())
					.put("productName", req.getProductName()).put("amount", req.getAmount())
					.put("currency", req.getCurrency()).put("country", req.getCountry())
					.put("priceType", req.getPriceType()).put("sdkChannel", req.getSdkChannel())
					.put("serviceCatalog", req.getServiceCatalog())
					.put("developerPayload", req.getDeveloperPayload()).toString();
			Intent page = new Intent().putExtra("returnCode", Iap.signingKey == null ? -1 : 0);
			String paymentSignature = "";
			if (Iap.signingKey != null) {
				String token = UUID.randomUUID().toString();
				String data = new JSONObject().put("productId", req.getProductId()).put("purchaseToken", token)
						.put("purchaseState", 0).toString();
				String signature = sign(data);
				Iap.ownedPurchases.add(new String[] { token, data, signature });
				page.putExtra("inAppPurchaseData", data).putExtra("inAppDataSignature", signature);
				paymentSignature = sign(paymentData);
			}
			return Task.fromResult(new PurchaseIntentResult(new Status(0, page), paymentData, paymentSignature));
		} catch (JSONException | GeneralSecurityException e) {
			return Task.fromException(e);
		}
	}

	public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
		return new PurchaseResultInfo(data);
	}

	/**
	 * Ignores req, so priceType filters nothing and every owned purchase comes back in one page,
	 * unlike the real client.
	 */
	public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
		List<String> data = new ArrayList<String>();
		List<String> signatures = new ArrayList<String>();
		for (String[] owned : Iap.ownedPurchases) {
			data.add(owned[1]);
			signatures.add(owned[2]);
		}
		return Task.fromResult(new OwnedPurchasesResult(data, signatures));
	}

	public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
		for (String[] owned : Iap.ownedPurchases) {
			if (owned[0].equals(req.getPurchaseToken())) {
				Iap.ownedPurchases.remove(owned);
				return Task.fromResult(new ConsumeOwnedPurchaseResult());
			}
		}
		return Task.fromException(new IapApiException(new Status(-1, null)));
	}

	private static String sign(String data) throws GeneralSecurityException {
		Signature signature = Signature.getInstance("SHA256WithRSA");
		signature.initSign(Iap.signingKey);
		signature.update(data.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
}
