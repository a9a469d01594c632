/*
 * Checks an SHA256WithRSA signature over content against a Base64 public key. It returns true only
 * when the signature verifies, and false on empty input or any error.
 */
package cn.norrovia.module.sdk;

import android.text.TextUtils;
import android.util.Base64;

import cn.norrovia.base.ULLog;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** 华为支付数据验签：SHA256WithRSA，Base64的签名和X.509公钥 */
public class CipherUtil {
	private static final String TAG = "CipherUtil";

	public static boolean doCheck(String content, String sign, String publicKey) {
		// Any empty argument fails at once, before any key work.
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(publicKey)) {
			ULLog.e(TAG, "doCheck: empty content, sign or public key");
			return false;
		}
		try {
			PublicKey pubKey = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA256WithRSA");
			signature.initVerify(pubKey);
			// The content is signed as UTF-8 bytes, so it must match the signed bytes exactly.
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			ULLog.e(TAG, "doCheck failed:" + e);
			return false;
		}
	}
}
