/* Stand-in for Huawei's IAP library. */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseReq {
	private String purchaseToken;
	private String developerChallenge;

	public void setPurchaseToken(String purchaseToken) {
		this.purchaseToken = purchaseToken;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public void setDeveloperChallenge(String developerChallenge) {
		this.developerChallenge = developerChallenge;
	}
}
