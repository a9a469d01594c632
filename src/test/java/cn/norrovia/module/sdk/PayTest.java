/*
 * Pay flows from the game's event to what the game receives: the pay page under request 4001,
 * purchase delivery, caching and consuming, not-signed-in and bad-signature failures, and reissue
 * of an undelivered purchase. It also covers pay info filtering and merging, the signature check,
 * and report rows read back from the ULAccountTask log. Signing uses a fresh RSA pair: the private
 * half goes to Iap, the public half into config. The After method disposes a ULHuawei so cached
 * pay info does not carry into the next test.
 */
package cn.norrovia.module.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.example.GameTestBase;
import cn.norrovia.utils.ULFile;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.huawei.hms.iap.Iap;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Collections;

/** Pay, reissue, pay info and report rows, from the game's request to what the game receives. */
public class PayTest extends GameTestBase {
	private static final String PAY = "/c/payResult";
	private static final String CALLBACK = "eventOpenHuaweiPayCallBack";

	/** A key pair: the billing stand-in signs with its private half, the config holds the public half. */
	private KeyPair useTestKeys() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		Iap.setTestSigningKey(keys.getPrivate());
		setConfig("s_sdk_pay_huawei_paypublickey", JsonValue.valueOf(Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP)));
		return keys;
	}

	/**
	 * Always pays id 1001 with userData u1, and idles so the queued pay steps finish.
	 */
	private void pay(String event) {
		ULEventDispatcher.getInstance().dispatchEventWith(event, new JsonObject().add("payId", "1001").add("userData", "u1"));
		idle();
	}

	/**
	 * Counts exact postData messages, so a row written twice counts 2.
	 */
	private int rowCount(String row) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ULAccountTask")) {
			if (item.msg.equals("postData:" + row)) count++;
		}
		return count;
	}

	@After
	public void clearPayInfoCache() {
		new ULHuawei().onDisposeModule();
	}

	/**
	 * A paid page result sends success with userData echoed, writes the purchase token to the pay
	 * cache file, consumes the purchase and writes one success row. A canceled page with return
	 * code 60000 sends cancel.
	 */
	@Test
	public void paidPurchaseIsDeliveredCachedAndConsumedCancelledIsNot() throws Exception {
		useTestKeys();
		startGame(PAY);
		signIn();
		pay("eventShowChannelPay");
		Intent page = startedForResult(4001);
		shadowOf(game).receiveResult(page, Activity.RESULT_OK, page);
		assertEquals(Collections.singletonList("success"), results(PAY));
		assertEquals("u1", ((JsonObject) data(PAY).get(0)).get("userData").asString());
		// The page intent holds the purchase JSON under inAppPurchaseData; its token must appear
		// in the cache file under the app's external files.
		String token = JsonObject.readFrom(page.getStringExtra("inAppPurchaseData")).get("purchaseToken").asString();
		String cache = ULFile.readFrom(game.getExternalFilesDir("ULDownload/Huawei") + "/100000001_huawei_pay_cache.txt");
		assertTrue(cache.contains("\"purchaseToken\":\"" + token + "\""));
		assertTrue(Iap.ownedPurchases.isEmpty());
		assertEquals(1, rowCount("2,ULHuawei,,6.0,success"));
		pay("eventShowChannelPay");
		page = startedForResult(4001);
		shadowOf(game).receiveResult(page, Activity.RESULT_CANCELED, new Intent().putExtra("returnCode", 60000));
		assertEquals(Arrays.asList("success", "cancel"), results(PAY));
	}

	/**
	 * Without sign-in, the pay fails with "not login" on the callback and the sign-in page opens
	 * again. After signing in with no test key set, the signature check fails. Both failures write
	 * the same failed row.
	 */
	@Test
	public void unpaidAndSignedOutPaysFail() {
		startGame(PAY, CALLBACK);
		pay("eventOpenHuaweiPay");
		assertEquals(Arrays.asList("failed", "not login"), Arrays.asList(results(PAY).get(0), results(CALLBACK).get(0)));
		assertTrue(startedForResult(1002).hasExtra("openId"));
		signIn();
		pay("eventOpenHuaweiPay");
		assertEquals(Arrays.asList("failed", "failed"), results(PAY));
		assertEquals("支付初始验签失败", results(CALLBACK).get(1));
		assertEquals(2, rowCount("2,ULHuawei,,6.0,failed"));
	}

	/**
	 * The first pay's page is never answered, so its purchase stays owned; reissue delivers it on
	 * /c/prePayResult with code 1 and consumes it. After the second pay, reissue sends nothing
	 * more and one purchase stays owned.
	 */
	@Test
	public void reissueDeliversUndeliveredPurchaseOnce() throws Exception {
		useTestKeys();
		startGame("/c/prePayResult");
		signIn();
		pay("eventOpenHuaweiPay");
		ULEventDispatcher.getInstance().dispatchEventWith("eventOpenReissue", null);
		assertEquals(1, data("/c/prePayResult").size());
		JsonObject reissued = (JsonObject) data("/c/prePayResult").get(0);
		assertEquals(1, reissued.get("code").asInt());
		assertEquals("1001", reissued.get("payId").asString());
		assertTrue(Iap.ownedPurchases.isEmpty());
		pay("eventOpenHuaweiPay");
		ULEventDispatcher.getInstance().dispatchEventWith("eventOpenReissue", null);
		assertEquals(1, data("/c/prePayResult").size());
		assertEquals(1, Iap.ownedPurchases.size());
	}

	/**
	 * Only 1001 and 1002 pass from config; the result is stable between calls and appears in
	 * channel info. Merging keeps given entries and adds missing ones. After disposal, pay info is
	 * read again from the changed config.
	 */
	@Test
	public void payInfoFiltersPolicyTwoAndMergesIntoChannelInfo() {
		startGame();
		ULHuawei huawei = new ULHuawei();
		JsonObject payInfo = huawei.getPayInfoObj();
		assertEquals(Arrays.asList("1001", "1002"), payInfo.names());
		assertEquals(payInfo, huawei.getPayInfoObj());
		assertEquals(payInfo, NorroViaManager.getChannelInfo().get("payInfo"));
		JsonObject given = new JsonObject().add("payInfo", new JsonObject().add("1001", "kept"));
		huawei.onResultChannelInfo(given);
		assertEquals("{\"1001\":\"kept\",\"1002\":" + payInfo.get("1002") + "}", given.get("payInfo").toString());
		huawei.onDisposeModule();
		setConfig("s_sdk_pay_huawei_pay_info", new JsonObject().add("9001", new JsonObject().add("price", "100")));
		assertEquals(Collections.singletonList("9001"), huawei.getPayInfoObj().names());
	}

	/**
	 * The check passes only for the signed data with the matching public key. A changed message,
	 * an empty key, or Base64 that is not a key gives false rather than throwing.
	 */
	@Test
	public void signatureCheck() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		Signature signer = Signature.getInstance("SHA256WithRSA");
		signer.initSign(keys.getPrivate());
		signer.update("data".getBytes(StandardCharsets.UTF_8));
		String sign = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
		String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
		assertTrue(CipherUtil.doCheck("data", sign, publicKey));
		assertFalse(CipherUtil.doCheck("data!", sign, publicKey));
		assertFalse(CipherUtil.doCheck("data", sign, ""));
		assertFalse(CipherUtil.doCheck("data", sign, "bm90IGEga2V5"));
	}

	/**
	 * A row sent by event and one posted directly are each logged exactly once.
	 */
	@Test
	public void everyReportRowIsWrittenOnce() {
		startGame();
		ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", new String[] { "3", "row" });
		ULAccountTask.postData(new String[] { "3", "direct" });
		assertEquals(1, rowCount("3,row"));
		assertEquals(1, rowCount("3,direct"));
	}
}
