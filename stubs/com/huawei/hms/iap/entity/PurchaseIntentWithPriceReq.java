/* Stand-in for Huawei's IAP library. */
package com.huawei.hms.iap.entity;

public class PurchaseIntentWithPriceReq {
	private String currency;
	private String developerPayload;
	private int priceType;
	private String sdkChannel;
	private String productName;
	private String amount;
	private String productId;
	private String serviceCatalog;
	private String country;

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCurrency() {
		return currency;
	}

	public void setDeveloperPayload(String developerPayload) {
		this.developerPayload = developerPayload;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public int getPriceType() {
		return priceType;
	}

	public void setSdkChannel(String sdkChannel) {
		this.sdkChannel = sdkChannel;
	}

	public String getSdkChannel() {
		return sdkChannel;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return productName;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	public void setServiceCatalog(String serviceCatalog) {
		this.serviceCatalog = serviceCatalog;
	}

	public String getServiceCatalog() {
		return serviceCatalog;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountry() {
		return country;
	}
}
